/*
 * Reports whether the device has a connected active network.
 */
package br.com.lanvato.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = null;

        // Any exception from the lookup is printed and treated as no connection, as is a null
        // active network.
        try {
            activeNetwork = getActiveNetworkInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active.
        return connectivityManager.getActiveNetworkInfo();
    }
}
