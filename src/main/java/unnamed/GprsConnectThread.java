/*
 * Runs GprsConnector.openGprsConnection off the calling thread, then clears
 * GprsConnector.connectThread to mark that no connection attempt is running.
 */
package unnamed;

import android.content.Context;

final class GprsConnectThread extends Thread {
    
    final Context context;
    
    GprsConnectThread(Context context) {
        this.context= context;
    }
    
    @Override
    public final void run() {
        GprsConnector.openGprsConnection(this.context);
        GprsConnector.connectThread= null;
    }
}
