/*
 * Table-driven Robolectric tests that open every publisher key in KEYS both as a started screen
 * and as an embedded view, then check what each one shows. Every row gets a fresh
 * EltetecOfferwall, initialised with that row's key, and both tests pass the row to checkList.
 * checkList uses showOffer to turn the pages until Sample App shows, collects every TextView text
 * in the tree, compares the tab strip, then taps the offer and checks which detail class was
 * started. A third test opens the category screen with several key and category pairs and compares
 * its header title.
 */
package com.eltetec.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;
import com.eltetec.offerwall.ui.custom.basic_category.EltetecCategoryActivity;
import com.eltetec.offerwall.ui.custom.basic_category.EltetecCategoryDetailActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.eltetec.offerwall.ui.custom.comico.EltetecComicoActivity;
import com.eltetec.offerwall.ui.custom.comico.EltetecComicoDetailActivity;
import com.eltetec.offerwall.ui.custom.fanplus.EltetecFanPlusActivity;
import com.eltetec.offerwall.ui.custom.hana.EltetecHanaActivity;
import com.eltetec.offerwall.ui.custom.hana.EltetecHanaDetailActivity;
import com.eltetec.offerwall.ui.custom.ibk.EltetecIBKActivity;
import com.eltetec.offerwall.ui.custom.ibk.EltetecIBKDetailActivity;
import com.eltetec.offerwall.ui.custom.kbpay.EltetecKbPayActivity;
import com.eltetec.offerwall.ui.custom.kbpay.EltetecKbPayDetailActivity;
import com.eltetec.offerwall.ui.custom.lezhin.EltetecLezhinActivity;
import com.eltetec.offerwall.ui.custom.lezhin.EltetecLezhinDetailActivity;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointActivity;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointDetailActivity;
import com.eltetec.offerwall.ui.custom.thessen.EltetecTheSsenActivity;
import com.eltetec.offerwall.ui.custom.thessen.EltetecTheSsenDetailActivity;
import com.eltetec.offerwall.ui.custom.wezuro.EltetecWezuroActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Every publisher key of the routing table, opened as a screen (startEltetecOfferwallActivity) and
 * as a view (getEltetecOfferwallView) against the stand-in: its screen, header title, tabs and
 * list, and the detail screen a tap opens (ad detail is on for these types, or by the preset).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PublisherScreensTest {
    /**
     * One application context is shared by every row, so prefs and started intents build up across
     * rows; each loop takes the started intent right after starting it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Key, screen, header title (null: not the family's own), tab titles in order ("" for no tab
     * strip), the detail screen a tap on an offer opens, a text
     * only the family's list shows (null: none).
     */
    private static final Object[][] KEYS = {
            {"910889", EltetecHanaActivity.class, null, "Simple|All", EltetecHanaDetailActivity.class, null},
            {"910620", EltetecLezhinActivity.class, null, "", EltetecLezhinDetailActivity.class, null},
            {"910676", EltetecFanPlusActivity.class, null, "Simple|All", EltetecDefaultDetailActivity.class, "+150P"},
            {"911504", EltetecFanPlusActivity.class, null, "Simple|All", EltetecDefaultDetailActivity.class, "+150P"},
            {"911585", EltetecIBKActivity.class, null, "Simple|Available|In Progress|Completed", EltetecIBKDetailActivity.class, null},
            {"911606", EltetecIBKActivity.class, null, "Simple|Available|In Progress|Completed", EltetecIBKDetailActivity.class, null},
            {"911566", EltetecKbPayActivity.class, null, "All", EltetecKbPayDetailActivity.class, "New offers every day"},
            {"911608", EltetecKbPayActivity.class, null, "All", EltetecKbPayDetailActivity.class, "New offers every day"},
            {"911610", EltetecKbPayActivity.class, null, "All", EltetecKbPayDetailActivity.class, "New offers every day"},
            {"911232", EltetecComicoActivity.class, null, "Simple|All", EltetecComicoDetailActivity.class, null},
            {"911088", EltetecLpointActivity.class, "Earn Points", "Simple|All", EltetecLpointDetailActivity.class, null},
            {"911506", EltetecTheSsenActivity.class, null, "Simple|All", EltetecTheSsenDetailActivity.class, null},
            {"911151", EltetecCategoryActivity.class, "Sign-up Offers", "", EltetecCategoryDetailActivity.class, null},
            {"911168", EltetecCategoryActivity.class, "Sign-up Offers", "", EltetecCategoryDetailActivity.class, null},
            {"911403", EltetecCategoryActivity.class, "Sign-up Offers", "", EltetecCategoryDetailActivity.class, null},
            {"911715", EltetecWezuroActivity.class, null, "Simple|All", EltetecDefaultDetailActivity.class, null},
    };

    @Before
    public void setUp() throws Exception {
        // Starting and then clearing StandInServer gives each test an empty request record and the
        // default answers.
        StandInServer.start();
        StandInServer.clear();
        // SafeClickListener ignores taps within 600 ms of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyKeyOpensItsScreenWithItsHeaderTabsAndList() throws Exception {
        for (Object[] row : KEYS) {
            String key = (String) row[0];
            // Each row gets a new offerwall instance, so settings from the previous key do not
            // carry over.
            EltetecOfferwall offerwall = new EltetecOfferwall();
            offerwall.init(app, key, "user-1");
            // The category is set to CPA before the screen starts, because the category screens
            // use it to choose what they load.
            offerwall.setOfferwallCategory(EltetecOfferwall.CATEGORY_CPA);
            offerwall.startEltetecOfferwallActivity(app);

            Intent intent = shadowOf(app).getNextStartedActivity();
            // The key is the assertion message, so a failure names the table row that broke.
            assertEquals(key, ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // The unchecked cast is safe for the table's own Class entries, and the screen is
            // built from the intent just started.
            Activity activity = Robolectric.buildActivity((Class<Activity>) row[1], intent).setup().get();
            // android.R.id.content is the activity's content root, so checkList searches the same
            // view tree that the embedded case passes in directly.
            checkList(key, activity, activity.findViewById(android.R.id.content), row, (Class<?>) row[4]);
            // A null header column means the family's own title is not checked, and the lookup is
            // skipped.
            if (row[2] != null) {
                assertEquals(key, row[2], ((TextView) activity.findViewById(R.id.eltetec_header_title)).getText().toString());
            }
        }
    }

    @Test
    public void everyKeyReturnsItsViewWithItsTabsAndList() throws Exception {
        for (Object[] row : KEYS) {
            String key = (String) row[0];
            EltetecOfferwall offerwall = new EltetecOfferwall();
            offerwall.init(app, key, "user-1");
            // A fresh host activity for every row keeps the previous row's view and fragments out
            // of this row's tree.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<String> calls = new ArrayList<>();
            // Close and permission-denied calls are recorded; onAction is left out on purpose, and
            // the empty list checked below shows neither of the others ran.
            View view = offerwall.getEltetecOfferwallView(host, new EltetecCloseImpl() {
                @Override
                public void onClose() {
                    calls.add("close");
                }

                @Override
                public void onAction() {
                }

                @Override
                public void onPermissionDenied() {
                    calls.add("denied");
                }
            });
            host.setContentView(view);

            checkList(key, host, view, row, (Class<?>) row[4]);
            // No close or permission-denied callback may fire while the view lists its offers and
            // a tap opens a detail.
            assertEquals(key, List.of(), calls);
        }
    }

    @Test
    public void categoryScreenTitleFollowsTheCategoryAndPublisher() throws Exception {
        // The title depends on both key and category: 911151 shows a different string for FINANCE
        // than for CPS, and 911403 with FINANCE gets its own daily-funding title.
        Object[][] cases = {
                {"911151", EltetecOfferwall.CATEGORY_FINANCE, R.string.eltetec_offerwall_finnq_title_finance},
                {"911403", EltetecOfferwall.CATEGORY_FINANCE, R.string.eltetec_offerwall_finnq_title_finance_daily_funding},
                {"911168", EltetecOfferwall.CATEGORY_SOCIAL, R.string.eltetec_offerwall_finnq_title_sns},
                {"911151", EltetecOfferwall.CATEGORY_CPS, R.string.eltetec_offerwall_finnq_title_cps},
        };
        for (Object[] c : cases) {
            EltetecOfferwall offerwall = new EltetecOfferwall();
            offerwall.init(app, (String) c[0], "user-1");
            offerwall.setOfferwallCategory((Integer) c[1]);
            offerwall.startEltetecOfferwallActivity(app);
            Activity activity = Robolectric.buildActivity(EltetecCategoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

            View header = activity.findViewById(R.id.eltetec_header_container);
            // The header stays hidden until the screen has loaded its title, so the text is read
            // only once the header is visible.
            StandInServer.await(() -> header.getVisibility() == View.VISIBLE);
            assertEquals(app.getString((Integer) c[2]), ((TextView) activity.findViewById(R.id.eltetec_header_title)).getText().toString());
        }
    }

    /**
     * The list shows the stand-in's offers under the family's tabs; a tap on an offer opens the
     * given detail screen.
     */
    private void checkList(String key, Activity host, View root, Object[] row, Class<?> detail) throws Exception {
        // showOffer goes first, because it waits for the adapter and turns pages, so the texts
        // collected next come from the pages already laid out.
        View offer = showOffer(root, "Sample App");
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Partner Offer must appear somewhere in the laid-out tree, and row[5] adds a text that
        // only this family's list shows, such as its reward label or banner title.
        assertTrue(key + texts, texts.contains("Partner Offer"));
        if (row[5] != null) {
            assertTrue(key + texts, texts.contains(row[5]));
        }

        TabLayout tabs = root.findViewById(R.id.eltetec_tab);
        ViewPager2 pager = root.findViewById(R.id.eltetec_pager);
        if (row[3].equals("")) {
            // Without a strip the list is the only page, so it is the one shown.
            assertNull(key, tabs);
            assertEquals(key, 1, pager.getAdapter().getItemCount());
        } else {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            // The tab titles are split on the pipe character, which is escaped because split takes
            // a regular expression; "Simple|All", for example, becomes two expected tabs.
            assertEquals(key, Arrays.asList(((String) row[3]).split("\\|")), titles);
        }

        offer.performClick();
        // The row's click handler may post its start request, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        // When no activity was started, null is compared with the expected class name, so the
        // failure names the key instead of throwing a NullPointerException.
        assertEquals(key, detail.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Turns the pages until a list row shows the title and returns the row's tap target.
     */
    private static View showOffer(View root, String title) throws Exception {
        ViewPager2 pager = root.findViewById(R.id.eltetec_pager);
        StandInServer.await(() -> pager.getAdapter() != null);
        // Pages are tried in order from the first, and the first page whose laid-out rows contain
        // the title wins.
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            View view = findText(root, title);
            if (view != null) {
                // The matching text view lies inside the row, so the loop climbs the parents until
                // it reaches the row's eltetec_layout_container, which takes the tap.
                while (view.getId() != R.id.eltetec_layout_container) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // This is reached only when no page shows the title.
        throw new AssertionError(title + " is not listed");
    }

    private static View findText(View view, String text) {
        // The search is depth-first and returns the first match in child order. contentEquals
        // compares with the view's CharSequence whatever its span type.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Any TextView subclass, a Button for example, adds its text, and the texts end up in
        // depth-first order; only ViewGroups are searched further.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
