/*
 * Holds the data for one share action and shows it in a drop-down PopupWindow. showSharePopup
 * inflates the share layout through the static showPopup helpers. A SharePopupListener wires the
 * layout's share and copy views to ShareClickListener and CopyClickListener, which read this
 * object's title, content and imageUrl. The static helpers can also show any other layout under an
 * anchor view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

/**
 * 分享弹窗
 *
 */
public class SharePopup {
    /**
     * These fields are package-visible so the share and copy listeners can read them through
     * SharePopupListener.owner.
     */
    Activity activity;
    String title;
    String content;
    String imageUrl ;
    String linkUrl;
    /**
     * Set by showSharePopup to the window it last showed; it is null before the first call.
     */
    PopupWindow popup;

    public SharePopup(Activity activity, String title, String content,
                      String imageUrl, String linkUrl) {
        this.activity = activity;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    /**
     * 显示弹窗
     *
     * @param context     弹窗的父context
     * @param pop_layout  弹窗里layout的res ID
     * @param relativeTo  弹窗显示在该view下方
     * @param initializer 在popup显示之前初始化弹窗view，注册点击事件，可为null
     * @param full_screen true：弹窗宽度为BaseApp.screenShortSide。false：宽度自适应
     * @return 弹窗
     */
    public static PopupWindow showPopup(Context context, int pop_layout,
                                        View relativeTo, ViewInitializer initializer, boolean full_screen) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout root's own size params are not applied;
        // showPopupWindow sets the window size instead.
        View popupView = inflater.inflate(pop_layout, null);
        return showPopupWindow(context, popupView, relativeTo, initializer,
                full_screen);
    }

    public static PopupWindow showPopupWindow(Context context, View popupView,
                                              View relativeTo, ViewInitializer initializer, boolean full_screen) {
        // The initializer runs before the window is created, so click listeners are in place
        // before the popup appears.
        if (initializer != null)
            initializer.initView(popupView);

        PopupWindow popWindow = new PopupWindow(popupView);
        if (full_screen) {
            popWindow.setWidth(BaseApp.screenShortSide);
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // An empty background drawable together with outside-touchable lets a touch outside the
        // window dismiss it. Being focusable lets the window take key events such as back.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(relativeTo);
        return popWindow;
    }

    /**
     * Replaces any earlier stored popup reference without dismissing the earlier window.
     */
    public void showSharePopup(View showAsDropView) {
        SharePopupListener spl = new SharePopupListener(this);
        popup = SharePopup.showPopup(activity,
                R.layout.xm_weibo_list_share_pop_view, showAsDropView,
                spl, true);
    }

}
