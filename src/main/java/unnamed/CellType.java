/*
 * Lists the kinds of table cells. Each constant carries an int value equal to its declaration
 * position, and CellGroup.setType copies that value into CellGroup.type.
 */
package unnamed;

/**
 * 类型枚举
 * 
 */
public enum CellType {
    /**
     * 标题行类型
     */
    ECellTitle(0),
    /**
     * 底部类型
     */
    ECellTail(1),
    /**
     * 普通类型
     */
    ECellNormal(2),
    /**
     * 按钮
     */
    ECellContainBtn(3),
    /**
     * 选择框
     */
    ECellContainChkBox(4),
    /**
     * 编辑框
     */
    ECellContainEditText(5),
    /**
     * 卡信息类型
     */
    ECellCardDetail(6),;
    
    /**
     * 值
     */
    public int value;
    
    /**
     * 构造
     */
    CellType(int value) {
        this.value= value;
    }
}
