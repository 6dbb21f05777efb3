/*
 * Reports the device's connectivity to one listener: dealWithNetState registers a broadcast
 * receiver for connectivity changes, reads the active network right away, and reads it again on
 * each broadcast. The listener gets ConnectivityManager's type number or NETWORK_NONE. The
 * receiver stays registered until unregisterNetWork is called; a second call to it does nothing
 * because receiver is cleared.
 */
package com.garlavio.p2p.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity and reports the network type to its listener: ConnectivityManager's
 * TYPE_WIFI, TYPE_MOBILE..., or NETWORK_NONE when offline.
 */
public class NetWorkOpration {
    public static final int NETWORK_NONE = -1;
    private final Context context;
    private BroadcastReceiver receiver;

    public NetWorkOpration(Context context) {
        this.context = context;
    }

    /**
     * Registers the watch; the listener hears the current type at once and then each change.
     */
    public void dealWithNetState(final getNetInfoListener listener) {
        // Drops any earlier receiver, so a second call replaces the listener instead of
        // registering two.
        unregisterNetWork();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.getNetInfo(getNetWorkState());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listener.getNetInfo(getNetWorkState());
    }

    private int getNetWorkState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but isn't connected, or a missing ConnectivityManager, counts as
        // NETWORK_NONE.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }

    public void unregisterNetWork() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface getNetInfoListener {
        void getNetInfo(int netWorkState);
    }
}
