/*
 * A Handler bound to the given Looper that calls TimeoutCallback.onTimeout for messages whose what
 * equals MESSAGE_TIMEOUT and ignores every other message.
 */
package com.eltetec.offerwall.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedCallbackHandler extends Handler {
    /**
     * The what value that triggers onTimeout. Any other value is dropped in handleMessage.
     */
    public static final int MESSAGE_TIMEOUT = 2024;
    private final TimeoutCallback callback;

    public DelayedCallbackHandler(Looper looper, TimeoutCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_TIMEOUT) {
            callback.onTimeout();
        }
    }
}
