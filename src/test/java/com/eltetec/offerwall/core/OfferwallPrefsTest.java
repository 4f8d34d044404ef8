/*
 * Checks that ad keys added as daily are cleared once the stored day stamp names a past date,
 * while completed keys survive that reset. The same daily key added twice is kept once, and a
 * reset while the stamp is current leaves the list as it is.
 */
package com.eltetec.offerwall.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferwallPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final OfferwallPrefs prefs = OfferwallPrefs.getInstance();

    @Test
    public void dailyKeysLastOneDayWhileCompletedKeysStay() {
        prefs.addCompletedAppkey(context, "done");
        prefs.addDailyAppkey(context, "today");
        prefs.addDailyAppkey(context, "today");
        // A reset right after adding must leave the daily list untouched.
        prefs.resetAdDailyIfNeeded(context);
        assertEquals(Collections.singletonList("today"), prefs.getAdDailyAppkeys(context));

        // Writes the day stamp in the prefs file straight to a past date, so the next reset sees a
        // new day without moving the clock.
        context.getSharedPreferences("eltetec_offerwall.preference", 0).edit()
                .putString("PREF_ELTETEC_AD_DAILY_TIME", "2000/01/01").apply();
        prefs.resetAdDailyIfNeeded(context);
        assertTrue(prefs.getAdDailyAppkeys(context).isEmpty());
        assertEquals(Collections.singletonList("done"), prefs.getAdCompletedAppkeys(context));
    }
}
