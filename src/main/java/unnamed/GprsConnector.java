/*
 * Decides whether HTTP must go through the carrier's default proxy, and asks the platform to bring
 * up a mobile network feature. initGprsConnection starts a GprsConnectThread, which calls
 * openGprsConnection. That method probes a fixed web address through canReachUrl, which uses
 * needsProxy to pick a direct or proxied connection. The outcome is recorded in the shared static
 * useWapProxy, and connectThread holds the running thread until that thread clears it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Gprs
 */
public final class GprsConnector {
    /**
     * Written only by openGprsConnection. It is true when an active network could not reach the
     * probe address and the wap feature was requested.
     */
    public static boolean useWapProxy= false;
    
    /**
     * volatile, so the null written by the worker thread is seen by other threads checking whether
     * a connection attempt is still running.
     */
    static volatile Thread connectThread= null;
    
    public static boolean needsProxy(Context context) {
        ConnectivityManager connectivityManager= (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
        
        boolean useWap= false;
        
        // Wi-Fi and USB networks, and networks without extra info, never use the proxy.
        if ((networkInfo != null) && (!"WIFI".equals(networkInfo.getTypeName()))
                && (!"USBNET".equals(networkInfo.getTypeName()))
                && networkInfo.getExtraInfo() != null) {
            
            // CDMA networks are judged by whether the platform reports a default proxy: a non-null
            // host and a port other than -1.
            if (networkInfo.getSubtypeName().toLowerCase().contains("cdma")) {
                String proxyHost= android.net.Proxy.getDefaultHost();
                int proxyPort= android.net.Proxy.getDefaultPort();
                if ((proxyHost != null) && (proxyPort != -1)) {
                    useWap= true;
                }
            } else {
                // Other mobile networks match on a lowercase wap in the extra info. The check is
                // case-sensitive, so wapnet matches and WAPNET does not.
                if (networkInfo.getExtraInfo().contains("wap")) {
                    useWap= true;
                }
            }
        }
        
        return useWap;
    }
    
    private static boolean canReachUrl(Context context, String url) {
        android.util.Log.d("uppay", "canGetHttpResponse +++");
        boolean canConnect= false;
        
        HttpURLConnection connection= null;
        
        boolean useWap= needsProxy(context);
        try {
            URL mURL= new URL(url);
            if (useWap) {
                connection= (HttpURLConnection)mURL.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(android.net.Proxy.getDefaultHost(),
                                android.net.Proxy.getDefaultPort())));
            } else {
                connection= (HttpURLConnection)mURL.openConnection();
            }
            // Reachability means only that connect() finished within the 30 second timeout. No
            // response is read, and any exception counts as unreachable.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            
            canConnect= true;
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.d("uppay", "canGetHttpResponse ---");
            return false;
        } finally {
            // Runs on both paths, including the early return from the catch block, so the
            // connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        
        android.util.Log.d("uppay", "canGetHttpResponse ---");
        return canConnect;
    }
    
    public static void initGprsConnection(Context context) {
        android.util.Log.d("uppay", "initGprsConnection +++");
        GprsConnectThread thread= new GprsConnectThread(context);
        // Stored before start so the field is non-null while the thread runs. A second call starts
        // another thread and overwrites the reference.
        connectThread= thread;
        thread.start();
        
        android.util.Log.d("uppay", "initGprsConnection ---");
    }
    
    public static void openGprsConnection(Context context) {
        android.util.Log.d("uppay", "openGprsConnection +++");
        ConnectivityManager connectivityManager= (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
        
        // With a usable network, the probe decides the mode. Without one, the code asks for the
        // internet feature and logs only failure codes.
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            if (canReachUrl(context, "http://www.baidu.com")) {
                useWapProxy= false;
            } else {
                useWapProxy= true;
                connectivityManager.startUsingNetworkFeature(0, "wap");
            }
        } else {
            useWapProxy= false;
            
            int result= connectivityManager
                    .startUsingNetworkFeature(0, "internet");
            
            // Codes 0, 1 and 5 return here and skip the closing debug log. Codes 2, 3 and 4 get
            // the messages below, and any other code logs a null description.
            if ((result == 1) || (result == 0) || (result == 5)) {
                return;
            }
            
            String desc= null;
            switch (result) {
                case 2:
                    desc= "APN type not available!";
                    break;
                case 3:
                    desc= "APN request failed!";
                    break;
                case 4:
                    desc= "APN busy now!";
                    break;
                default:
                    break;
            }
            android.util.Log.i("uppay", "Open GPRS connection error: " + desc);
        }
        android.util.Log.d("uppay", "openGprsConnection ---");
    }
}
