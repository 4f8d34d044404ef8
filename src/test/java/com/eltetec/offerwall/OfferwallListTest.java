/*
 * Robolectric tests for the default offerwall list, run both as a started screen and as a view
 * embedded in a host activity. The open helper starts the screen through the offerwall and keeps
 * its ActivityController so a test can pause and resume it. awaitPages records the pager once its
 * adapter is set. page then switches to a tab and returns that page's RecyclerView. titles and tap
 * work on laid-out rows only, while sent and awaitStarted poll StandInServer or the started
 * intents until asynchronous work finishes. open or awaitPages must run before page, because page
 * reads the pager field they set.
 */
package com.eltetec.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The offerwall list of the default route (publisher key 123456) against the stand-in: the started
 * screen and the embedded view, sort, taps, return, impressions, check-in, banners and the rules
 * that hide offers. The screen is tall so every row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OfferwallListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EltetecOfferwall offerwall = new EltetecOfferwall();
    /**
     * The controller is kept so a test can drive lifecycle steps such as pause and resume after
     * the screen is set up.
     */
    private ActivityController<EltetecDefaultActivity> controller;
    /**
     * The pager is set by awaitPages and read by page; it is null until one of the open paths has
     * run.
     */
    private ViewPager2 pager;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        // SafeClickListener ignores taps within 600 ms of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // user-1 is the default user; some tests call init again with user-cpc, user-paused or
        // user-joined to get different answers from StandInServer.
        offerwall.init(app, "123456", "user-1");
    }

    private Activity open() throws Exception {
        offerwall.startEltetecOfferwallActivity(app);
        // setup() runs create, start and resume on the activity built from the intent the
        // offerwall just started.
        controller = Robolectric.buildActivity(EltetecDefaultActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return awaitPages(controller.get());
    }

    private Activity awaitPages(Activity activity) throws Exception {
        pager = activity.findViewById(R.id.eltetec_pager);
        // The adapter is attached only once the offer list has loaded, so the pages do not exist
        // before this wait.
        StandInServer.await(() -> pager.getAdapter() != null);
        return activity;
    }

    /** The list of a page: 0 is the simple tab, 1 all offers. */
    private RecyclerView page(int position) {
        // setCurrentItem without smooth scroll, followed by an idle, lays out the target page at
        // once, so findViewByPosition below finds it.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // findViewByPosition returns null for a page that was never laid out, which would fail
        // here with a NullPointerException.
        return pages.getLayoutManager().findViewByPosition(position).findViewById(R.id.eltetec_recycler);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.eltetec_title);
            // Items without a title view, such as the check-in event and banner rows, are skipped,
            // so the result lists only offer titles, in display order.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.eltetec_title);
            if (row != null && row.getText().toString().equals(title)) {
                // The click goes to the row's eltetec_layout_container view, which carries the
                // row's click listener, not to the row's root view.
                list.getChildAt(i).findViewById(R.id.eltetec_layout_container).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing row fails the test at once, instead of silently tapping nothing.
        throw new AssertionError("no row " + title);
    }

    private static boolean sent(String path) {
        try {
            // lastParams throws a checked exception; wrapping it in an AssertionError lets this
            // method be used inside the await lambdas.
            return StandInServer.lastParams(path) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        StandInServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek waits without using up the intent; getNextStartedActivity then takes it off the
        // queue, so the next wait sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startedScreenListsTheOffersUnderTheSimpleTab() throws Exception {
        Activity screen = open();

        assertEquals("Free Points", text(screen.getWindow().getDecorView(), R.id.eltetec_header_title));
        TabLayout tabs = screen.findViewById(R.id.eltetec_tab);
        assertEquals("Simple", tabs.getTabAt(0).getText().toString());
        assertEquals("All", tabs.getTabAt(1).getText().toString());
        RecyclerView simple = page(0);
        assertEquals("Daily check-in", text(simple, R.id.eltetec_event_title));
        assertEquals("New offers every day", text(simple, R.id.eltetec_banner_title));
        assertEquals(View.VISIBLE, simple.findViewById(R.id.eltetec_image_banner_container).getVisibility());
        // The simple tab shows only Quick Install, while the All tab lists all four offers in the
        // order StandInServer sends them.
        assertEquals(List.of("Quick Install"), titles(simple));
        assertEquals(List.of("Quick Install", "Sample App", "Premium Game", "Partner Offer"), titles(page(1)));
    }

    @Test
    public void embeddedViewListsRefreshesAndIsDestroyed() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // The listener records every callback; the empty check at the end shows that listing,
        // refreshing and destroying the view never fire one.
        host.setContentView(offerwall.getEltetecOfferwallView(host, new EltetecCloseImpl() {
            public void onClose() { events.add("close"); }
            public void onAction() { events.add("action"); }
            public void onPermissionDenied() { events.add("denied"); }
        }));
        awaitPages(host);
        RecyclerView all = page(1);
        assertEquals(List.of("Quick Install", "Sample App", "Premium Game", "Partner Offer"), titles(all));

        // Storing the app key directly makes it look as if 1001 had been joined, so
        // refreshOfferwall confirms it with suc.pin and drops it from the list.
        OfferwallPrefs.getInstance().setAttpAppkey(app, "1001");
        offerwall.refreshOfferwall();
        StandInServer.await(() -> !titles(all).contains("Sample App"));
        assertEquals("1001", StandInServer.lastParams("/new/suc.pin").getString("appkey"));

        offerwall.destroyView();
        assertTrue(events.isEmpty());
    }

    @Test
    public void sortHeaderTogglesHighestAndLowestFirst() throws Exception {
        open();
        RecyclerView all = page(1);

        all.findViewById(R.id.eltetec_sort_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Highest order value", text(all, R.id.eltetec_sort_text));
        // With the default order Quick Install, Sample App, Premium Game, Partner Offer, sorting
        // highest first swaps only the middle pair.
        assertEquals(List.of("Quick Install", "Premium Game", "Sample App", "Partner Offer"), titles(all));

        // The second sort tap comes right after the first, so the clock moves a second to keep the
        // click listener from dropping it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        all.findViewById(R.id.eltetec_sort_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lowest order value", text(all, R.id.eltetec_sort_text));
        // Lowest first is the exact reverse of highest first: Partner Offer, Sample App, Premium
        // Game, Quick Install.
        assertEquals(List.of("Partner Offer", "Sample App", "Premium Game", "Quick Install"), titles(all));
    }

    /** The bar list without ad detail joins or completes from the list itself. */
    @Test
    public void tapJoinsAfterConfirmOrCompletes() throws Exception {
        // BAR_TYPE without ad detail joins or completes from the list row itself, with no detail
        // screen in between.
        offerwall.setOfferwallType(EltetecOfferwall.BAR_TYPE);
        Activity screen = open();
        RecyclerView all = page(1);

        tap(all, "Sample App");
        // A join asks for confirmation first; only the positive button sends attp.pin and opens
        // the landing page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://land.example/app/1001", awaitStarted(screen).getDataString());
        assertEquals("1001", StandInServer.lastParams("/new/attp.pin").getString("appkey"));

        tap(all, "Premium Game");
        // Premium Game (1002) completes straight away with no dialog, and the toast text is the
        // comp.pin answer.
        StandInServer.await(() -> "Reward requested.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1002", StandInServer.lastParams("/new/comp.pin").getString("appkey"));
    }

    @Test
    public void tapOpensTheDetailScreenOrTheCpcLinkAndTheOfferLeaves() throws Exception {
        offerwall.setOfferwallType(EltetecOfferwall.BAR_TYPE);
        // With ad detail on, a row tap opens the detail screen and passes the app key as the
        // ELTETEC_OFFERWALL_APP_KEY extra.
        offerwall.setAdDetail(true);
        Activity screen = open();
        RecyclerView all = page(1);

        tap(all, "Sample App");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EltetecDefaultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("ELTETEC_OFFERWALL_APP_KEY"));
        // The detail's RESULT_OK, with the app key in its result intent, is delivered by hand to
        // stand for the return from the detail screen; the list then drops 1001.
        shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("ELTETEC_OFFERWALL_APP_KEY", "1001"));
        shadowOf(Looper.getMainLooper()).idle();

        tap(all, "Partner Offer");
        // A CPC offer opens its click URL directly instead of a detail screen, and it leaves the
        // list as well, so only the two remaining offers are checked after it.
        assertEquals("https://click.offerwall.example/c/cpc1", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(List.of("Quick Install", "Premium Game"), titles(all));
    }

    @Test
    public void joinedOfferIsConfirmedWithSucOnReturn() throws Exception {
        offerwall.setOfferwallType(EltetecOfferwall.BAR_TYPE);
        open();
        RecyclerView all = page(1);
        tap(all, "Sample App");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This takes the landing-page intent off the queue, so it does not count as a start later
        // in the test.
        awaitStarted(controller.get());

        // Pausing and resuming stands for coming back from the landing page. On resume the stored
        // join is confirmed with suc.pin, after which the offer is hidden and saved as completed.
        controller.pause().resume();
        StandInServer.await(() -> !titles(all).contains("Sample App"));
        assertEquals("1001", StandInServer.lastParams("/new/suc.pin").getString("appkey"));
        assertTrue(OfferwallPrefs.getInstance().getAdCompletedAppkeys(app).contains("1001"));
    }

    @Test
    public void visibleCpcOfferSendsItsImpressionOnce() throws Exception {
        open();
        RecyclerView all = page(1);
        // Showing the All page makes the visible CPC offer send its impression, with the offer's
        // id cpc1.
        StandInServer.await(() -> sent("/imp"));
        assertEquals("cpc1", StandInServer.lastParams("/imp").getString("id"));

        all.findViewById(R.id.eltetec_sort_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting binds the rows again, but the count over every request since setUp stays at one,
        // so an impression is sent only once per offer.
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.optString("path").equals("/imp")).count());
    }

    @Test
    public void checkInButtonSendsTheEventAndShowsTheAnswer() throws Exception {
        open();
        RecyclerView simple = page(0);

        simple.findViewById(R.id.eltetec_event_button).performClick();
        // The check-in answer replaces the event title and the button text, so a changed title
        // shows the answer has been bound.
        StandInServer.await(() -> "Checked in today".equals(text(simple, R.id.eltetec_event_title)));
        assertEquals("Done", text(simple, R.id.eltetec_event_button_text));
        assertEquals("EV01", StandInServer.lastParams("/new/check_in_v2.pin").getString("event_code"));
    }

    @Test
    public void bannerTapsOpenTheDetailOfTheirOffer() throws Exception {
        Activity screen = open();
        RecyclerView simple = page(0);

        ViewPager2 images = simple.findViewById(R.id.eltetec_viewpager);
        ((RecyclerView) images.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("1002", shadowOf(screen).getNextStartedActivity().getStringExtra("ELTETEC_OFFERWALL_APP_KEY"));
        ViewPager2 texts = simple.findViewById(R.id.eltetec_viewpager_text);
        ((RecyclerView) texts.getChildAt(0)).getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(EltetecDefaultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("ELTETEC_OFFERWALL_APP_KEY"));
    }

    @Test
    public void completedDailyAndInstalledCpiOffersAreHidden() throws Exception {
        // 1001 is saved as completed and 1002 as done for the day, and the package of the CPI
        // offer Quick Install is installed, so only Partner Offer is left.
        OfferwallPrefs.getInstance().addCompletedAppkey(app, "1001");
        OfferwallPrefs.getInstance().addDailyAppkey(app, "1002");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quick";
        shadowOf(app.getPackageManager()).installPackage(installed);
        open();

        assertEquals(List.of("Partner Offer"), titles(page(1)));
    }

    /** A CPC offer on the simple tab leaves that tab's list when tapped, even as its only offer. */
    @Test
    public void tappedCpcOfferLeavesTheSimpleTab() throws Exception {
        // user-cpc gives a simple tab whose only offer is the CPC offer Partner Link.
        offerwall.init(app, "123456", "user-cpc");
        open();
        RecyclerView simple = page(0);

        tap(simple, "Partner Link");
        assertEquals(List.of(), titles(simple));
    }

    /** Code 9999 from a join shows the server's message; its OK closes the list. */
    @Test
    public void errorCode9999ShowsItsMessageThenClosesTheList() throws Exception {
        offerwall.init(app, "123456", "user-paused");
        offerwall.setOfferwallType(EltetecOfferwall.BAR_TYPE);
        Activity screen = open();

        tap(page(1), "Sample App");
        // The first positive button confirms the join; the answer with code 9999 then opens a
        // second dialog holding the server's message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.await(() -> "Service check in progress.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second dialog's positive button posts the close, so the looper is idled before
        // checking whether the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** Code 11 (done) and 21-23 (daily limit) from a join or complete remove the offer and remember it. */
    @Test
    public void errorCodesElevenAndTwentyOneRememberTheOffer() throws Exception {
        // user-joined answers the join with code 11 and the completion with a daily-limit code,
        // which lets both rules be checked in one run.
        offerwall.init(app, "123456", "user-joined");
        offerwall.setOfferwallType(EltetecOfferwall.BAR_TYPE);
        open();
        RecyclerView all = page(1);

        tap(all, "Sample App");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.await(() -> "Already joined.".equals(ShadowToast.getTextOfLatestToast()));
        tap(all, "Premium Game");
        StandInServer.await(() -> "Daily limit reached.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(List.of("Quick Install", "Partner Offer"), titles(all));
        // Code 11 stores the app key as completed, while the daily-limit code stores it in the
        // separate daily list; each list holds exactly one key.
        assertEquals(List.of("1001"), OfferwallPrefs.getInstance().getAdCompletedAppkeys(app));
        assertEquals(List.of("1002"), OfferwallPrefs.getInstance().getAdDailyAppkeys(app));
    }
}
