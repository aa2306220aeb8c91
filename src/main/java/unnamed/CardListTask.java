/*
 * Shows the bank card list page, fetching the list through the engine first when businessData
 * holds none. The fetch fills a fresh list and reports errors through fillResponse, which uses
 * route or the engine depending on SD-card mode. onPreExecute shows the loading dialog only when a
 * fetch is due, and onPostExecute dismisses it and shows either the shared error dialog or the
 * cached CardListView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 银行卡列表任务
 */
public final class CardListTask extends BaseTask {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CardListTask(Context context) {
        super(context);
    }

    /**
     * 执行任务
     *
     * @param taskResults 任务结果
     * @return 任务结果
     */
    protected final Object doInBackground(Object[] taskResults) {
        // 获取任务结果
        TaskResult result = ((TaskResult[]) taskResults)[0];
        // The card list is fetched until a fetch succeeds. Later runs reuse businessData.cards and go straight
        // to the list page.
        if (businessData.cards == null) {
            businessData.cards = new ArrayList<CardInfo>();
            // The engine is powered on for the fetch and powered down afterwards whether the fetch
            // succeeded or not.
            businessData.engine.powerOn();
            if (!businessData.engine.getBankCardList(AppContext.getAppContext(),
                    businessData.cards, businessData.route)) {
                fillResponse(result, true);
                // Any cards added before the failure are dropped together with the list.
                businessData.cards = null;
            }
            businessData.engine.powerDown();
        }
        return result;
    }

    /**
     * 当执行之后
     *
     * @param taskResults 任务结果
     */
    protected final void onPostExecute(Object taskResults) {
        TaskResult result = (TaskResult) taskResults;
        dismissLoadingDialog();

        if (result.isFailed()) {
            // 显示错误对话框
            showErrorDialog(result);
        } else {
            // 获取活动
            Activity activity = (Activity) context;
            PageFactory pageFactory = (AppContext.getPayRequest(context)).display;
            CardListView selectCardView = (CardListView) pageFactory.getPage(20003);
            // The list view is created once and cached under 20003; later runs keep that instance
            // and only refresh its selection.
            if (selectCardView == null) {
                selectCardView = new CardListView(activity);
                pageFactory.putPage(20003, selectCardView);
            } else {
                // 刷新选项
                selectCardView.refreshSelection();
            }

            activity.setContentView(selectCardView);
        }
    }

    /**
     * 在执行之前
     */
    protected final void onPreExecute() {
        // This reads the same PayRequest that businessData holds, so the check matches the one in
        // doInBackground; when no fetch is due, dismissLoadingDialog later finds no dialog and
        // does nothing.
        if ((AppContext.getPayRequest(context)).cards == null) {
            showLoadingDialog(Labels.loadingCardListMessage);
        }
        super.onPreExecute();
    }
}
