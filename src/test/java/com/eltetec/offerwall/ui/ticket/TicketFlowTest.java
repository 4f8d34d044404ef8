/*
 * Robolectric tests walk the default point-shop screens for key 910693, starting from
 * EltetecOfferwall.init and startEltetecOfferwallActivity. They go through the terms, the
 * permission dialog, home, catalogue, coupon detail and the SMS check, and also cover the help,
 * history and menu screens. A started activity is only recorded, so each step collects the next
 * intent with next() and builds that screen with open(). StandInServer answers the network calls
 * and keeps each path's parameters, which the tests read back with lastParams. The navigation
 * helpers chain term, home, catalogue, detail and auth, so each one replays every earlier step
 * before returning its screen.
 */
package com.eltetec.offerwall.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.R;
import com.eltetec.offerwall.StandInServer;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketAuthActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketAuthResultActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketCouponActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketCouponDetailActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketHelpActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketHistoryActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketMenuActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketTermActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The point-shop jobs of key 910693 (default screens), each from startEltetecOfferwallActivity
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketFlowTest {
    /**
     * Path of the request that buys a coupon with the SMS code. It is read for the sent phone,
     * code and coupon, and checked to be absent once the code has expired.
     */
    private static final String AUTH = "/new/api/product/sms_auth.pin";
    /**
     * Its shadow holds the queue of started intents that next() drains, and the expected messages
     * are built from its string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Clearing after the start means lastParams only returns what the current test sent, so
        // each assertNull proves that a request was never made in this test.
        StandInServer.clear();
    }

    @Test
    public void gatedInitOpensTermsWhichNeedBothBoxesBeforeAgreeing() throws Exception {
        // For user-1 the start opens the terms screen, not the home, which is the gate this test
        // walks through.
        EltetecDefaultTicketTermActivity term = term();
        assertEquals("Please agree to the terms to use Point Shop.", text(term, R.id.eltetec_term_content));

        ((CheckBox) term.findViewById(R.id.eltetec_check1)).setChecked(true);
        // With only the first box checked, the tap must stop at the warning toast.
        tap(term.findViewById(R.id.eltetec_term_ok));
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_term_waring), ShadowToast.getTextOfLatestToast());
        // No agree.pin was recorded, so the warning is raised before any agreement request is
        // sent.
        assertNull(StandInServer.lastParams("/new/agree.pin"));

        ((CheckBox) term.findViewById(R.id.eltetec_check2)).setChecked(true);
        tap(term.findViewById(R.id.eltetec_term_ok));
        // The home intent is awaited only after the permission dialog's positive button has been
        // pressed.
        acceptPermission();
        Intent home = next();
        assertEquals(EltetecDefaultTicketActivity.class.getName(), home.getComponent().getClassName());
        // The agreement is sent with the user key given to init. The home receives the
        // OfferwallParams whose config carries the shop title.
        assertEquals("user-1", StandInServer.lastParams("/new/agree.pin").getString("usrkey"));
        assertEquals("Point Shop", ((OfferwallParams) home.getSerializableExtra(OfferwallParams.EXTRA_DATA)).getConfig().getTitle());
        // The terms screen closes itself once it has started the home.
        assertTrue(term.isFinishing());
    }

    @Test
    public void initWithoutGateOpensHomeAndCode71ShowsItsMessage() throws Exception {
        // For this user the start shows a closed-shop alert instead of any screen, so nothing may
        // be started.
        start("user-closed");
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The point shop is closed for this user.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The closed-shop alert would still be the latest dialog. Resetting makes acceptPermission
        // wait for, and click, the permission dialog of the second start.
        ShadowAlertDialog.reset();
        start("user-agreed");
        acceptPermission();
        assertEquals(EltetecDefaultTicketActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void homeShowsPointsAndCouponsAndOpensItsScreens() throws Exception {
        EltetecDefaultTicketActivity home = home();
        // The balance of 1200 is shown with a thousands separator.
        assertEquals("1,200", text(home, R.id.eltetec_point));
        RecyclerView list = home.findViewById(R.id.eltetec_recycler);
        // Row 0 is the fixed entry to the catalogue and takes its title from a string resource.
        // Coupons therefore start at row 1, and a row's position equals the coupon index passed
        // on: row 1 sends index 1.
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_coupon_item_title), text(row(list, 0), R.id.eltetec_name));
        assertEquals("Coffee", text(row(list, 1), R.id.eltetec_name));
        assertEquals("300 P", text(row(list, 1), R.id.eltetec_point));

        tap(row(list, 1).findViewById(R.id.eltetec_container));
        Intent detail = next();
        assertEquals(EltetecDefaultTicketCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 0));
        // The balance travels to the detail as a plain, unformatted int.
        assertEquals(1200, detail.getIntExtra("ELTETEC_OFFERWALL_TICKET_POINT", 0));
        tap(home.findViewById(R.id.eltetec_help));
        assertEquals(EltetecDefaultTicketHelpActivity.class.getName(), next().getComponent().getClassName());
        tap(home.findViewById(R.id.eltetec_history));
        assertEquals(EltetecDefaultTicketHistoryActivity.class.getName(), next().getComponent().getClassName());
        tap(home.findViewById(R.id.eltetec_menu));
        assertEquals(EltetecDefaultTicketMenuActivity.class.getName(), next().getComponent().getClassName());
        tap(home.findViewById(R.id.eltetec_more));
        Intent more = next();
        assertEquals(EltetecDefaultActivity.class.getName(), more.getComponent().getClassName());
        // The more button reopens the general offerwall screen with the tab state set to 2.
        assertEquals(2, ((OfferwallParams) more.getSerializableExtra(OfferwallParams.EXTRA_DATA)).getTabState().getTab());
    }

    @Test
    public void catalogueListsCouponsAndOpensTheirDetail() throws Exception {
        EltetecDefaultTicketCouponActivity shop = catalogue();
        RecyclerView list = shop.findViewById(R.id.eltetec_recycler);
        assertEquals("Gift card", text(row(list, 1), R.id.eltetec_name));
        assertEquals("1,000 P", text(row(list, 1), R.id.eltetec_point));

        tap(row(list, 1).findViewById(R.id.eltetec_container));
        Intent detail = next();
        assertEquals(EltetecDefaultTicketCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Unlike the home list, the catalogue has no entry row. Position 1 (Gift card) passes
        // index 2 and position 0 passes index 1, so the index is the position plus one.
        assertEquals(2, detail.getIntExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 0));
        assertEquals(1200, detail.getIntExtra("ELTETEC_OFFERWALL_TICKET_POINT", 0));
    }

    @Test
    public void detailShowsTheCouponAndOpensTheSmsCheck() throws Exception {
        // -1 keeps the balance the catalogue sent. The first catalogue coupon is requested from
        // prod_view.pin with cp_no 1.
        EltetecDefaultTicketCouponDetailActivity detail = detail(-1);
        assertEquals("1", StandInServer.lastParams("/new/api/product/prod_view.pin").getString("cp_no"));
        assertEquals("Coffee", text(detail, R.id.eltetec_name));
        assertEquals("300 P", text(detail, R.id.eltetec_point));

        tap(detail.findViewById(R.id.eltetec_confirm));
        Intent auth = next();
        assertEquals(EltetecDefaultTicketAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The auth screen receives the same coupon index the detail was opened with.
        assertEquals(1, auth.getIntExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 0));
    }

    @Test
    public void couponIsBoughtWithSmsCodeAndTheResultReturnsHome() throws Exception {
        EltetecDefaultTicketAuthActivity auth = auth();
        // Entering the phone taps the screen's own confirm, which requests sms_send.pin and
        // reports success with a toast.
        type(auth, "01012345678");
        StandInServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_auth_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("01012345678", StandInServer.lastParams("/new/api/product/sms_send.pin").getString("phno"));

        type(auth, "123456");
        // The code step asks again in a dialog. Only that dialog's confirm sends sms_auth.pin,
        // carrying the phone from the first step, the code and the coupon.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_confirm));
        EltetecDefaultTicketAuthResultActivity result = open(EltetecDefaultTicketAuthResultActivity.class, next());
        JSONObject sent = StandInServer.lastParams(AUTH);
        assertEquals("01012345678", sent.getString("phno"));
        assertEquals("123456", sent.getString("exno"));
        assertEquals("1", sent.getString("cp_no"));
        // The auth screen finishes once the result screen is started.
        assertTrue(auth.isFinishing());

        tap(result.findViewById(R.id.eltetec_confirm));
        Intent home = next();
        assertEquals(EltetecDefaultTicketActivity.class.getName(), home.getComponent().getClassName());
        // The result screen returns home with FLAG_ACTIVITY_CLEAR_TOP set. The flag is checked by
        // masking, so other flags may also be set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(result.isFinishing());
    }

    @Test
    public void balancePhoneLengthCodeAndExpiryRules() throws Exception {
        // The first coupon costs 300, so a balance of 299 stops at the toast and starts nothing,
        // while 300 exactly is enough.
        EltetecDefaultTicketCouponDetailActivity poor = detail(299);
        tap(poor.findViewById(R.id.eltetec_confirm));
        assertEquals("You do not have enough P.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A copy of the original intent keeps the coupon index and the other extras, with only the
        // balance overwritten.
        EltetecDefaultTicketCouponDetailActivity enough = open(EltetecDefaultTicketCouponDetailActivity.class,
                new Intent(poor.getIntent()).putExtra("ELTETEC_OFFERWALL_TICKET_POINT", 300));
        // Waits for the prod_view.pin reply to fill the description before confirm is tapped.
        StandInServer.await(() -> "One coffee".equals(text(enough, R.id.eltetec_desc)));
        tap(enough.findViewById(R.id.eltetec_confirm));
        EltetecDefaultTicketAuthActivity auth = open(EltetecDefaultTicketAuthActivity.class, next());
        // A seven-digit number is refused with a dialog and no SMS is requested, while the
        // eight-digit number below is accepted.
        type(auth, "1234567");
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_auth_phone_waring2), dialogText());
        assertNull(StandInServer.lastParams("/new/api/product/sms_send.pin"));
        type(auth, "12345678");
        // The title switching to the number-entry prompt shows that the screen has moved from the
        // phone step to the code step.
        StandInServer.await(() -> text(auth, R.id.eltetec_auth_title).equals(app.getString(R.string.eltetec_offerwall_ticket_auth_number)));

        type(auth, "654321");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_confirm));
        // A refused code shows the server's message in the ticket dialog, and no result screen is
        // started.
        StandInServer.await(() -> "wrong value: exno".equals(dialogText()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Advancing the main looper by three minutes runs the screen's delayed work. Afterwards an
        // entered code meets the re-try dialog instead of being sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Clearing here lets the await see only the new sms_send.pin, and makes the assertNull on
        // AUTH cover just the expired attempt.
        StandInServer.clear();
        type(auth, "123456");
        // Kept so its confirm can be tapped after dialogText has read the message.
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_auth_re_try), dialogText());
        // Confirming the expiry dialog sends a new SMS to the eight-digit phone already entered,
        // not the typed code.
        tap(expired.findViewById(R.id.eltetec_confirm));
        StandInServer.await(() -> sent("/new/api/product/sms_send.pin"));
        assertEquals("12345678", StandInServer.lastParams("/new/api/product/sms_send.pin").getString("phno"));
        assertNull(StandInServer.lastParams(AUTH));
        // Going back from the code step closes the auth screen.
        auth.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void historyListsTheRowsAndTheFilterReloads() throws Exception {
        EltetecDefaultTicketActivity home = home();
        tap(home.findViewById(R.id.eltetec_history));
        EltetecDefaultTicketHistoryActivity history = open(EltetecDefaultTicketHistoryActivity.class, next());
        RecyclerView list = history.findViewById(R.id.eltetec_recycler);
        StandInServer.await(() -> list.getAdapter() != null);
        assertEquals("Sample App", text(row(list, 0), R.id.eltetec_history_title));
        assertEquals("Expires 2025-05-01", text(row(list, 0), R.id.eltetec_history_expire));
        // The history screen repeats the balance, with the unit.
        assertEquals("1,200 P", text(history, R.id.eltetec_point));
        JSONObject first = StandInServer.lastParams("/new/offer_history.pin");
        // The first load is sent with period_type 0 and point_type 9.
        assertEquals("0", first.getString("period_type"));
        assertEquals("9", first.getString("point_type"));

        tap(history.findViewById(R.id.eltetec_search_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        // Picking date position 1 and condition position 2 reloads with period_type 1 and
        // point_type 1, and the date label becomes the one-month text.
        pick(filter.findViewById(R.id.eltetec_list_date), 1);
        pick(filter.findViewById(R.id.eltetec_list_condition), 2);
        // Cleared so that the await waits for the reload and not for the first load.
        StandInServer.clear();
        tap(filter.findViewById(R.id.eltetec_confirm));
        StandInServer.await(() -> sent("/new/offer_history.pin"));
        JSONObject again = StandInServer.lastParams("/new/offer_history.pin");
        assertEquals("1", again.getString("period_type"));
        assertEquals("1", again.getString("point_type"));
        assertEquals("1 month", text(history, R.id.eltetec_date));
    }

    @Test
    public void helpShowsTheFourCardsWithTheUnit() throws Exception {
        EltetecDefaultTicketActivity home = home();
        tap(home.findViewById(R.id.eltetec_help));
        EltetecDefaultTicketHelpActivity help = open(EltetecDefaultTicketHelpActivity.class, next());
        // The help title comes from the first menu category string.
        assertEquals(app.getString(R.string.eltetec_offerwall_ticket_menu_category1), text(help, R.id.eltetec_title));
        // Both sampled cards name P, the unit the shop's points are shown in.
        assertEquals("Earn P by completing offers.", text(help, R.id.eltetec_help1_text));
        assertEquals("Check your P and coupons in History.", text(help, R.id.eltetec_help3_text));
    }

    @Test
    public void menuRowsOpenHelpHistoryPagesAndContact() throws Exception {
        EltetecDefaultTicketActivity home = home();
        tap(home.findViewById(R.id.eltetec_menu));
        EltetecDefaultTicketMenuActivity menu = open(EltetecDefaultTicketMenuActivity.class, next());
        // The five rows lead, in order, to help, history, the agreement page, the privacy page and
        // contact.
        int[] rows = {R.id.eltetec_include1, R.id.eltetec_include2, R.id.eltetec_include3, R.id.eltetec_include4, R.id.eltetec_include5};
        String[] opened = new String[5];
        for (int i = 0; i < rows.length; i++) {
            tap(menu.findViewById(rows[i]));
            Intent intent = next();
            String url = intent.getStringExtra("ELTETEC_OFFERWALL_WEBVIEW_URL");
            // Web pages carry their address in ELTETEC_OFFERWALL_WEBVIEW_URL, while other screens
            // are told apart by their component class, so one array holds both kinds.
            opened[i] = url != null ? url : intent.getComponent().getClassName();
        }
        assertEquals(EltetecDefaultTicketHelpActivity.class.getName(), opened[0]);
        assertEquals(EltetecDefaultTicketHistoryActivity.class.getName(), opened[1]);
        assertTrue(opened[2].endsWith("/agree.html"));
        assertTrue(opened[3].endsWith("/privacy.html"));
        assertEquals(EltetecContactActivity.class.getName(), opened[4]);
    }

    // --- the way there: init, terms, home, catalogue, detail, SMS check ---

    private EltetecOfferwall start(String user) {
        // A new instance is built on every call. init comes before the start, and both receive the
        // application context.
        EltetecOfferwall offerwall = new EltetecOfferwall();
        offerwall.init(app, "910693", user);
        offerwall.startEltetecOfferwallActivity(app);
        return offerwall;
    }

    private EltetecDefaultTicketTermActivity term() throws Exception {
        // user-1 is the user whose start opens the terms screen.
        start("user-1");
        return open(EltetecDefaultTicketTermActivity.class, next());
    }

    private EltetecDefaultTicketActivity home() throws Exception {
        EltetecDefaultTicketTermActivity term = term();
        ((CheckBox) term.findViewById(R.id.eltetec_check1)).setChecked(true);
        ((CheckBox) term.findViewById(R.id.eltetec_check2)).setChecked(true);
        tap(term.findViewById(R.id.eltetec_term_ok));
        acceptPermission();
        EltetecDefaultTicketActivity home = open(EltetecDefaultTicketActivity.class, next());
        RecyclerView list = home.findViewById(R.id.eltetec_recycler);
        // The adapter is set only once the home's data has arrived. Returning earlier would leave
        // row() nothing to lay out.
        StandInServer.await(() -> list.getAdapter() != null);
        return home;
    }

    private EltetecDefaultTicketCouponActivity catalogue() throws Exception {
        RecyclerView coupons = home().findViewById(R.id.eltetec_recycler);
        // Row 0 of the home is the entry to the catalogue.
        tap(row(coupons, 0).findViewById(R.id.eltetec_container));
        EltetecDefaultTicketCouponActivity shop = open(EltetecDefaultTicketCouponActivity.class, next());
        RecyclerView list = shop.findViewById(R.id.eltetec_recycler);
        StandInServer.await(() -> list.getAdapter() != null);
        return shop;
    }

    /** The detail of the catalogue's first coupon, with the balance replaced when point >= 0. */
    private EltetecDefaultTicketCouponDetailActivity detail(int point) throws Exception {
        RecyclerView list = catalogue().findViewById(R.id.eltetec_recycler);
        tap(row(list, 0).findViewById(R.id.eltetec_container));
        Intent intent = next();
        // The balance is put in before the screen is built, so the screen reads it at creation. A
        // negative argument leaves the balance the catalogue sent.
        if (point >= 0) {
            intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", point);
        }
        EltetecDefaultTicketCouponDetailActivity detail = open(EltetecDefaultTicketCouponDetailActivity.class, intent);
        // Also serves as the wait for the prod_view.pin reply, so callers get a fully filled
        // screen.
        StandInServer.await(() -> "One coffee".equals(text(detail, R.id.eltetec_desc)));
        return detail;
    }

    private EltetecDefaultTicketAuthActivity auth() throws Exception {
        // Chains all the way from init to the auth screen.
        tap(detail(-1).findViewById(R.id.eltetec_confirm));
        return open(EltetecDefaultTicketAuthActivity.class, next());
    }

    // --- small helpers ---

    private void acceptPermission() throws Exception {
        // Takes whichever alert dialog is latest. Any earlier alert must therefore be reset first,
        // as the closed-shop test does.
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Intent next() throws Exception {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so successive calls yield the started intents in order, each
        // seen once.
        Intent[] next = new Intent[1];
        StandInServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its first requests are
        // already under way when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(View view) {
        // Moving the clock a second per tap keeps taps apart for any time-based double-tap guard.
        // assertTrue fails the test when no click listener ran.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    private static void type(Activity auth, String text) {
        ((EditText) auth.findViewById(R.id.eltetec_edit)).setText(text);
        // The same confirm serves both the phone step and the code step; which request follows
        // depends on the step the screen is in.
        tap(auth.findViewById(R.id.eltetec_confirm));
    }

    private static void pick(ListView list, int position) {
        // The row is built straight from the adapter, so the ListView needs no layout. Clicking
        // its check box selects that position.
        list.getAdapter().getView(position, null, list).findViewById(R.id.eltetec_check).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring with zero specs and laying out a tall area makes the list bind holders for the
        // top rows. findViewHolderForAdapterPosition returns null for any row not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the latest ticket dialog, or null while another dialog is the latest. */
    private static String dialogText() {
        // A dialog without an eltetec_title view, such as an alert, gives null.
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_title);
        return title == null ? null : text(title);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Object parent, int id) {
        // Accepts either an activity or a view as the parent to search.
        return text(parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id));
    }

    private static boolean sent(String path) {
        // An exception from lastParams becomes an AssertionError, so this check can serve as an
        // await condition.
        try {
            return StandInServer.lastParams(path) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
