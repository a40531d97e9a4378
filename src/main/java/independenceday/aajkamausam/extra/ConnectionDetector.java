/*
 * Reads connectivity through the Context it holds, asking ConnectivityManager afresh on every
 * call, so the answer reflects the network state at that moment and nothing is cached.
 */
package independenceday.aajkamausam.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online: the active network exists and is connected.
 */
public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        this.mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, such as with every network switched off, gives null and so false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
