/*
 * Removes the bound-card flag and card details from the private "union_pay_cache_data.pref"
 * preferences. For requests made with invoke method 3, it then clears the session but keeps its
 * sessionKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.unionpay.uppay.PayActivity;

// 用于卡片的缓存
public final class CardCache {
    // 清除卡信息
    public static void clearCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences("union_pay_cache_data.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();

        mEditor.remove("hasBindingCard");

        mEditor.remove("cardInfo_index");
        mEditor.remove("cardInfo_name");
        mEditor.remove("cardInfo_type");
        mEditor.remove("cardInfo_logoPath");
        mEditor.remove("cardInfo_uniqueID");

        mEditor.commit();

        // The context must be a PayActivity whose business data is a PayRequest, or these casts
        // throw.
        PayRequest request = (PayRequest) ((PayActivity) context).getBusinessData();
        // 清除会话信息，但保留sessionKey
        if (request.inputState.invokePluginMethod == 3) {
            String sessionKey = request.sessionKey;
            request.clearSession();
            request.sessionKey = sessionKey;
        }
    }
}
