/*
 * Exercises the SDK's request queue end to end against StandInServer, which setUp starts once per
 * JVM. The first test goes through AdPointViewModel and checks that the callback runs on the main
 * looper thread with the point the server returned, and that the request carried the publisher
 * key. The second adds raw requests to the shared queue and checks error mapping: a 404 becomes
 * ClientError carrying the status code, and a JSON array body given to a JSON-object request
 * becomes ParseError. Both rely on the requests reaching the server named by the property,
 * whatever host the URL names.
 */
package com.eltetec.offerwall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.eltetec.offerwall.StandInServer;
import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void viewModelRequestReachesStandInAndAnswersOnMainThread() throws Exception {
        AtomicReference<EltetecAdPointInfo> info = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        new AdPointViewModel(context, point -> {
            thread.set(Thread.currentThread());
            info.set(point);
        }).requestPoint(context, "911088");
        // await idles the main looper between polls; the callback is delivered there, so without
        // idling the thread reference would stay null.
        StandInServer.await(() -> thread.get() != null);

        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(500, info.get().getCompletePoint());
        assertEquals("911088", StandInServer.lastParams("/new/adpoint.pin").getString("pubkey"));
    }

    @Test
    public void serverErrorAndNonJsonBodyReachErrorListener() throws Exception {
        RequestQueue queue = VolleyQueueProvider.getRequestQueue(context);
        AtomicReference<NetworkError> missing = new AtomicReference<>();
        // A path the server does not serve, so the answer is a 404.
        queue.add(new StringRequest(1, "https://api.offerwall.example/new/no_such.pin",
                response -> { }, missing::set));
        AtomicReference<NetworkError> notJson = new AtomicReference<>();
        // /_requests answers with a JSON array, which a JSON-object request cannot parse.
        queue.add(new JsonObjectRequest("https://api.offerwall.example/_requests",
                response -> { }, notJson::set));
        StandInServer.await(() -> missing.get() != null && notJson.get() != null);

        assertTrue(missing.get() instanceof ClientError);
        assertEquals(404, missing.get().response.statusCode);
        assertTrue(notJson.get() instanceof ParseError);
    }
}
