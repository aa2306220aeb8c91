/*
 * Static helpers for device facts: screen size, density conversion, OS and SDK version, and a
 * device identifier. getDeviceId2 uses the pay request's session key in mode 3. Otherwise it tries
 * the telephony device ID, then the Wi-Fi MAC address, then a random UUID kept in shared
 * preferences so later calls return the same value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.unionpay.uppay.PayActivity;

import java.util.UUID;

public final class DeviceUtil
{
    public static int getScreenWidth(Activity activity)
    {
        WindowManager windowmanager = activity.getWindowManager();
        // Returns -1 when no window manager is available; the height method does the same.
        if(windowmanager == null)
            return -1;
        else
            return windowmanager.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Activity activity)
    {
        WindowManager windowmanager = activity.getWindowManager();
        if(windowmanager == null)
            return -1;
        else
            return windowmanager.getDefaultDisplay().getHeight();
    }

    public static int dipToPx(Context context, float f)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives
        // (int)(4.5 + 0.5) = 5.
        return (int)(context.getResources().getDisplayMetrics().density * f + 0.5F);
    }

    // Extracts the first run of digits and dots from the release string, without a trailing dot
    public static String getOsVersion()
    {
        String s = Build.VERSION.RELEASE;
        if(s == null)
            return null;
        int length = s.length();
        int start = 0;
        while(start < length && !Character.isDigit(s.charAt(start)))
            start++;
        // Returns null when the release string contains no digit.
        if(start >= length)
            return null;
        int end = start;
        while(end < length)
        {
            char c = s.charAt(end);
            if(!Character.isDigit(c) && c != '.')
            {
                // The dot is dropped only when a non-digit character follows it: "4.1.x" gives
                // "4.1", while a release that ends in a dot keeps it.
                if(s.charAt(end - 1) == '.')
                    end--;
                break;
            }
            end++;
        }
        return s.substring(start, end);
    }

    public static int getSdkVersion()
    {
        // Build.VERSION.SDK is a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(android.os.Build.VERSION.SDK);
    }

    public static String getDeviceId2(Context context)
    {
        String s = null;
        // The context must be a PayActivity, or this cast throws.
        PayRequest payrequest = (PayRequest)((PayActivity)context).getPayRequest();
        if(payrequest.inputState.mode == 3)
        {
            s = payrequest.sessionKey;
        } else
        {
            // Falls back to the MAC address, then to a stored random UUID
            TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService("phone");
            s = telephonymanager.getDeviceId();
            if(s == null || s.length() <= 0)
            {
                WifiInfo wifiinfo = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo();
                if(wifiinfo != null)
                {
                    s = wifiinfo.getMacAddress();
                    // A non-empty MAC returns at once and skips the stored UUID.
                    if(s != null && s.length() > 0)
                        return s;
                }
                s = context.getSharedPreferences("union_pay_cache_data.pref", Context.MODE_PRIVATE).getString("uuid", null);
                // The UUID is generated once and saved under "uuid", so later calls that find no
                // device ID or MAC return the same value.
                if(s == null)
                {
                    s = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = context.getSharedPreferences("union_pay_cache_data.pref", Context.MODE_PRIVATE).edit();
                    editor.putString("uuid", s);
                    editor.commit();
                }
            }
        }
        return s;
    }
}
