/*
 * Keeps the Activity passed to its constructor, along with a receiver field and two instance
 * methods.
 */
package com.eltetec.offerwall.core;

import android.app.Activity;
import android.content.BroadcastReceiver;

class ReceiverRegistrar {

    private final Activity activity;
    private static final String TAG = "ReceiverRegistrar";
    private BroadcastReceiver receiver;

    public ReceiverRegistrar(Activity activity) {
        this.activity = activity;
    }

    public void unregisterReceiver() {

    }

    public void handleMessage(String action, String message) {

    }

}
