/*
 * Lists payment-flow operations, each carrying an int code from 0 to 9 that equals its position in
 * the declaration.
 */
package unnamed;

public enum PayOperation {
    OPERATION_DO_NOTHING(0),            // 什么都不做
    OPERATION_EXIT(1),                  // 退出
    OPERATION_INPUT_CARD_NUMBER(2),     // 输入卡号
    OPERATION_FETCH_VERFIY_CODE(3),     // 获取验证码
    OPERATION_INPUT_PASSWORD(4),        // 输入支付密码
    OPERATION_INPUT_PHONENUM(5),        // 输入手机号
    OPERATION_INPUT_CREDITCARD_INFO(6), // 填写信用卡信息
    OPERATION_SELECT_CARD(7),           // 选择卡
    OPERATION_PAYAMOUNT_LIMITED(8),     // 限额
    OPERATION_UPGRADE_EXIT(9);

    public int code;

    PayOperation(int value) {
        code = value;
    }
}
