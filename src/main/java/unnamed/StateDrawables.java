/*
 * Builds ColorStateList and StateListDrawable objects from pairs or triples of ids, loading each
 * image through the current PayRequest's pluginState. Subclassing View gives access to View's
 * protected state-set constants.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class StateDrawables extends View {

    public StateDrawables(Context context) {
        super(context);
    }


    public static ColorStateList createColorStateList(int[] colorResId) {
        int defaultColorResId = colorResId[0];
        int clickColorResId = colorResId[1];
        // Index 0 is the default colour and index 1 the focused or pressed colour. The first
        // matching state set wins, so the specific sets come before the empty set, which matches
        // any state.
        return new ColorStateList(new int[][]{FOCUSED_STATE_SET, ENABLED_FOCUSED_STATE_SET, PRESSED_ENABLED_STATE_SET, EMPTY_STATE_SET, ENABLED_STATE_SET}, new int[]{clickColorResId, clickColorResId, clickColorResId, defaultColorResId, defaultColorResId});
    }

    // 创建按状态切换的图像
    public static StateListDrawable createStateListDrawable(Context context, int[] aiDrawables) {
        // 取得当前请求支付信息
        PayRequest currentRequest = AppContext.getPayRequest(context);

        // 组合对象
        StateListDrawable bd = new StateListDrawable();

        //普通状态图片
        Drawable drawableNormal = currentRequest.pluginState.loadDrawable(aiDrawables[0]);

        // 点击图片
        Drawable drawableClick = currentRequest.pluginState.loadDrawable(aiDrawables[1]);

        // 点击有效
        bd.addState(PRESSED_ENABLED_STATE_SET, drawableClick);
        // States are tried in the order added. Pressed or focused views show the second image and
        // other enabled views the first. The empty set is added last and catches disabled views.
        bd.addState(ENABLED_FOCUSED_STATE_SET, drawableClick);
        bd.addState(ENABLED_STATE_SET, drawableNormal);
        bd.addState(FOCUSED_STATE_SET, drawableClick);

        // 如果第三幅图存在，不可点击时使用
        if (aiDrawables.length >= 3)
        {
            Drawable drawableUnableClick = currentRequest.pluginState.loadDrawable(aiDrawables[2]);
            bd.addState(EMPTY_STATE_SET, drawableUnableClick);
        }
        else
        {
            // 使用普通状态图片
            bd.addState(EMPTY_STATE_SET, drawableNormal);
        }
        return bd;
    }

    // 创建按选中状态切换的图像
    public static StateListDrawable createCheckableStateListDrawable(Context context, int[] aiDrawables) {
        // 取得当前请求支付信息
        PayRequest payRequest = AppContext.getPayRequest(context);
        // 组合对象
        StateListDrawable bd = new StateListDrawable();
        Drawable drawableNormal = payRequest.pluginState.loadDrawable(aiDrawables[0]);
        Drawable drawableClick = payRequest.pluginState.loadDrawable(aiDrawables[1]);
        // Checked views show the second image and enabled ones the first. No empty-set entry is
        // added, so a disabled, unchecked view matches none of them.
        bd.addState(new int[]{android.R.attr.state_checked}, drawableClick);
        bd.addState(ENABLED_STATE_SET, drawableNormal);
        return bd;
    }
}
