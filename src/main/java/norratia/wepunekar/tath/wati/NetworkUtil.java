/*
 * Reports connectivity as text that callers compare against. For example, a connected Wi-Fi
 * network has the type name "WIFI", and " enabled" is appended to give "WIFI enabled".
 */
package norratia.wepunekar.tath.wati;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * "Not connected to Internet" without a connected active network, else the network's kind.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "Not connected to Internet";
        }
        return activeNetwork.getTypeName() + " enabled";
    }
}
