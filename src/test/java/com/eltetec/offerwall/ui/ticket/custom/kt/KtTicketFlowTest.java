/*
 * Robolectric tests drive the point-shop screens whose classes carry the Kt prefix, under
 * publisher key 910913. openHome performs the whole start: init, the terms with both boxes
 * checked, the agreement and the dialog's positive button. It returns the home screen. Each later
 * screen is built from the intent the previous one started, read mostly from that activity's own
 * shadow. StandInServer answers every call and records its parameters for lastParams and count.
 * Some rule tests open a screen directly from a hand-built intent carrying OfferwallParams, and
 * decrypt turns user keys found in page links back into clear text.
 */
package com.eltetec.offerwall.ui.ticket.custom.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.R;
import com.eltetec.offerwall.StandInServer;
import com.eltetec.offerwall.core.OfferwallParams;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
 * The KT point shop (publisher key 910913), each job started the way a host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class KtTicketFlowTest {
    /**
     * The key the tests expect the SDK to hold. coupon_box.pin must send it as cp_state, and
     * decrypt takes its AES key from it.
     */
    private static final String SDK_KEY = "SDKKEY0123456789ABCDEF01";
    /**
     * Its shadow is read only in openHome; later screens are read from their own activity's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Clearing leaves lastParams and count with only this test's requests, so count reaching 2
        // in the history test means exactly one reload.
        StandInServer.clear();
    }

    @Test
    public void termsThenHomeWithTabsBannersAndCards() throws Exception {
        EltetecKtTicketActivity home = openHome();

        // openHome read termSubTitle from the terms screen before that screen closed: it is the
        // sub-title string formatted with the shop title.
        assertEquals(app.getString(R.string.eltetec_offerwall_kt_ticket_term_sub_title, "Point Shop"), termSubTitle);
        assertNotNull(StandInServer.lastParams("/new/agree.pin"));
        assertEquals("Point Shop", text(home, R.id.eltetec_title));
        assertEquals("1,200 P", text(home, R.id.eltetec_point));
        RecyclerView list = home.findViewById(R.id.eltetec_recycler);
        // names joins every laid-out row, so the left tab shows Coffee alone.
        assertEquals("Coffee", names(list));
        assertEquals(View.VISIBLE, home.findViewById(R.id.eltetec_mobile_new).getVisibility());

        // The right tab swaps the list to Gift card and hides the mobile_new view.
        tap(home.findViewById(R.id.eltetec_tab_right));
        assertEquals("Gift card", names(list));
        assertEquals(View.GONE, home.findViewById(R.id.eltetec_mobile_new).getVisibility());

        ViewPager2 pager = home.findViewById(R.id.eltetec_viewpager);
        // There is one banner page. ViewPager2 holds its pages in an inner RecyclerView, hence
        // getChildAt(0) twice after the pager is laid out.
        assertEquals(1, pager.getAdapter().getItemCount());
        layout(pager);
        tap(((RecyclerView) pager.getChildAt(0)).getChildAt(0));
        // The banner opens its landing address as the data of a started intent.
        assertEquals("https://land.example/app/1001", shadowOf(home).getNextStartedActivity().getDataString());
        // The large banner container is shown and opens an address of its own.
        assertEquals(View.VISIBLE, home.findViewById(R.id.eltetec_banner_container).getVisibility());
        tap(home.findViewById(R.id.eltetec_banner_container));
        assertEquals("https://land.example/big", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void couponExchangedOnDetailShowsStandInPin() throws Exception {
        EltetecKtTicketActivity home = openHome();
        EltetecKtTicketCouponDetailActivity detail = open(EltetecKtTicketCouponDetailActivity.class, tapRow(home, 0));
        StandInServer.await(() -> "Coffee".equals(text(detail, R.id.eltetec_name)));
        // The total of 1,200 P minus the coupon's 300 P leaves 900 P, each shown with the unit.
        assertEquals("1,200 P", text(detail, R.id.eltetec_total_point));
        assertEquals("300 P", text(detail, R.id.eltetec_deduct_point));
        assertEquals("900 P", text(detail, R.id.eltetec_remain_point));

        ((CheckBox) detail.findViewById(R.id.eltetec_coupon_term)).setChecked(true);
        tap(detail.findViewById(R.id.eltetec_confirm));
        // With the box checked, confirm exchanges through kt_exchange.pin and starts the result
        // screen.
        Intent result = awaitStarted(detail);

        assertEquals("1", StandInServer.lastParams("/new/api/product/kt_exchange.pin").getString("cp_no"));
        // The default here is true, so only an explicit false passes: the exchanged coupon is
        // marked as not mobile.
        assertFalse(result.getBooleanExtra("ELTETEC_OFFERWALL_MOBILE_COUPON", true));
        EltetecKtTicketAuthResultActivity screen = open(EltetecKtTicketAuthResultActivity.class, result);
        assertEquals("1234-5678-9012", text(screen, R.id.eltetec_coupon_num));
        assertTrue(text(screen, R.id.eltetec_pay_date).contains("2024-05-01"));
        assertTrue(text(screen, R.id.eltetec_expire_date).contains("2024-08-01"));
        // This non-mobile result shows the coupon_no view, which the mobile case checks is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eltetec_coupon_no).getVisibility());
        tap(screen.findViewById(R.id.eltetec_coupon_box));
        Intent box = shadowOf(screen).getNextStartedActivity();
        assertEquals(EltetecKtTicketCouponBoxActivity.class.getName(), box.getComponent().getClassName());
        // The coupon box is opened with its flag extra set to true.
        assertTrue(box.getBooleanExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", false));
    }

    @Test
    public void mobileCouponBoughtWithPhoneShowsStandInPin() throws Exception {
        EltetecKtTicketActivity home = openHome();
        // The first row on the right tab is Gift card, which leads to the phone purchase screen
        // instead of an immediate exchange.
        tap(home.findViewById(R.id.eltetec_tab_right));
        EltetecKtTicketCouponDetailActivity detail = open(EltetecKtTicketCouponDetailActivity.class, tapRow(home, 0));
        StandInServer.await(() -> "Gift card".equals(text(detail, R.id.eltetec_name)));
        ((CheckBox) detail.findViewById(R.id.eltetec_coupon_term)).setChecked(true);
        tap(detail.findViewById(R.id.eltetec_confirm));

        // Read from the detail's shadow, because the detail, not the home, starts the purchase
        // screen.
        EltetecKtTicketMobileCouponExchangeActivity buy = open(EltetecKtTicketMobileCouponExchangeActivity.class,
                shadowOf(detail).getNextStartedActivity());
        StandInServer.await(() -> "Gift card".equals(text(buy, R.id.eltetec_name)));
        ((TextView) buy.findViewById(R.id.eltetec_phone)).setText("01012345678");
        ((CheckBox) buy.findViewById(R.id.eltetec_coupon_term)).setChecked(true);
        tap(buy.findViewById(R.id.eltetec_confirm));
        // The purchase asks again in a dialog, and only that dialog's confirm sends prod_buy.pin.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_confirm));
        Intent result = awaitStarted(buy);

        assertEquals("01012345678", StandInServer.lastParams("/new/api/product/prod_buy.pin").getString("phno"));
        // Gift card is coupon 2, sent together with the entered phone.
        assertEquals("2", StandInServer.lastParams("/new/api/product/prod_buy.pin").getString("cp_no"));
        // The default here is false, so only an explicit true passes.
        assertTrue(result.getBooleanExtra("ELTETEC_OFFERWALL_MOBILE_COUPON", false));
        EltetecKtTicketAuthResultActivity screen = open(EltetecKtTicketAuthResultActivity.class, result);
        assertEquals("2345-6789-0123", text(screen, R.id.eltetec_coupon_num));
        assertTrue(text(screen, R.id.eltetec_pay_date).contains("2024-05-01"));
        assertEquals(View.GONE, screen.findViewById(R.id.eltetec_coupon_no).getVisibility());
    }

    @Test
    public void historyListsStandInRows() throws Exception {
        EltetecKtTicketActivity home = openHome();
        tap(home.findViewById(R.id.eltetec_history));
        EltetecKtTicketHistoryActivity history = open(EltetecKtTicketHistoryActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.eltetec_recycler);
        // Waiting for exactly one item makes sure the list holds the reply and not an empty
        // adapter.
        StandInServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The first load is sent with point_type 9.
        assertEquals("9", StandInServer.lastParams("/new/offer_history.pin").getString("point_type"));
        assertEquals("1,200 P", text(history, R.id.eltetec_point));
        tap(history.findViewById(R.id.eltetec_search_filter));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_confirm));
        // Confirming the filter without changes still reloads; count reaching 2 covers the first
        // load plus the reload.
        StandInServer.await(() -> count("/new/offer_history.pin") == 2);
    }

    @Test
    public void couponBoxListsStandInCoupons() throws Exception {
        EltetecKtTicketActivity home = openHome();
        tap(home.findViewById(R.id.eltetec_coupon_box));
        EltetecKtTicketCouponBoxActivity box = open(EltetecKtTicketCouponBoxActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = box.findViewById(R.id.eltetec_recycler);
        StandInServer.await(() -> list.getAdapter() != null);
        // Laid out so that the list's children exist for getChildAt.
        layout(list);

        assertEquals(SDK_KEY, StandInServer.lastParams("/new/api/product/coupon_box.pin").getString("cp_state"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Of the two children, child 1 holds the pin checked here and the shop button.
        assertEquals("1234-5678-9012", text(list.getChildAt(1), R.id.eltetec_coupon_num));
        tap(list.getChildAt(1).findViewById(R.id.eltetec_shop));
        assertEquals("https://shop.offerwall.example/", shadowOf(box).getNextStartedActivity().getDataString());
        tap(box.findViewById(R.id.eltetec_register_coupon));
        Uri register = awaitStarted(box).getData();
        assertEquals("/mycoupon/rec_reg/reward/reward_list.pin", register.getPath());
        // The register link carries the user in usrkey, which decrypts with SDK_KEY back to
        // user-1.
        assertEquals("user-1", decrypt(register.getQueryParameter("usrkey")));
    }

    @Test
    public void phoneFeeAndExchangeCardsOpenTheirPagesWithTheEncryptedUser() throws Exception {
        EltetecKtTicketActivity home = openHome();
        tap(home.findViewById(R.id.eltetec_phone_fee));
        // The queue is read after each tap so that the two started intents are not mixed up.
        Uri fee = awaitStarted(home).getData();
        tap(home.findViewById(R.id.eltetec_exchange_point));
        Uri charge = awaitStarted(home).getData();

        assertEquals("/mobile/rec_reg/index.html", fee.getPath());
        assertEquals("910913", fee.getQueryParameter("pubkey"));
        // The fee page gets the publisher key in clear and the user encrypted in dt. The charge
        // page gets the user encrypted in usrkey, plus type 2.
        assertEquals("user-1", decrypt(fee.getQueryParameter("dt")));
        assertEquals("/mobile/charge", charge.getPath());
        assertEquals("user-1", decrypt(charge.getQueryParameter("usrkey")));
        assertEquals("2", charge.getQueryParameter("type"));
    }

    // ---- the rules these screens rest on ----

    @Test
    public void detailNeedsTheBoxCheckedAndNoNegativeRemainder() throws Exception {
        EltetecKtTicketActivity home = openHome();
        Intent intent = tapRow(home, 0);
        EltetecKtTicketCouponDetailActivity detail = open(EltetecKtTicketCouponDetailActivity.class, intent);
        StandInServer.await(() -> "Coffee".equals(text(detail, R.id.eltetec_name)));
        tap(detail.findViewById(R.id.eltetec_confirm));
        // Confirm without the box checked stops at a warning dialog.
        assertEquals(app.getString(R.string.eltetec_offerwall_kt_ticket_coupon_detail_term_waring), dialogText());

        // The same intent is reused with only its balance overwritten, so the list is not tapped
        // again.
        intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", 299);
        EltetecKtTicketCouponDetailActivity poor = open(EltetecKtTicketCouponDetailActivity.class, intent);
        StandInServer.await(() -> "Coffee".equals(text(poor, R.id.eltetec_name)));
        // 299 minus 300 would be -1, but the remainder shows 0 P. Confirming is then refused with
        // the not-enough dialog and no kt_exchange.pin is sent.
        assertEquals("0 P", text(poor, R.id.eltetec_remain_point));
        ((CheckBox) poor.findViewById(R.id.eltetec_coupon_term)).setChecked(true);
        tap(poor.findViewById(R.id.eltetec_confirm));
        assertEquals(app.getString(R.string.eltetec_offerwall_kt_ticket_coupon_detail_point_not_enough), dialogText());
        assertNull(StandInServer.lastParams("/new/api/product/kt_exchange.pin"));

        // With exactly 300 the remainder reaches zero and the exchange goes through, so a balance
        // equal to the price is enough.
        intent.putExtra("ELTETEC_OFFERWALL_TICKET_POINT", 300);
        EltetecKtTicketCouponDetailActivity exact = open(EltetecKtTicketCouponDetailActivity.class, intent);
        StandInServer.await(() -> "Coffee".equals(text(exact, R.id.eltetec_name)));
        ((CheckBox) exact.findViewById(R.id.eltetec_coupon_term)).setChecked(true);
        tap(exact.findViewById(R.id.eltetec_confirm));
        awaitStarted(exact);
    }

    @Test
    public void mobileCouponNeedsElevenDigitsAndTheTermBox() throws Exception {
        // Built by hand with coupon index 2 and balance 1200, so the purchase screen opens without
        // walking through the home and detail.
        Intent intent = new Intent(app, EltetecKtTicketMobileCouponExchangeActivity.class)
                .putExtra(OfferwallParams.EXTRA_KEY, new OfferwallParams("910913", "user-1"))
                .putExtra("ELTETEC_OFFERWALL_TICKET_COUPON_INDEX", 2)
                .putExtra("ELTETEC_OFFERWALL_TICKET_POINT", 1200);
        EltetecKtTicketMobileCouponExchangeActivity buy = open(EltetecKtTicketMobileCouponExchangeActivity.class, intent);
        TextView phone = buy.findViewById(R.id.eltetec_phone);
        CheckBox term = buy.findViewById(R.id.eltetec_coupon_term);

        // Ten digits are refused with please_insert_phone even with the box checked.
        phone.setText("0101234567");
        term.setChecked(true);
        tap(buy.findViewById(R.id.eltetec_confirm));
        assertEquals(app.getString(R.string.eltetec_please_insert_phone), dialogText());

        phone.setText("01012345678");
        // Eleven digits with the box unchecked give the term warning, and neither refusal sends
        // prod_buy.pin.
        term.setChecked(false);
        tap(buy.findViewById(R.id.eltetec_confirm));
        assertEquals(app.getString(R.string.eltetec_offerwall_kt_ticket_mobile_coupon_deatil_term_warning), dialogText());
        assertNull(StandInServer.lastParams("/new/api/product/prod_buy.pin"));
        // The term link opens the privacy page in the web view screen.
        tap(buy.findViewById(R.id.eltetec_term));
        assertTrue(shadowOf(buy).getNextStartedActivity().getStringExtra("ELTETEC_OFFERWALL_WEBVIEW_URL").endsWith("/privacy-kt.html"));
    }

    @Test
    public void sdkKeyIsRefusedForAParamsWithoutUser() throws Exception {
        // The coupon box is opened straight from OfferwallParams whose user is an empty string.
        Intent intent = new Intent(app, EltetecKtTicketCouponBoxActivity.class)
                .putExtra(OfferwallParams.EXTRA_KEY, new OfferwallParams("910913", ""));
        EltetecKtTicketCouponBoxActivity box = open(EltetecKtTicketCouponBoxActivity.class, intent);
        StandInServer.await(box::isFinishing);

        // The screen still checks the publisher key through sdk_key.pin. It then shows the
        // invalid-key toast and finishes without requesting coupon_box.pin.
        assertEquals("910913", StandInServer.lastParams("/new/sdk_key.pin").getString("pubkey"));
        assertEquals(app.getString(R.string.eltetec_offerwall_invalid_sdk_key), ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.lastParams("/new/api/product/coupon_box.pin"));
    }

    // ---- helpers ----

    private String termSubTitle;

    /** startEltetecOfferwallActivity with key 910913: init.pin, the KT terms, agree.pin, the ad-id dialog, the home. */
    private EltetecKtTicketActivity openHome() throws Exception {
        EltetecOfferwall offerwall = new EltetecOfferwall();
        offerwall.init(app, "910913", "user-1");
        offerwall.startEltetecOfferwallActivity(app);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled from the application's
        // queue.
        StandInServer.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        EltetecKtTicketTermActivity term = open(EltetecKtTicketTermActivity.class, started[0]);
        // Read before the terms close; termsThenHomeWithTabsBannersAndCards asserts on it.
        termSubTitle = text(term, R.id.eltetec_term_content);
        ((CheckBox) term.findViewById(R.id.eltetec_check1)).setChecked(true);
        ((CheckBox) term.findViewById(R.id.eltetec_check2)).setChecked(true);
        tap(term.findViewById(R.id.eltetec_term_ok));
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the terms screen has started the
        // home by the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // The home intent is taken from the terms screen's own shadow.
        EltetecKtTicketActivity home = open(EltetecKtTicketActivity.class, shadowOf(term).getNextStartedActivity());
        RecyclerView list = home.findViewById(R.id.eltetec_recycler);
        StandInServer.await(() -> list.getAdapter() != null);
        // Both dialog shadows are reset so that getLatestDialog and dialogText in the tests see
        // only dialogs opened after the home.
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        return home;
    }

    /** Taps the coupon row at position and returns the intent it starts. */
    private Intent tapRow(EltetecKtTicketActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.eltetec_recycler);
        // Laying out first creates the row views. getChildAt counts laid-out children, so the
        // position matches the adapter only while the list is unscrolled.
        layout(list);
        tap(list.getChildAt(position));
        return shadowOf(home).getNextStartedActivity();
    }

    private static int count(String path) {
        try {
            // Counts every recorded request whose path field equals path. The exception is
            // rethrown unchecked so the call fits inside an await condition.
            return (int) StandInServer.requests().stream().filter(r -> r.optString("path").equals(path)).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Polls the given activity's shadow until it has started something; each intent is removed
        // as it is returned.
        StandInServer.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs let RecyclerView and ViewPager2 bind as many rows as fit in
        // that area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String names(RecyclerView list) {
        layout(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Two rows, Coffee and Gift card, give "Coffee,Gift card", while a single row gives
            // just its name.
            names.append(i == 0 ? "" : ",").append(text(list.getChildAt(i), R.id.eltetec_name));
        }
        return names.toString();
    }

    /** SafeClickListener ignores taps within 600 ms of the last, so the clock moves on first. */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Idling runs whatever the click posted, such as starting a screen or showing a dialog,
        // before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog to contain an eltetec_title view.
        return ((TextView) dialog.findViewById(R.id.eltetec_title)).getText().toString();
    }

    /** What the page's server does with the parameter: AES under the SDK key's first 16 characters. */
    private static String decrypt(String value) throws Exception {
        // ECB with PKCS5 padding. The parameter is Base64 without line wraps, and the clear text
        // is read as UTF-8.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SDK_KEY.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
