/*
 * Reports whether the device's active network uses Wi-Fi or cellular. Below API 23 it reads the
 * older NetworkInfo, and from API 23 on it reads NetworkCapabilities; one eagerly created instance
 * serves every caller.
 */
package app.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChecker {

    public static final NetworkChecker instance = new NetworkChecker();

    public static NetworkChecker  getInstance(){
        return instance;
    }

    /**
     * Returns false when there is no ConnectivityManager, no active network or no capabilities,
     * and also for other transports such as Ethernet; below API 23 the network must also report
     * that it is connected.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnlineFlag = false;
        if (connMgr != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // getActiveNetwork() needs API 23
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    isOnlineFlag = (activeNetwork.isConnected() &&
                            (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE));
                }
            } else {
                Network activeNetwork = connMgr.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(activeNetwork);

                    // From API 23 on, only the transport type is checked, not whether the network
                    // has validated internet access.
                    isOnlineFlag = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            }
        }
        return isOnlineFlag;
    }
}
