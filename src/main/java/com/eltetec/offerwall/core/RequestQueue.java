/*
 * add records each request for cancellation, numbers it, starts the dispatchers if none run, and
 * routes the request to the cache or network queue. The single cache thread answers from fresh
 * entries and passes misses, expired entries and unparsable entries to the network queue, where
 * four threads execute, parse, store and deliver. Cancelling only flags a request; whichever
 * thread takes it next finishes it without doing the work.
 */
package com.eltetec.offerwall.core;

import android.os.Process;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on background threads: one cache thread and four network threads. Answers are
 * delivered on the main thread. The queue is shared by the whole SDK, so a request added after
 * {@link #stop()} starts the threads again.
 */
public class RequestQueue {
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * Holds every request from add until finish, canceled ones included, so cancelAll reaches
     * queued requests as well as running ones.
     */
    private final Set<BaseRequest<?>> currentRequests = new HashSet<>();
    private final PriorityBlockingQueue<BaseRequest<?>> cacheQueue = new PriorityBlockingQueue<>();
    private final PriorityBlockingQueue<BaseRequest<?>> networkQueue = new PriorityBlockingQueue<>();

    private final DiskBasedCache cache;
    private final NetworkExecutor network;
    private final ResponseDelivery delivery;
    private final List<Dispatcher> dispatchers = new ArrayList<>();

    public RequestQueue(DiskBasedCache cache, NetworkExecutor network) {
        this.cache = cache;
        this.network = network;
        this.delivery = new MainThreadDelivery();
    }

    /** Starts the dispatcher threads, stopping any that run. */
    public synchronized void start() {
        // Stopping first means a second start never leaves the earlier threads running beside the
        // new ones.
        stop();
        dispatchers.add(new CacheDispatcher());
        for (int i = 0; i < DEFAULT_NETWORK_THREAD_POOL_SIZE; i++) {
            dispatchers.add(new NetworkDispatcher());
        }
        for (Dispatcher dispatcher : dispatchers) {
            dispatcher.start();
        }
    }

    /** Stops the dispatcher threads. Requests left in the queue wait for the next start. */
    public synchronized void stop() {
        for (Dispatcher dispatcher : dispatchers) {
            dispatcher.quit();
        }
        // The threads are not joined: one busy with a request completes it, and its loop then ends
        // on the quit flag.
        dispatchers.clear();
    }

    public <T> BaseRequest<T> add(BaseRequest<T> request) {
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(sequenceGenerator.incrementAndGet());
        synchronized (this) {
            // Checked under the queue's monitor, the lock that start and stop also hold, so two
            // threads adding at once start only one set of dispatchers.
            if (dispatchers.isEmpty()) {
                start();
            }
        }
        if (request.shouldCache()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }

    /** Cancels every request that is waiting or running. */
    public void cancelAll() {
        synchronized (currentRequests) {
            for (BaseRequest<?> request : currentRequests) {
                // This only sets a flag; a queued request is finished when a dispatcher takes it,
                // and a network call already under way still runs.
                request.cancel();
            }
        }
    }

    /** Cancels the waiting or running requests of one owner, leaving the other holders' ones. */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (BaseRequest<?> request : currentRequests) {
                // Tags are compared by reference, not equals, so only the very same object
                // matches; a null argument matches every request whose getTag is null.
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }

    void finish(BaseRequest<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    private abstract static class Dispatcher extends Thread {
        /**
         * volatile because the thread that calls stop writes it and the dispatcher's own loop
         * reads it.
         */
        private volatile boolean quit = false;

        void quit() {
            quit = true;
            // The interrupt wakes a thread blocked in take; without it, a quitting thread would
            // wait for one more request.
            interrupt();
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (!quit) {
                try {
                    processNext();
                } catch (InterruptedException e) {
                    // An interrupt without quit is ignored and the loop takes the next request;
                    // with quit set, the interrupt flag is restored before returning.
                    if (quit) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

        abstract void processNext() throws InterruptedException;
    }

    /** Answers from the cache what it can and passes the rest to the network threads. */
    private class CacheDispatcher extends Dispatcher {
        @Override
        public void run() {
            // The cache is initialized on this thread before the loop starts, so disk reading
            // stays off the caller, and cached requests wait in cacheQueue meanwhile.
            cache.initialize();
            super.run();
        }

        @Override
        void processNext() throws InterruptedException {
            final BaseRequest<?> request = cacheQueue.take();
            if (request.isCanceled()) {
                request.finish();
                return;
            }
            DiskBasedCache.Entry entry = cache.get(request.getCacheKey());
            if (entry == null) {
                networkQueue.add(request);
                return;
            }
            if (entry.isExpired()) {
                // The entry supplies the validators, so the server may answer 304.
                request.setCacheEntry(entry);
                networkQueue.add(request);
                return;
            }
            Response<?> response = request.parseNetworkResponse(
                    new NetworkResponse(HttpURLConnection.HTTP_OK, entry.data, false, 0, entry.allResponseHeaders));
            if (!response.isSuccess()) {
                // An entry that no longer parses is removed so later requests miss it, and this
                // request goes to the network.
                cache.remove(request.getCacheKey());
                networkQueue.add(request);
                return;
            }
            if (!entry.refreshNeeded()) {
                delivery.deliverResponse(request, response);
            } else {
                // The entry stays on the request so the refresh can be conditional and a 304 reply
                // is not delivered a second time.
                request.setCacheEntry(entry);
                response.intermediate = true;
                // Queuing for the network is handed to the delivery as a runnable rather than done
                // here, which ties it to the delivery of the cached answer.
                delivery.deliverResponse(request, response, new Runnable() {
                    @Override
                    public void run() {
                        networkQueue.add(request);
                    }
                });
            }
        }
    }

    /** Sends requests over the network and stores cacheable answers. */
    private class NetworkDispatcher extends Dispatcher {
        @Override
        void processNext() throws InterruptedException {
            BaseRequest<?> request = networkQueue.take();
            try {
                if (request.isCanceled()) {
                    request.finish();
                    return;
                }
                NetworkResponse networkResponse = network.execute(request);
                // A 304 after the cached answer was already delivered needs no second delivery.
                if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                    request.finish();
                    return;
                }
                Response<?> response = request.parseNetworkResponse(networkResponse);
                // An entry is stored only when the request asked for caching and the parser
                // produced one; either alone is not enough.
                if (request.shouldCache() && response.cacheEntry != null) {
                    cache.put(request.getCacheKey(), response.cacheEntry);
                }
                delivery.deliverResponse(request, response);
            } catch (NetworkError error) {
                delivery.deliverError(request, error);
            } catch (Exception e) {
                VolleyLog.e(e, "Unhandled exception %s", e.toString());
                delivery.deliverError(request, new NetworkError(e));
            }
        }
    }
}
