/*
 * Checks the active network on each broadcast it receives and shows a long toast when none is
 * active or it is not connected; nothing happens while connected.
 */
package com.garvario.mvg.my_virtual_guru;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Tells the user when the network connection is lost.
 */
public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, so the null test must come before isConnected is called.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
