/*
 * Hands out one request queue for the whole process, created on the first call from that call's
 * context. Later calls ignore their context and return the same queue.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

public class VolleyQueueProvider {

    private static RequestQueue queue;

    public static RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = VolleyQueueFactory.getRequestQueue(context);
        }

        return queue;
    }
}
