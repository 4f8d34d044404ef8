/*
 * Robolectric tests of EltetecOfferwall's public calls, each made on a new EltetecOfferwall with
 * the application context. StandInServer is started and cleared before every test. The tests check
 * four things: settings made after init reach the started screen's intent extras, and getAdPoint
 * answers a key from the server once and then from the cache. A pending getAdPoint answer still
 * arrives when an embedded view is destroyed, and calls made before init only show a toast.
 */
package com.eltetec.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.eltetec.offerwall.core.OfferwallConfig;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;
import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host-app calls: init, the setters, getAdPoint and the gate before init.
 */
@RunWith(RobolectricTestRunner.class)
public class EltetecOfferwallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EltetecOfferwall offerwall = new EltetecOfferwall();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
    }

    @Test
    public void settersAfterInitReachTheStartedScreen() {
        // init comes first; the setters and the start call then use the same instance.
        offerwall.init(app, "123456", "user-1");
        offerwall.setOfferwallTitle("Free Points");
        offerwall.setOfferwallThemeColor("#112233");
        offerwall.setDarkMode(EltetecOfferwall.DARK);
        offerwall.startEltetecOfferwallActivity(app);

        // Robolectric records the started activity instead of launching it, so its intent can be
        // inspected.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EltetecDefaultActivity.class.getName(), intent.getComponent().getClassName());
        OfferwallParams params = (OfferwallParams) intent.getSerializableExtra(OfferwallParams.EXTRA_DATA);
        OfferwallConfig config = params.getConfig();
        assertEquals("Free Points", config.getTitle());
        // The colour string "#112233" is expected back as the opaque ARGB int 0xFF112233.
        assertEquals(0xFF112233, config.getColor());
        assertEquals(EltetecOfferwall.DARK, config.getDarkMode());
        assertEquals("user-1", params.getUserId());
    }

    @Test
    public void adPointLoadsFromStandInThenFromCacheAndIsEmptyForOtherKeys() throws Exception {
        offerwall.init(app, "911088", "user-1");
        List<EltetecAdPointInfo> points = new ArrayList<>();
        offerwall.getAdPoint(app, "911088", points::add);
        // The answer comes asynchronously, so await blocks until the listener has been called.
        StandInServer.await(() -> points.size() == 1);
        offerwall.getAdPoint(app, "911088", points::add);
        StandInServer.await(() -> points.size() == 2);

        assertEquals(500, points.get(0).getCompletePoint());
        assertEquals(120, points.get(1).getJoinPoint());
        // Two answers but only one recorded request, so the second answer came from the cache.
        assertEquals(1, StandInServer.requests().size());

        // For this key no request is made and the empty info arrives synchronously, which is why
        // no await comes before the asserts.
        offerwall.init(app, "123456", "user-1");
        offerwall.getAdPoint(app, "123456", points::add);
        assertEquals(0, points.get(2).getCompletePoint());
        assertEquals(1, StandInServer.requests().size());
    }

    /** Destroying the embedded view cancels its own requests, not the host's on the shared queue. */
    @Test
    public void adPointArrivesThoughTheViewIsDestroyedMeanwhile() throws Exception {
        offerwall.init(app, "911088", "user-1");
        // The view is built on a FragmentActivity set up by Robolectric, with no close listener.
        offerwall.getEltetecOfferwallView(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null);
        List<EltetecAdPointInfo> points = new ArrayList<>();
        offerwall.getAdPoint(app, "911088", points::add);
        // The view is destroyed before the answer can arrive.
        offerwall.destroyView();
        StandInServer.await(() -> points.size() == 1);
    }

    @Test
    public void callBeforeInitShowsNotFound() {
        // Without init, starting the offerwall must show a toast and launch nothing.
        offerwall.startEltetecOfferwallActivity(app);

        assertEquals(app.getString(R.string.eltetec_offerwall_info_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
