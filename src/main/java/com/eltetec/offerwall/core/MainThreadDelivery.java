/*
 * Implements ResponseDelivery by posting each result to a Handler, by default one on the main
 * looper, so request callbacks run on that thread in posting order. deliverResponse marks the
 * request delivered before posting, and deliverError wraps the error with Response.error and posts
 * the same kind of runnable. DeliveryRunnable then calls the request's success or error callback,
 * finishes the request unless the answer is intermediate, and finally runs the optional follow-up.
 */
package com.eltetec.offerwall.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers responses and errors on the main thread. A request cancelled before its turn gets
 * nothing.
 */
public class MainThreadDelivery implements ResponseDelivery {
    private final Handler handler;

    public MainThreadDelivery() {
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * Any Handler may be given; callbacks then run on that handler's thread.
     */
    public MainThreadDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void deliverResponse(BaseRequest<?> request, Response<?> response) {
        deliverResponse(request, response, null);
    }

    @Override
    public void deliverResponse(BaseRequest<?> request, Response<?> response, Runnable runnable) {
        // Marked on the calling thread before posting, so the request already counts as delivered
        // while the runnable waits in the queue.
        request.markDelivered();
        handler.post(new DeliveryRunnable(request, response, runnable));
    }

    @Override
    public void deliverError(BaseRequest<?> request, NetworkError error) {
        // Errors are posted without calling markDelivered.
        handler.post(new DeliveryRunnable(request, Response.error(error), null));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class DeliveryRunnable implements Runnable {
        private final BaseRequest request;
        private final Response response;
        private final Runnable runnable;

        DeliveryRunnable(BaseRequest<?> request, Response<?> response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Checked when the runnable runs, not when it was posted, so a cancel in between still
            // suppresses both callbacks and the follow-up runnable.
            if (request.isCanceled()) {
                request.finish();
                return;
            }
            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }
            // An intermediate answer keeps the request open for the network answer that follows.
            if (!response.intermediate) {
                request.finish();
            }
            // Runs last, after the callback and any finish.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
