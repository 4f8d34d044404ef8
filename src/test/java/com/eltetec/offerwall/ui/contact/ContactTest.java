/*
 * Robolectric tests of the contact screen, driven through the public EltetecOfferwall entry points
 * against StandInServer. The server's request log is cleared before each test, so lastParams only
 * sees that test's traffic. Helpers act as the user: tap() advances the shadow clock, clicks and
 * idles; pick() chooses a row in the newest list dialog; type() fills a field; attachPhoto()
 * answers the gallery pick with a content Uri served by PhotoProvider. The tests cover direct mode
 * with its ad list and privacy link, a full inquiry with an uploaded photo, each form rule in
 * order, a photo deleted before sending, an ad-row tap before the ad list arrives, and a withdrawn
 * member. They also cover the history tab, the terms web page, and a publisher key for which only
 * a dialog appears.
 */
package com.eltetec.offerwall.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.R;
import com.eltetec.offerwall.StandInServer;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.TitledItem;
import com.eltetec.offerwall.ui.common.web.EltetecWebViewActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketTermActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1:1 contact screen a host opens with startEltetecContactActivity, its history tab and the
 * terms web page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built directly; each test calls init on it with its own publisher and user keys.
     */
    private final EltetecOfferwall offerwall = new EltetecOfferwall();

    /** A gallery stand-in: name and size from the Uri (content://photos/NAME?size=N). */
    public static class PhotoProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.parseLong(uri.getQueryParameter("size"))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The type is looked up from the text after the last dot of the name, so the attached
            // file's extension decides the MIME type the screen sees.
            String name = uri.getLastPathSegment();
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Clearing the log keeps the previous test's requests out of lastParams and requests();
        // the server process and its origin carry over.
        StandInServer.clear();
        // Registers the provider under the authority "photos", the host of the Uris that
        // attachPhoto builds.
        Robolectric.setupContentProvider(PhotoProvider.class, "photos");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps past SafeClickListener's 600 ms guard. */
    private static void tap(View view) {
        // One second is well past that guard, so back-to-back taps within a test are each
        // accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    private static void pick(int position) {
        // Reads the newest dialog, so the list dialog must already be open; the position is also
        // passed as the row id.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_list);
        list.performItemClick(null, position, position);
        idle();
    }

    /** Opens the contact screen as a host does, agreeing to the permission dialog. */
    private EltetecContactActivity openContact(String pubKey) throws Exception {
        offerwall.init(app, pubKey, "user-1");
        offerwall.startEltetecContactActivity(app);
        // Without prior agreement a consent dialog comes first; the screen's intent is only issued
        // after its positive button is pressed and the looper is idled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        EltetecContactActivity activity = Robolectric.buildActivity(EltetecContactActivity.class, intent).setup().get();
        // The agree link turns visible only once loading is done, so it serves as the ready
        // signal.
        StandInServer.await(() -> visible(activity, R.id.eltetec_agree_link));
        return activity;
    }

    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the photo row and answers the gallery pick with a photo of the given name and size. */
    private static void attachPhoto(EltetecContactActivity activity, String name, int size) {
        Uri uri = Uri.parse("content://photos/" + name + "?size=" + size);
        // The stream holds exactly size zero bytes, matching the size the provider reports for the
        // same Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[size]));
        tap(activity.findViewById(R.id.eltetec_layout_contact_image));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Feeds the Uri back as the picker's result, as a gallery app would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    @Test
    public void contactOpensInDirectModeWithRelatedAds() throws Exception {
        EltetecContactActivity activity = openContact("123456");

        // Opening the screen sent set.pin with the publisher key and offer_cs_app.pin with the
        // user key.
        assertEquals("123456", StandInServer.lastParams("/new/set.pin").getString("pubkey"));
        assertEquals("user-1", StandInServer.lastParams("/new/offer_cs_app.pin").getString("usrkey"));
        // Opened directly, the screen shows no tab bar; opened from the detail screen it has two
        // tabs (see historyTab).
        assertEquals(View.GONE, activity.findViewById(R.id.eltetec_tab).getVisibility());
        assertEquals("Privacy policy", text(activity, R.id.eltetec_agree_btn_text));

        tap(activity.findViewById(R.id.eltetec_layout_contact_ad));
        ListView ads = ShadowDialog.getLatestDialog().findViewById(R.id.eltetec_list);
        // The ad dialog lists exactly the one ad the server returned for this key.
        assertEquals(1, ads.getAdapter().getCount());
        assertEquals("Sample App", ((TitledItem) ads.getAdapter().getItem(0)).getTitle());
        pick(0);
        assertEquals("Sample App", text(activity, R.id.eltetec_text_contact_ad));

        tap(activity.findViewById(R.id.eltetec_agree_link));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://terms.offerwall.example/privacy.html", link.getDataString());
    }

    @Test
    public void inquiryWithPhotoReachesStandIn() throws Exception {
        EltetecContactActivity activity = openContact("123456");
        tap(activity.findViewById(R.id.eltetec_layout_contact_type));
        pick(0);
        tap(activity.findViewById(R.id.eltetec_layout_contact_ad));
        pick(0);
        type(activity, R.id.eltetec_edit_contact_name, "Kim");
        type(activity, R.id.eltetec_edit_contact_phone, "01012345678");
        type(activity, R.id.eltetec_edit_contact_email, "kim@example.com");
        type(activity, R.id.eltetec_edit_contact_content, "No reward yet");
        tap(activity.findViewById(R.id.eltetec_check_contact_term));
        attachPhoto(activity, "shot.jpg", 2048);
        assertEquals("shot.jpg", text(activity, R.id.eltetec_text_contact_image));

        tap(activity.findViewById(R.id.eltetec_contact_reg));
        StandInServer.await(activity::isFinishing);

        JSONObject params = StandInServer.lastParams("/new/offer_cs_reg.pin");
        // Row 0 of the type dialog sends the contact_type2 string as cs_type.
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_type2), params.getString("cs_type"));
        assertEquals("1001", params.getString("appkey"));
        assertEquals("Kim", params.getString("name"));
        assertEquals("01012345678", params.getString("phone"));
        assertEquals("kim@example.com", params.getString("email"));
        assertEquals("No reward yet", params.getString("content"));
        // The file part is read from the newest logged request, which must be the registration
        // itself.
        JSONObject upload = StandInServer.requests().get(StandInServer.requests().size() - 1)
                .getJSONObject("files").getJSONObject("upload_file");
        assertEquals(2048, upload.getLong("size"));
        // The upload is renamed to offerwall_image_ plus digits, keeping the .jpg extension rather
        // than the picked name.
        assertTrue(upload.getString("filename").matches("offerwall_image_\\d+\\.jpg"));
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formRulesEachGiveTheirMessage() throws Exception {
        EltetecContactActivity activity = openContact("123456");
        View register = activity.findViewById(R.id.eltetec_contact_reg);

        // Each tap fails on the first unmet rule, so the messages come in the order type, ad,
        // name, phone, email, content, agreement.
        tap(register);
        assertEquals(app.getString(R.string.eltetec_please_select_type), ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.eltetec_layout_contact_type));
        pick(0);
        tap(register);
        assertEquals(app.getString(R.string.eltetec_please_select_ad), ShadowToast.getTextOfLatestToast());
        // Switching to row 1, a type that needs no ad, moves the next failure on to the name
        // field.
        tap(activity.findViewById(R.id.eltetec_layout_contact_type));
        pick(1);
        int[] fields = {R.id.eltetec_edit_contact_name, R.id.eltetec_edit_contact_phone,
                R.id.eltetec_edit_contact_email, R.id.eltetec_edit_contact_content};
        int[] messages = {R.string.eltetec_please_insert_name, R.string.eltetec_please_insert_phone,
                R.string.eltetec_please_insert_email, R.string.eltetec_please_insert_question};
        for (int i = 0; i < fields.length; i++) {
            tap(register);
            assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // Filling the field just reported makes the next tap fail on the field after it.
            type(activity, fields[i], "x");
        }
        tap(register);
        assertEquals(app.getString(R.string.eltetec_please_agree_term), ShadowToast.getTextOfLatestToast());

        // Both rejected photos leave the label at its default text.
        attachPhoto(activity, "anim.gif", 10);
        assertEquals(app.getString(R.string.eltetec_offerwall_image_mine_type_error), ShadowToast.getTextOfLatestToast());
        attachPhoto(activity, "big.png", 5120001);
        assertEquals(app.getString(R.string.eltetec_offerwall_image_file_size_over), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_image), text(activity, R.id.eltetec_text_contact_image));
        // None of the failed taps sent a registration.
        assertNull(StandInServer.lastParams("/new/offer_cs_reg.pin"));

        // A type that needs no ad is sent without one.
        tap(activity.findViewById(R.id.eltetec_check_contact_term));
        tap(register);
        StandInServer.await(activity::isFinishing);
        // With no ad chosen, appkey is sent as an empty string.
        assertEquals("", StandInServer.lastParams("/new/offer_cs_reg.pin").getString("appkey"));
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoGoneBeforeSendingIsReportedAndNothingIsSent() throws Exception {
        EltetecContactActivity activity = openContact("123456");
        tap(activity.findViewById(R.id.eltetec_layout_contact_type));
        pick(1);
        for (int id : new int[]{R.id.eltetec_edit_contact_name, R.id.eltetec_edit_contact_phone,
                R.id.eltetec_edit_contact_email, R.id.eltetec_edit_contact_content}) {
            type(activity, id, "x");
        }
        tap(activity.findViewById(R.id.eltetec_check_contact_term));
        attachPhoto(activity, "shot.jpg", 2048);
        // The file exists after the photo is attached, since delete returns true; removing it
        // leaves nothing to read at send time.
        assertTrue(new File(app.getApplicationInfo().dataDir, "temp_file").delete());

        tap(activity.findViewById(R.id.eltetec_contact_reg));
        StandInServer.await(activity::isFinishing);
        // The screen still closes, but no registration reached the server and the network-error
        // toast is shown.
        assertNull(StandInServer.lastParams("/new/offer_cs_reg.pin"));
        assertEquals(app.getString(R.string.eltetec_offerwall_network_error), ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the ad row while the server has not yet answered with the ad list. */
    @Test
    public void adRowTappedBeforeTheAdListArrives() throws Exception {
        offerwall.init(app, "123456", "user-1");
        offerwall.startEltetecContactActivity(app);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only create() runs here, leaving the remaining lifecycle steps until the server property
        // has been redirected.
        ActivityController<EltetecContactActivity> contact = Robolectric.buildActivity(EltetecContactActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        // Polls the log for about five seconds at most (500 × 10 ms) without idling the looper.
        for (int i = 0; i < 500 && StandInServer.lastParams("/new/set.pin") == null; i++) {
            Thread.sleep(10);
        }
        // set.pin has reached the stand-in; the ad list request goes to a server that never answers.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Only requests made from here on go to the silent port; set.pin was already logged.
            System.setProperty("eltetec.offerwall.server", "http://127.0.0.1:" + silent.getLocalPort());
            EltetecContactActivity activity = contact.start().postCreate(null).resume().visible().get();
            StandInServer.await(() -> visible(activity, R.id.eltetec_layout_contact_ad));
            tap(activity.findViewById(R.id.eltetec_layout_contact_ad));
            assertEquals(app.getString(R.string.eltetec_not_found_contact_ad), ShadowToast.getTextOfLatestToast());

            // The timed-out request is retried against the stand-in, so no answer is left pending.
            StandInServer.start();
            StandInServer.await(() -> visible(activity, R.id.eltetec_agree_link));
        }
    }

    @Test
    public void withdrawnMemberGetsTheWithdrawalDialogAndTheScreenCloses() throws Exception {
        // Agreement is stored up front, so no consent dialog appears and the intent is issued at
        // once.
        OfferwallPrefs.getInstance().setPrivacyAgree(app, true);
        // The server answers this user key as a withdrawn member.
        offerwall.init(app, "123456", "user-withdrawn");
        offerwall.startEltetecContactActivity(app);
        EltetecContactActivity activity = Robolectric.buildActivity(EltetecContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_withdraw_result), shadowOf(dialog).getMessage().toString());
        // The agreement flag is already cleared before the dialog is dismissed.
        assertFalse(OfferwallPrefs.getInstance().isPrivacyAgree(app));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyTabOfTheDetailContactListsRowsOrItsEmptyPanel() throws Exception {
        EltetecContactActivity activity = historyTab("user-1");
        StandInServer.await(() -> visible(activity, R.id.eltetec_history_found));
        RecyclerView rows = activity.findViewById(R.id.eltetec_recycler);
        // user-1 has exactly one history row, while user-new below gets the not-found panel.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sample App", text(row, R.id.eltetec_name));
        assertEquals("2024-05-01", text(row, R.id.eltetec_date));
        assertEquals("100 P", text(row, R.id.eltetec_coin));
        assertEquals("user-1", StandInServer.lastParams("/new/offer_point_lists.pin").getString("usrkey"));

        EltetecContactActivity empty = historyTab("user-new");
        StandInServer.await(() -> visible(empty, R.id.eltetec_history_not_found));
        assertEquals(app.getString(R.string.eltetec_offerwall_history_not_found), text(empty, R.id.eltetec_history_not_found_title));
    }

    /** The contact screen that the detail screen's contact button opens, on its history tab. */
    private EltetecContactActivity historyTab(String userKey) throws Exception {
        offerwall.init(app, "123456", userKey);
        offerwall.startEltetecOfferwallDetailActivity(app, "1001");
        // The consent dialog shows only when no activity was started, so it is answered only in
        // that case.
        if (shadowOf(app).peekNextStartedActivity() == null) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        Activity detail = Robolectric.buildActivity(EltetecDefaultDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(detail.findViewById(R.id.eltetec_contact));
        EltetecContactActivity activity = Robolectric.buildActivity(EltetecContactActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.eltetec_tab);
        // Opened this way the screen has two tabs, and index 1 is the history tab.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        return activity;
    }

    /** The point shop's term screen opens its terms page in the web page screen. */
    @Test
    public void termsLinkOpensTheWebPage() throws Exception {
        offerwall.init(app, "910693", "user-1");
        offerwall.startEltetecOfferwallActivity(app);
        StandInServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // With this publisher key, starting the offerwall opens the ticket term screen, built here
        // from that intent.
        Activity term = Robolectric.buildActivity(EltetecDefaultTicketTermActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(term.findViewById(R.id.eltetec_term1));

        EltetecWebViewActivity page = Robolectric.buildActivity(EltetecWebViewActivity.class,
                shadowOf(term).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.eltetec_webview);
        // The web screen loads the terms URL into its own WebView rather than handing it to a
        // browser.
        assertEquals("https://terms.example/etc/YOUR_APP_ID/agree.html", shadowOf(web).getLastLoadedUrl());
        tap(page.findViewById(R.id.eltetec_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void typeElevenShowsOnlyTheDialog() {
        offerwall.init(app, "911715", "user-1");
        offerwall.startEltetecContactActivity(app);

        // The dialog appears during the call itself, with no idling or server wait, and no screen
        // is started.
        assertEquals(app.getString(R.string.eltetec_offerwall_contact_popup_skp),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
