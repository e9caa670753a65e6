/*
 * Reports whether the device is online, based on the active network that the system's
 * ConnectivityManager reports.
 */
package es.melvono.ahorcadoPeliculas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network.
 */
public final class MerlinsBeard {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, and the check returns false
        // instead of throwing. An active network that is not yet connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
