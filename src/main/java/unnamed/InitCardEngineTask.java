/*
 * Starts a payment session. The constructor sets up the engine's JNI environment; doInBackground
 * checks the order fields, chooses SD-card or card-less payment, restores any bound card, runs
 * engine init and works out the amount limit; onPostExecute shows the order detail page or the
 * error dialog. The inputState flags set here (transType, useSdCard, hasNoBindingCard,
 * amountOverLimit) steer the later tasks and BaseTask.fillResponse. When /system/bin/su exists, a
 * warning dialog is shown first and its two listener classes either finish the same outcome or
 * call the activity's c and b("cancel").
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 初始化信用卡引擎任务
 */
public final class InitCardEngineTask extends BaseTask {
    /**
     * 信用卡引擎构造方法
     *
     * @param context 上下文
     */
    public InitCardEngineTask(Context context) {
        super(context);

        // initJNIEnv runs in the constructor, on the thread that creates the task, before any
        // background work starts.
        Activity paymentActivity = (Activity) context;
        // 根据数据和环境变量初始化JNI环境
        businessData.engine.initJNIEnv(paymentActivity,
                businessData.info.isEnabled(),
                businessData.inputState.environment);
    }

    /**
     * 显示进程中的视图
     *
     * @param activity 正活动进程交易
     */
    void showProcessingView(Activity activity) {
        // 存储获取页面的工厂方法
        OrderDetailView view = new OrderDetailView(activity);
        (AppContext.getPayRequest(context)).display.putPage(20004, view);
        // A new OrderDetailView is built on every call and stored under 20004, replacing any page
        // kept there earlier.
        activity.setContentView(view);
    }

    /**
     * 重置业务数据
     */
    private void resetBusinessData() {
        // 重置信用卡缓存
        CardCache.clearCache(context);
        // Returns to the card-less, no-binding state: the cached card is cleared, both card
        // configs are nulled and the order's expiry date is removed. Both callers follow this with
        // checkAmountLimit.
        businessData.primaryConfig = null;
        businessData.secondaryConfig = null;
        businessData.info.setExpireDate(null);
        businessData.inputState.hasNoBindingCard = true;
    }

    /**
     * 检查总额是否超过限额
     */
    private void checkAmountLimit() {
        // A null formatted limit leaves amount and amountOverLimit unchanged. Example: if the
        // limit parses to 500.0 and the unit to 600.0, amount becomes 500.0 and amountOverLimit
        // true; a unit of exactly 500.0 also counts as over.
        String limitedAmount = AppContext.formatAmount(businessData.engine.getLimitedAmout());
        if (limitedAmount != null) {
            businessData.amount = Float.parseFloat(limitedAmount);
            float totalAmount = Float.parseFloat(AppContext.formatAmount(businessData.info.getUnit()));
            businessData.inputState.amountOverLimit = totalAmount >= businessData.amount;
        }
    }

    /**
     * 是否有SD卡银行卡信息
     */
    private boolean hasSdCardBankCards() {
        boolean hasSDCard = false;
        Logger2.logDebug("uppay", "fetchBankcardListForSD() +++ \n");

        // A new list replaces cards on each call, so cards is non-null afterwards even when the
        // fetch fails or returns nothing, and CardListTask then skips its own fetch.
        businessData.cards = new ArrayList();
        if (businessData.engine.getBankCardList(AppContext.getAppContext(), businessData.cards, businessData.route)
                && businessData.cards.size() != 0) {
            Logger2.logDebug("uppay", " support [*sd card*] pay. \n");
            for (int i = 0; i < businessData.cards.size(); ++i) {
                Logger2.logDebug("uppay", "card idx:" + ((CardInfo) businessData.cards.get(i)).getIndex());
            }
            hasSDCard = true;
        } else {
            Logger2.logDebug("uppay", " support [*no card*] pay. \n");
        }

        Logger2.logDebug("uppay", "fetchBankcardListForSD() --- \n");

        return hasSDCard;
    }

    /**
     * 显示错误对话框
     *
     * @param result 任务结果
     */
    protected final void showErrorDialog(TaskResult result) {
        ((LoadingView) (businessData.display).getPage(20002)).stopAnimation();
        // The loading page under 20002 is cast to LoadingView and its animation stopped before the
        // dialog appears; the cast needs that page to be stored already.
        super.showErrorDialog(result);
    }

    /**
     * 处理操作
     *
     * @param result 任务结果
     */
    protected final void handleOperation(TaskResult result) {
        Log.d("uppay", "InitCardEngine doSkipToOtherView +++");
        int opCode = result.getCode();
        PayActivity paymentActivity = (PayActivity) context;

        // Do-nothing calls c() then b("fail") on the activity; amount-limited drops to the
        // no-binding state, recomputes the limit and shows the order detail page; any other code
        // goes to BaseTask.handleOperation.
        if (opCode == Operation.OPERATION_DO_NOTHING.code) {
            Log.d("uppay", "InitCardEngine doSkipToOtherView operation_do_nothing");
            paymentActivity.c();
            paymentActivity.b("fail");
        } else if (opCode == Operation.OPERATION_PAYAMOUNT_LIMITED.code) {
            Log.d("uppay", "InitCardEngine doSkipToOtherView 3");
            Log.d("uppay", "InitCardEngine doSkipToOtherView operation_payamount_limited");
            resetBusinessData();
            checkAmountLimit();
            showProcessingView(paymentActivity);
        } else {
            Log.d("uppay", "InitCardEngine doSkipToOtherView 4");
            super.handleOperation(result);
        }

        Log.d("uppay", "InitCardEngine doSkipToOtherView ---");
    }

    /**
     * 执行任务
     *
     * @param taskResults 任务结果
     * @return 任务结果
     */
    protected final Object doInBackground(Object[] taskResults) {
        // 任务结果
        TaskResult result = ((TaskResult[]) taskResults)[0];
        boolean checkPaaValid = true;
        OrderInfo valid = businessData.info;
        // This first check covers payer name, phone, price, unit and order number, and it only
        // decides whether transType is set; a failure here does not by itself stop the task.
        if (valid == null || AppContext.isEmpty(valid.getPayerName()) || AppContext.isEmpty(valid.getPayerPhone()) || AppContext
                .isEmpty(valid.getPrice()) || AppContext.isEmpty(valid.getUnit()) ||
                AppContext.isEmpty(valid.getOrderNo())) {
            checkPaaValid = false;
        }

        Logger2.logInfo("uppay", "checkPaaValid : " + checkPaaValid);
        if (checkPaaValid) {
            // Payer name maps to transType as Purchase 0, PurchaseAdvice 1, Repayment 2, PreAuth
            // 3; any other name leaves transType as it was.
            if (businessData.info.getPayerName().equalsIgnoreCase("Purchase")) {
                businessData.inputState.transType = 0;
            } else if (businessData.info.getPayerName().equalsIgnoreCase("PurchaseAdvice")) {
                businessData.inputState.transType = 1;
            } else if (businessData.info.getPayerName().equalsIgnoreCase("Repayment")) {
                businessData.inputState.transType = 2;
            } else if (businessData.info.getPayerName().equalsIgnoreCase("PreAuth")) {
                businessData.inputState.transType = 3;
            }
        }

        Logger2.logInfo("uppay", "determineUPCardOrNoCardPay() +++");
        businessData.inputState.noCardPay = false;

        // The card fetch runs only when powerOn returned true, and powerDown is likewise called
        // only in that case.
        boolean powerOn = businessData.engine.powerOn();
        if (powerOn && hasSdCardBankCards()) {
            businessData.inputState.useSdCard = true;
            Logger2.logInfo("uppay", "can use sd card");
        } else {
            businessData.inputState.useSdCard = false;
        }

        if(powerOn) {
            businessData.engine.powerDown();
        }
        Logger2.logInfo("uppay", "determineUPCardOrNoCardPay() ---");

        // The SD-card path only checks order fields and never calls engine init; when the check
        // fails, the result is marked failed with the invalid-order message while its code is left
        // unchanged.
        if (businessData.inputState.useSdCard) {

            Logger2.logInfo("uppay", "checkPaaForSdCardPay() +++");
            checkPaaValid = true;
            OrderInfo ori = businessData.info;
            if (ori == null || AppContext.isEmpty(ori.getPayerName()) || AppContext
                    .isEmpty(ori.getUnit()) || AppContext.isEmpty(ori.getPrice()) ||
                    AppContext.isEmpty(ori.getTitle()) || AppContext.isEmpty(ori.getSubtitle()) || AppContext
                    .isEmpty(ori.getDescription()) || AppContext.isEmpty(ori.getDiscount())) {
                checkPaaValid = false;
            }

            if (!checkPaaValid) {
                // Passing false marks the failure without reading any engine or route message, so
                // the line below supplies the text.
                fillResponse(result, false);
                result.setMessage(Labels.invalidOrderMessage);
            }

            Logger2.logInfo("uppay", "checkPaaForSdCardPay() ---, valid:" + checkPaaValid);
        } else {
            checkPaaValid = true;
            OrderInfo valid1 = businessData.info;
            // Repayment needs bank name, bank code and total; every other transType needs ten
            // order fields, from payer name to payer id.
            if (businessData.inputState.transType == 2) {
                checkPaaValid = (valid1 != null &&
                        !AppContext.isEmpty(valid1.getBankName())) && (
                        !AppContext.isEmpty(valid1.getBankCode()) && (
                        !AppContext.isEmpty(valid1.getTotal())));
                Logger2.logDebug("uppay", "trans type is repayment, valid = " +
                        checkPaaValid);
            } else {
                checkPaaValid = (valid1 != null && (
                        !AppContext.isEmpty(valid1.getPayerName()) && (
                                !AppContext.isEmpty(valid1.getPayerPhone()) && (!AppContext
                                        .isEmpty(valid1.getPrice()) && (!AppContext
                                        .isEmpty(valid1.getUnit()) && ((!AppContext
                                        .isEmpty(valid1.getTitle()) && ((!AppContext
                                        .isEmpty(valid1.getSubtitle()) && ((!AppContext
                                        .isEmpty(valid1.getDescription()) && ((!AppContext
                                        .isEmpty(valid1.getCardNo()) && (
                                        !AppContext.isEmpty(valid1.getOrderNo()) && (
                                                !AppContext.isEmpty(valid1.getPayerId()))))))))))))))));
                Logger2.logDebug("uppay", "trans type is not repayment, valid = " +
                        checkPaaValid);
            }

            if (!checkPaaValid) {
                fillResponse(result, false);
                result.setMessage(Labels.invalidOrderMessage);
            }

            // Returns before the device details and engine init, so an invalid order never reaches
            // engine init.
            if (!checkPaaValid) {
                return result;
            }

            String osVersion = AppContext.formatSystemInfo((new StringBuilder())
                    .append("Android ").append(
                            DeviceUtil.getOsVersion()).toString());
            Context context1 = context;

            SharedPreferences cache = context1.getSharedPreferences("union_pay_cache_data.pref",
                    Context.MODE_PRIVATE);

            boolean hasBinding = false;
            PayRequest payRequest = (PayRequest) ((PayActivity) context1).b();
            // With bindingMode 3 the bound card comes from the request itself: card id, card name
            // and bizId must be non-empty and the token must name one of the three card types.
            // Otherwise the hasBindingCard flag in the private preference file decides.
            if (payRequest.inputState.bindingMode == 3) {
                String cardType = payRequest.token;
                if (payRequest.bindingCardId != null && payRequest.bindingCardId
                        .length() != 0 && payRequest.bindingCardName != null && payRequest.bindingCardName
                        .length() != 0 && cardType != null && ("CreditCard".equalsIgnoreCase(cardType)
                        || "DebitCard".equalsIgnoreCase(cardType) || "PrepaidCard".equalsIgnoreCase(cardType))
                        && payRequest.bizId != null && payRequest.bizId
                        .length() != 0) {
                    hasBinding = true;
                }
            } else {
                hasBinding = cache.getBoolean("hasBindingCard", false);
            }

            businessData.inputState.hasNoBindingCard = !hasBinding;
            if (hasBinding) {
                Logger2.logInfo("uppay", "InitCardEngineTask.doInitForNoCardPay hasBinding = true");
                PayRequest payRequest1 = businessData;
                Context ctx = context;
                SharedPreferences cache1 = ctx.getSharedPreferences(
                        "union_pay_cache_data.pref", Context.MODE_PRIVATE);
                // cardInfo_index is read from preferences in both modes and defaults to 0. In mode
                // 3 id, type and name come from the request and the logo path stays null;
                // otherwise all four come from preferences, with the type defaulting to DebitCard.
                int id = cache1.getInt("cardInfo_index", 0);

                PayRequest payRequest2 = (PayRequest) ((PayActivity) ctx).b();
                String uniqueId;
                String type;
                String bank;
                String logoPath;
                logoPath = null;
                if (payRequest2.inputState.bindingMode == 3) {
                    uniqueId = payRequest2.bindingCardId;
                    type = payRequest2.token;
                    bank = payRequest2.bindingCardName;
                } else {
                    uniqueId = cache1.getString("cardInfo_uniqueID", null);
                    type = cache1.getString("cardInfo_type", "DebitCard");
                    bank = cache1.getString("cardInfo_name", null);
                    logoPath = cache1.getString("cardInfo_logoPath", null);
                }

                payRequest1.primaryConfig = new CardInfo(id, bank,
                        null, type, logoPath, uniqueId);

                // secondaryConfig starts as an empty CardInfo, and the bound card's expiry date is
                // put on the order before engine.init receives it.
                businessData.secondaryConfig = new CardInfo();
                businessData.info.setExpireDate(businessData.primaryConfig.getExpireDate());
            }


            String model = AppContext.formatSystemInfo(Build.MODEL);
            // init returning 0 counts as success; only then are the engine's phone number and card
            // number copied into merchant and primaryConfig for a bound card.
            if (businessData.engine.init(businessData.info, model, osVersion, DeviceUtil.getDeviceId2(context), businessData.inputState.transType) == 0) {
                if (hasBinding) {
                    businessData.merchant.setPhoneNumber(businessData.engine.getPhoneNumber());

                    businessData.primaryConfig.setCardNo(businessData.engine.getCardNumber());
                }

                checkAmountLimit();
            } else {
                int code[] = new int[1];
                businessData.engine.getResponseMsg(code);
                // An input-card-number code from init is not treated as a failure: the task drops
                // to the no-binding state, recomputes the limit and still returns a result that is
                // not failed.
                if (code[0] == Operation.OPERATION_INPUT_CARD_NUMBER.code) {
                    resetBusinessData();
                    checkAmountLimit();
                } else {
                    if (!businessData.inputState.useSdCard) {
                        fillResponse(result, true);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 当执行之后
     */
    protected final void onPostExecute(Object taskResults) {
        // 任务结果
        TaskResult result = (TaskResult) taskResults;

        Activity activity = (Activity) context;
        // A finishing activity gets neither a dialog nor a page, and super.onPostExecute is
        // skipped too.
        if (activity.isFinishing()) {
            return;
        }

        // 是否root
        boolean isRoot = false;
        // Only the presence of this one file is checked. When it exists, the outcome of
        // doInBackground is not shown here; the warning dialog's buttons handle it later.
        File su = new File("/system/bin/su");
        if (su.exists()) {
            isRoot = true;
        }

        if (isRoot) {
            Log.i("uppay", " showRootMessage +++");

            ((LoadingView) (businessData.display)
                    .getPage(20002)).stopAnimation();

            PayActivity paymentActivity = (PayActivity) context;
            PayDialog rootErrorDialog = new PayDialog(context);
            rootErrorDialog.showConfirm(Labels.rootWarningMessage, true);
            // The left button carries the result so RootConfirmClickListener can show the error or
            // the order page after confirmation; the right button gets no result.
            rootErrorDialog.setLeftClickListener(new RootConfirmClickListener(this, rootErrorDialog, result, paymentActivity));
            rootErrorDialog.setRightClickListener(new RootCancelClickListener(this, rootErrorDialog, paymentActivity));
        } else if (result.isFailed()) {
            // 错误信息
            showErrorDialog(result);
        } else {
            // 进行中的视图
            showProcessingView(activity);
        }

        super.onPostExecute(result);
    }

}
