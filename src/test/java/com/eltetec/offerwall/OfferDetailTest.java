/*
 * Robolectric tests that drive the offer detail screen through the EltetecOfferwall entry points
 * and check what StandInServer was sent and what the screen shows. The open helper starts a detail
 * for an app key and accepts the permission dialog if one is showing. It then builds the started
 * activity with load, which waits until the title text is bound from the viewSDKSimple.pin answer.
 * openList, allOffers and tapFirstRow reach a detail through a list instead, where a preset turns
 * ad detail on. Every tap goes through tapConfirm, which moves the shadow clock forward first so
 * the click listener's time guard lets the tap through.
 */
package com.eltetec.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.ui.base.EltetecBaseDetailActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointActivity;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointDetailActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The offer detail screen against the stand-in: opening it from the host and from a list
 * tap, joining, completing, the button states and the error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailTest {
    /**
     * The Robolectric application context is shared by the offerwall, the shadow package manager
     * and every OfferwallPrefs read, so prefs written by the code under test are visible to the
     * assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single instance serves the whole test; setUp initialises it, and later init calls switch
     * the publisher key or the user key that StandInServer answers for.
     */
    private final EltetecOfferwall offerwall = new EltetecOfferwall();

    @Before
    public void setUp() throws Exception {
        // Starting and then clearing the server means lastParams and requests only reflect calls
        // made by the current test. For example, the attp.pin count of 1 further down counts only
        // that test's requests.
        StandInServer.start();
        StandInServer.clear();
        // user-1 is the default user; tests switch to user-joined or user-paused by calling init
        // again, and each user gets different answers from StandInServer.
        offerwall.init(app, "123456", "user-1");
    }

    @Test
    public void hostOpensDetailAfterPermissionAndShowsTheOffer() throws Exception {
        offerwall.startEltetecOfferwallDetailActivity(app, "1001");
        // Nothing is started until the permission dialog is agreed to, so the first poll must come
        // back empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        agree();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EltetecDefaultDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = load(intent);
        // The app key given to startEltetecOfferwallDetailActivity must travel through the intent
        // into the viewSDKSimple.pin request as appkey.
        assertEquals("1001", StandInServer.lastParams("/new/viewSDKSimple.pin").getString("appkey"));
        assertEquals("Sample App", text(detail, R.id.eltetec_title));
        assertEquals("+100P", text(detail, R.id.eltetec_reward));
        assertEquals("Sign up and get points", text(detail, R.id.eltetec_content));
        assertEquals("One reward per device", text(detail, R.id.eltetec_notice_desc));
        assertEquals("Sign up", text(detail, R.id.eltetec_explanation));
        assertEquals("Join", text(detail, R.id.eltetec_confirm_text));
    }

    @Test
    public void joinSendsAttpAndOpensTheLandingUrl() throws Exception {
        Activity detail = open("1001");
        tapConfirm(detail);
        // The landing page opens only after attp.pin answers, so the test polls with peek, which
        // leaves the intent queued for the getNextStartedActivity call below.
        StandInServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://land.example/app/1001", view.getDataString());
        JSONObject params = StandInServer.lastParams("/new/attp.pin");
        assertEquals("1001", params.getString("appkey"));
        assertEquals("123456", params.getString("pubkey"));
        // The joined app key is stored in prefs; the list tests show that a stored key is later
        // confirmed with suc.pin.
        assertEquals("1001", OfferwallPrefs.getInstance().getAttpAppkey(app));
    }

    @Test
    public void completeSendsCompShowsItsMessageAndLaunchesTheApp() throws Exception {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The game's launcher activity is registered so the package manager can resolve a launch
        // intent for com.example.game; without it the launch checked at the end has nothing to
        // start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        // The double-brace initialiser creates an anonymous IntentFilter subclass whose instance
        // block adds the LAUNCHER category next to ACTION_MAIN.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});

        Activity detail = open("1002");
        assertEquals("Premium Game", text(detail, R.id.eltetec_title));
        tapConfirm(detail);
        StandInServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals("1002", StandInServer.lastParams("/new/comp.pin").getString("appkey"));
        // The toast text comes from the comp.pin answer for 1002, and the app launch follows it on
        // the same path.
        assertEquals("Reward requested.", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.game", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(OfferwallPrefs.getInstance().getAdCompletedAppkeys(app).contains("1002"));
    }

    @Test
    public void listTapOnPresetAdDetailKeyOpensThePartnerDetail() throws Exception {
        Activity list = openList("user-1");
        Intent intent = tapFirstRow(list);
        assertEquals(EltetecLpointDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity detail = load(intent);
        assertEquals("911088", StandInServer.lastParams("/new/viewSDKSimple.pin").getString("pubkey"));
        assertEquals("Sample App", text(detail, R.id.eltetec_title));
        assertEquals("+100P", text(detail, R.id.eltetec_reward));
    }

    /** Completed (gray, inert), join and confirm states with their texts and colours. */
    @Test
    public void buttonFollowsCompletedJoinAndConfirmStates() throws Exception {
        // The gray colour is read from resources; the reward colour is a fixed ARGB value, and
        // both are compared with the default colour of the card's ColorStateList.
        int gray = app.getColor(R.color.eltetec_offerwall_gray_04);
        int reward = 0xFF3F51B5;

        Activity completed = open("1003");
        assertEquals(app.getString(R.string.eltetec_offerwall_participation_complete), text(completed, R.id.eltetec_confirm_text));
        assertEquals(gray, card(completed).getCardBackgroundColor().getDefaultColor());
        // This tap on a completed offer must send nothing; the request count and the null comp.pin
        // check at the end of the test prove it.
        tapConfirm(completed);

        Activity join = open("1001");
        assertEquals("Join", text(join, R.id.eltetec_confirm_text));
        assertEquals(reward, card(join).getCardBackgroundColor().getDefaultColor());

        Activity cpe = open("1002");
        // Offer 1002 shows the participation-complete text but keeps the reward colour, because a
        // tap on it completes the offer; it is not inert like 1003.
        assertEquals(app.getString(R.string.eltetec_offerwall_participation_complete), text(cpe, R.id.eltetec_confirm_text));
        assertEquals(reward, card(cpe).getCardBackgroundColor().getDefaultColor());

        // A CPI offer waiting for its install shows the server's confirm text; while the app is
        // not installed a tap says so and joins again instead of completing.
        Activity cpi = open("1004");
        assertEquals("Done", text(cpi, R.id.eltetec_confirm_text));
        tapConfirm(cpi);
        assertEquals(app.getString(R.string.eltetec_offerwall_not_installed), ShadowToast.getTextOfLatestToast());
        StandInServer.await(() -> shadowOf(cpi).peekNextStartedActivity() != null);
        // The only action sent is this join: the completed tap sent none.
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.optString("path").endsWith("attp.pin")).count());
        assertEquals("1004", StandInServer.lastParams("/new/attp.pin").getString("appkey"));
        // lastParams returns null for a path that was never requested, so this shows the tap on
        // the uninstalled offer never reached comp.pin.
        assertNull(StandInServer.lastParams("/new/comp.pin"));
    }

    /**
     * Code 88 keeps the screen; another code closes it and the list drops the offer; a load error
     * closes it; 9999 keeps it until its message is confirmed.
     */
    @Test
    public void errorCodesKeepOrCloseTheScreen() throws Exception {
        Activity kept = open("1088");
        tapConfirm(kept);
        // Code 88 shows its message as a toast while the screen stays open.
        StandInServer.await(() -> "Try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(kept.isFinishing());

        // user-joined makes StandInServer answer a join with the already-joined code, which both
        // closes the detail and marks the app key completed.
        Activity list = openList("user-joined");
        Intent intent = tapFirstRow(list);
        Activity closed = load(intent);
        tapConfirm(closed);
        StandInServer.await(closed::isFinishing);
        assertEquals("Already joined.", ShadowToast.getTextOfLatestToast());
        assertTrue(OfferwallPrefs.getInstance().getAdCompletedAppkeys(app).contains("1001"));
        // The detail's result code and intent are handed back to the list by hand, because
        // Robolectric does not deliver onActivityResult between separately built activities.
        shadowOf(list).receiveResult(intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        // Idling the main looper lets the list apply that result and redraw its rows before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = allOffers(list);
        // As in tapFirstRow, the loop starts at child 1, so the first child is never passed to
        // text().
        for (int i = 1; i < rows.getChildCount(); i++) {
            assertFalse(text(rows.getChildAt(i), R.id.eltetec_title).equals("Sample App"));
        }

        offerwall.startEltetecOfferwallDetailActivity(app, "1099");
        // Offer 1099 fails to load, so the detail finishes by itself, with a toast and
        // RESULT_CANCELED, before any tap.
        Activity failed = Robolectric.buildActivity(EltetecDefaultDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandInServer.await(failed::isFinishing);
        assertEquals("Offer ended.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

        // user-paused makes StandInServer answer the join with code 9999.
        offerwall.init(app, "123456", "user-paused");
        Activity paused = open("1001");
        tapConfirm(paused);
        // getMessage returns a CharSequence, so contentEquals compares it without depending on the
        // text's span type.
        StandInServer.await(() -> "Service check in progress.".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(paused.isFinishing());
        agree();
        // agree idles the looper, so the dialog's OK handler has already called finish when this
        // is checked.
        assertTrue(paused.isFinishing());
    }

    /** The Lpoint list (its device preset turns adDetail on) for the user, once its rows show. */
    private Activity openList(String userKey) throws Exception {
        // This publisher key routes to the list screen built below, and its device preset makes a
        // row tap open the detail screen rather than join from the list.
        offerwall.init(app, "911088", userKey);
        offerwall.startEltetecOfferwallActivity(app);
        Activity list = Robolectric.buildActivity(EltetecLpointActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager2 pager = list.findViewById(R.id.eltetec_pager);
        // The pager's adapter is set only after the offer list arrives, so setCurrentItem before
        // this point would have no page to move to.
        StandInServer.await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1, false);
        // allOffers is null until page 1 is laid out. More than two children means offer rows are
        // present beyond the leading items.
        StandInServer.await(() -> allOffers(list) != null && allOffers(list).getChildCount() > 2);
        return list;
    }

    /** The list of the second page, which holds every offer (the first is the simple tab). */
    private static RecyclerView allOffers(Activity list) {
        ViewPager2 pager = list.findViewById(R.id.eltetec_pager);
        // A ViewPager2's only child is its internal RecyclerView. findViewByPosition returns null
        // for a page that is not yet laid out, which the await in openList relies on.
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        return page == null ? null : page.findViewById(R.id.eltetec_recycler);
    }

    /** Taps the row of Sample App (1001). */
    private static Intent tapFirstRow(Activity list) {
        // Moving the clock forward a second keeps the click listener's time guard from dropping
        // the row tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        RecyclerView rows = allOffers(list);
        for (int i = 1; i < rows.getChildCount(); i++) {
            // Every row titled Sample App is clicked. If none matches, nothing is started and the
            // method returns null.
            if (text(rows.getChildAt(i), R.id.eltetec_title).equals("Sample App")) {
                rows.getChildAt(i).performClick();
            }
        }
        return shadowOf(list).getNextStartedActivity();
    }

    private Activity open(String appKey) throws Exception {
        offerwall.startEltetecOfferwallDetailActivity(app, appKey);
        // getLatestAlertDialog keeps the last dialog even after it is dismissed, so isShowing
        // tells a fresh permission prompt apart from one already answered.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            agree();
        }
        return load(shadowOf(app).getNextStartedActivity());
    }

    private static void agree() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler posts work, such as starting the detail; idling the main
        // looper runs it before the caller looks for the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity load(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so one helper builds the default
        // or the partner detail. asSubclass throws a ClassCastException if the class is not an
        // EltetecBaseDetailActivity.
        Activity detail = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(EltetecBaseDetailActivity.class), intent).setup().get();
        // The title stays empty until the detail answer is bound, so a non-empty title means the
        // screen has loaded.
        StandInServer.await(() -> text(detail, R.id.eltetec_title).length() > 0);
        return detail;
    }

    private static void tapConfirm(Activity detail) {
        // A tap less than a second after the previous one would be dropped by the click listener's
        // time guard, so the clock moves first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        card(detail).performClick();
    }

    private static CardView card(Activity detail) {
        // The confirm button is this CardView; the tests read its background colour and click it
        // directly.
        return detail.findViewById(R.id.eltetec_confirm);
    }

    private static String text(Activity activity, int id) {
        // The search starts at the decor view, so views anywhere in the window are found,
        // including ones outside the content root.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
