/*
 * Gives a host app one place to set up and open an offerwall. init stores the publisher and user
 * keys in OfferwallPrefs, builds the shared OfferwallParams in config and takes one battery
 * snapshot into it; for ticket keys it also prepares an OfferwallInit flow. The setter methods
 * then write into config. Because each init call builds a new config, setter values chosen earlier
 * do not carry over. The start and view methods clear the stored close flag, apply default and
 * per-policy presets to config, pick a screen by switching on the stored publisher key, and pass
 * config to each activity as an extra.
 */
package com.eltetec.offerwall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eltetec.offerwall.core.AdPointLoader;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.ContactType;
import com.eltetec.offerwall.core.CustomTabController;
import com.eltetec.offerwall.core.DefaultTabView;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.FanPlusView;
import com.eltetec.offerwall.core.KbPayView;
import com.eltetec.offerwall.core.ListState;
import com.eltetec.offerwall.core.LpointView;
import com.eltetec.offerwall.core.Logger;
import com.eltetec.offerwall.core.NoHeaderOfferListItem;
import com.eltetec.offerwall.core.OfferListTab;
import com.eltetec.offerwall.core.OfferwallInit;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.core.OfferwallTabPage;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.PermissionRequester;
import com.eltetec.offerwall.core.SimpleOfferListFragment;
import com.eltetec.offerwall.core.TabPage;
import com.eltetec.offerwall.core.TheSsenView;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.core.VisibilityListener;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactLandscapeActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;
import com.eltetec.offerwall.ui.custom.basic_category.EltetecCategoryActivity;
import com.eltetec.offerwall.ui.custom.comico.EltetecComicoActivity;
import com.eltetec.offerwall.ui.custom.fanplus.EltetecFanPlusActivity;
import com.eltetec.offerwall.ui.custom.hana.EltetecHanaActivity;
import com.eltetec.offerwall.ui.custom.ibk.EltetecIBKActivity;
import com.eltetec.offerwall.ui.custom.kbpay.EltetecKbPayActivity;
import com.eltetec.offerwall.ui.custom.lezhin.EltetecLezhinActivity;
import com.eltetec.offerwall.ui.custom.lpoint.EltetecLpointActivity;
import com.eltetec.offerwall.ui.custom.thessen.EltetecTheSsenActivity;
import com.eltetec.offerwall.ui.custom.wezuro.EltetecWezuroActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketActivity;
import com.eltetec.offerwall.ui.ticket.custom.basic.EltetecDefaultTicketTermActivity;
import com.eltetec.offerwall.ui.ticket.custom.kt.EltetecKtTicketActivity;
import com.eltetec.offerwall.ui.ticket.custom.kt.EltetecKtTicketTermActivity;
import com.eltetec.offerwall.util.point.impl.EltetecAdPointImpl;
import com.eltetec.offerwall.util.point.model.EltetecAdPointInfo;

import common.IdProvider;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class EltetecOfferwall {

    /**
     * Modes accepted by setDarkMode; any other int passed there leaves the current mode unchanged.
     */
    public static final int DARK = 2;
    public static final int LIGHT = 1;
    public static final int AUTO = 0;

    /**
     * Layout types passed to setOfferwallType and read by applyDefaultSettings; applyDevicePreset
     * may overwrite the host's choice, for example the isIbk branch forces PREMIUM_TYPE.
     */
    public static final int BAR_TYPE = 1;
    public static final int PREMIUM_TYPE = 3;
    public static final int BAR_PREMIUM_TYPE = 2;

    /**
     * Category values handed to setOfferwallCategory, which stores them on config without any
     * range check.
     */
    public static final int CATEGORY_CPS = 4;
    public static final int CATEGORY_CPA = 2;
    public static final int CATEGORY_SOCIAL = 3;
    public static final int CATEGORY_FINANCE = 1;

    /**
     * Null until init runs, then replaced by a new OfferwallParams on every init call; every
     * started activity receives it under OfferwallParams.EXTRA_DATA.
     */
    private OfferwallParams config;
    /**
     * Last view built by getEltetecOfferwallView; refreshOfferwall and destroyView act on it and
     * do nothing while it is null.
     */
    private BaseOfferwallView currentView;
    private static EltetecOfferwall instance;
    /**
     * Set only in init for ticket keys; startInitializer shows the dialog and either init callback
     * dismisses it.
     */
    private OfferwallInit initializer;
    private Dialog initDialog;
    private BroadcastReceiver batteryReceiver;
    /**
     * Filled in by the ticket init success callback and forwarded to the terms screen.
     */
    private ListState agreeState;

    public EltetecOfferwall() {
        // Copies one battery snapshot into config; init registers it through
        // registerBatteryReceiver.
        batteryReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) return;
                try {
                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                        // Missing extras fall back to 0, false or null, so a device that sends no
                        // temperature extra reports temperature:0.
                        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                        int icon = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
                        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                        boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

                        // One comma-separated key:value string; for example, level 80 of scale 100
                        // while on USB gives
                        // "...,level:80,plugged:USB,present:true,scale:100,...".
                        String info = "health:" + health
                                + ",icon:" + icon
                                + ",level:" + level
                                + ",plugged:" + plugTypeName(plugged)
                                + ",present:" + present
                                + ",scale:" + scale
                                + ",status:" + status
                                + ",technology:" + technology
                                + ",temperature:" + temperature
                                + ",voltage:" + voltage;

                        // Without a config the snapshot is dropped, but the receiver still
                        // unregisters below.
                        if (config != null) {
                            config.setBatteryInfo(info);
                            config.setPlugType(plugTypeName(plugged));
                            config.setBatteryPresent(String.valueOf(present));
                        }
                    }

                    // Runs for any delivered action, so each registration yields at most one
                    // snapshot; ACTION_BATTERY_CHANGED is sticky, so the current state is
                    // delivered as soon as registration succeeds.
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * config, currentView and the ticket state are shared by all callers going through here.
     */
    public static EltetecOfferwall getInstance() {
        if (instance == null) {
            instance = new EltetecOfferwall();
        }
        return instance;
    }

    /**
     * 오퍼월 리스트 화면 관련 API
     */
    public View getEltetecOfferwallView(FragmentActivity fragmentActivity, EltetecCloseImpl listener) {
        // When OfferwallUtils rejects config, the host gets a not-found dialog, an immediate
        // onClose and a null View, so callers must handle a null result.
        if (!OfferwallUtils.isEnabled(config)) {
            OfferwallUtils.showNotFoundDialog(fragmentActivity);
            listener.onClose();
            return null;
        }

        // Clears the stored close flag before the close request on config is checked.
        updateSettings(fragmentActivity);

        // A pending close request ends the call with onClose and a null View instead of building a
        // screen.
        if (config.getConfig().isCloseRequested()) {
            listener.onClose();
            return null;
        }

        // Runs before the switch so every view receives an already adjusted config; for keys
        // 911585 and 911606 applyDevicePreset runs after it, so that preset wins.
        applyDefaultSettings();

        // Only this embedded-view path marks config as started; the activity paths set it to
        // false.
        config.getConfig().setStarted(true);

        // Publisher keys with a customized offerwall layout
        switch (OfferwallPrefs.getInstance().getPubKey(fragmentActivity)) {
            case "910889":
                currentView = new SimpleOfferListFragment(fragmentActivity, config);
                break;

            case "910620":
                currentView = new NoHeaderOfferListItem(fragmentActivity, config);
                break;

            case "910676":
            case "911504":
                currentView = new FanPlusView(fragmentActivity, config);
                break;

            case "911585":
            case "911606":
                applyDevicePreset(fragmentActivity);
                currentView = new CustomTabController(fragmentActivity, config);
                break;

            case "911566":
            case "911608":
            case "911610":
                currentView = new KbPayView(fragmentActivity, config);
                break;

            case "911088":
                currentView = new LpointView(fragmentActivity, config);
                break;

            case "911506":
                currentView = new TheSsenView(fragmentActivity, config);
                break;

            case "911715":
                currentView = new DefaultTabView(fragmentActivity, config);
                break;

            case "911232":
                currentView = new TabPage(fragmentActivity, config);
                break;

            case "911151":
            case "911168":
            case "911403":
                currentView = new OfferListTab(fragmentActivity, config);
                break;

            // Keys not listed fall to OfferwallTabPage. The same keys are switched on in
            // startEltetecOfferwallActivity, but some map to screens of a different kind there
            // (911715 is DefaultTabView here and EltetecWezuroActivity there).
            default:
                currentView = new OfferwallTabPage(fragmentActivity, config);
        }
        // The chosen view builds its own View with the close listener, and currentView keeps the
        // view object for later refresh and destroy calls.
        return currentView.createView(listener);
    }

    public void refreshOfferwall() {
        if(currentView != null) {
            currentView.refresh();
        }
    }

    public void destroyView() {
        if(currentView != null) {
            currentView.destroy();
        }
    }

    public void getAdPoint(Context context, String appKey, EltetecAdPointImpl listener) {
        // A null listener or an empty appKey returns without any callback. Policy types outside
        // seven, three, four and two receive an empty EltetecAdPointInfo instead of a network
        // load.
        if (listener == null || TextUtils.isEmpty(appKey)) return;
        if (!OfferwallPolicy.isLpoint(context) &&
                !OfferwallPolicy.isFinnq(context) &&
                !OfferwallPolicy.isIbk(context) &&
                !OfferwallPolicy.isFinnqDailyFunding(context)) {
            listener.onReceivePoint(new EltetecAdPointInfo());
            return;
        }

        // The loader gets the context, key and listener; loadPoint starts the lookup, and the
        // listener is its only way to report back.
        AdPointLoader pointLoader = new AdPointLoader(context, appKey, listener);
        pointLoader.loadPoint();
    }

    /**
     * Must be called before any start or view method. It stores the keys, registers the battery
     * receiver, clears the close flag and replaces config. For ticket keys it also builds the init
     * request but does not send it.
     */
    public void init(Context context, String appKey, String userKey) {
        Logger.log(EltetecOfferwall.class.getSimpleName(), "[ELTETEC] pubkey=" + appKey + ", usrkey=" + userKey);
        // These stored keys drive the screen switches in getEltetecOfferwallView and
        // startEltetecOfferwallActivity.
        OfferwallPrefs.getInstance().setPubKey(context, appKey);
        OfferwallPrefs.getInstance().setUserKey(context, userKey);
        registerBatteryReceiver(context);
        updateSettings(context);
        // A new OfferwallParams each time, so values set through the setters before this call are
        // discarded.
        config = new OfferwallParams(appKey, userKey);

        // Below API 25 (N_MR1), the process-wide HttpsURLConnection default socket factory is
        // replaced with one built on the platform trust store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            try {
                setDefaultSslSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the progress dialog and listener are prepared here; the request itself is sent
        // later by startInitializer, from startEltetecOfferwallActivity.
        if (OfferwallPolicy.isTicket(context)) {
            initDialog = DialogFactory.createProgressDialog(context);
            initializer = new OfferwallInit(context, new OfferwallInit.InitListener() {
                @Override
                public void onSuccess(ListState state) {
                    Logger.log(EltetecOfferwall.class.getSimpleName(), "onInitSuccess");
                    OfferwallUtils.dismissDialog(initDialog);
                    // A null state is replaced by an empty ListState, so agreeState is never null
                    // after a successful init.
                    if (state != null) {
                        agreeState = state;
                    } else {
                        agreeState = new ListState();
                    }

                    // When the agree page is due, the terms screen opens at once with the agree
                    // state; otherwise the permission check runs first and the ticket screen opens
                    // from onHide.
                    if (agreeState.isAgreePageShown()) {
                        Intent intent;
                        // The KT ticket policy selects the KT variants of both screens; every
                        // other ticket key uses the default ones.
                        if (OfferwallPolicy.isKtTicket(context)) {
                            intent = new Intent(context, EltetecKtTicketTermActivity.class);
                        } else {
                            intent = new Intent(context, EltetecDefaultTicketTermActivity.class);
                        }

                        intent.putExtra("ELTETEC_OFFERWALL_AGREE_STATE", agreeState);
                        intent.putExtra(OfferwallParams.EXTRA_DATA, config);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent;
                        if (OfferwallPolicy.isKtTicket(context)) {
                            intent = new Intent(context, EltetecKtTicketActivity.class);
                        } else {
                            intent = new Intent(context, EltetecDefaultTicketActivity.class);
                        }

                        // onShow only shows a toast; the ticket screen starts in onHide, so
                        // whether it opens depends on PermissionRequester calling onHide.
                        PermissionRequester permission = new PermissionRequester();
                        permission.request(context, config, new VisibilityListener() {
                            @Override
                            public void onShow() {
                                ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_adid_not_found).show();
                            }

                            @Override
                            public void onHide() {
                                // NEW_TASK lets the context captured from init start the screen
                                // even when it is not an Activity, such as an application context.
                                intent.putExtra(OfferwallParams.EXTRA_DATA, config);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(OfferwallError result) {
                    OfferwallUtils.dismissDialog(initDialog);
                    // A null result or an empty message gives no feedback beyond the progress
                    // dialog closing.
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            // CODE_71 gets a confirm dialog whose button only dismisses it; any
                            // other code shows the same message as a short toast.
                            if (result.getCode() == OfferwallError.CODE_71) {
                                try {
                                    DialogFactory.createConfirmDialog(context, result.getMessage(), (dialog, which) -> dismissDialog(dialog, which)).show();
                                } catch (Exception e) { e.printStackTrace(); }
                            } else {
                                ToastUtils.makeShortToast(context, result.getMessage()).show();
                            }
                        }
                    }
                }

                // Click handler for the confirm dialog; the button index in which is not used.
                private static void dismissDialog(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void startInitializer(Context context) {
        // initializer is null unless init ran with a ticket key.
        if (initializer != null) {
            // The dialog created in init stays visible until one of the init callbacks dismisses
            // it.
            OfferwallUtils.showDialog(initDialog);
            initializer.requestInit(context, config);
        }
    }

    /**
     * 오퍼월 리스트 화면 관련 API
     */
    public void startEltetecOfferwallActivity(Context context) {
        if (!OfferwallUtils.isEnabled(config)) {
            OfferwallUtils.showNotFoundDialog(context);
            return;
        }

        // Order matters: close flag cleared, then defaults, then device preset, so preset values
        // overwrite defaults. For example, a host that chose BAR_TYPE under a KB Pay policy keeps
        // its orientation in applyDefaultSettings, and applyDevicePreset then forces portrait and
        // BAR_PREMIUM_TYPE.
        updateSettings(context);
        applyDefaultSettings();
        applyDevicePreset(context);

        config.getConfig().setStarted(false);

        // With a ticket key the init flow decides between the ticket and terms screens.
        // initializer exists only if init ran with a ticket key; otherwise startInitializer does
        // nothing and no screen opens.
        if (OfferwallPolicy.isTicket(context)) {
            startInitializer(context);
            return;
        }

        Intent intent;
        // Publisher keys with a customized offerwall screen
        switch (OfferwallPrefs.getInstance().getPubKey(context)) {
            case "910889":
                intent = new Intent(context, EltetecHanaActivity.class);
                break;

            case "910620":
                intent = new Intent(context, EltetecLezhinActivity.class);
                break;

            case "910676":
            case "911504":
                intent = new Intent(context, EltetecFanPlusActivity.class);
                break;

            case "911585":
            case "911606":
                intent = new Intent(context, EltetecIBKActivity.class);
                break;

            case "911566":
            case "911608":
            case "911610":
                intent = new Intent(context, EltetecKbPayActivity.class);
                break;

            case "911232":
                intent = new Intent(context, EltetecComicoActivity.class);
                break;

            case "911088":
                intent = new Intent(context, EltetecLpointActivity.class);
                break;

            case "911506":
                intent = new Intent(context, EltetecTheSsenActivity.class);
                break;

            case "911151":
                intent = new Intent(context, EltetecCategoryActivity.class);
                break;

            case "911715":
                intent = new Intent(context, EltetecWezuroActivity.class);
                break;

            case "911168":
            case "911403":
                intent = new Intent(context, EltetecCategoryActivity.class);
                break;

            default:
                intent = new Intent(context, EltetecDefaultActivity.class);
        }
        // NEW_TASK is required when context is not an Activity, for example the application
        // context.
        intent.putExtra(OfferwallParams.EXTRA_DATA, config);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 오퍼월 상세 화면 관련 API
     */
    public void startEltetecOfferwallDetailActivity(Context context, String appKey) {
        if (!OfferwallUtils.isEnabled(config)) {
            OfferwallUtils.showNotFoundDialog(context);
            return;
        }

        // The detail path clears the close flag but applies neither defaults nor a device preset,
        // so config keeps the host's settings.
        updateSettings(context);

        config.getConfig().setStarted(false);

        // An empty or null appKey only shows a toast, and no screen opens.
        if (TextUtils.isEmpty(appKey)) {
            ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_appkey_not_found).show();
        } else {
            openDetailActivity(context, appKey);
        }
    }

    /**
     * 1:1 문의하기 화면 관련 API
     */
    public void startEltetecContactActivity(Context context) {
        if (!OfferwallUtils.isEnabled(config)) {
            OfferwallUtils.showNotFoundDialog(context);
            return;
        }

        // Wezuro shows only a dialog and returns before updateSettings, so the close
        // flag is not reset on this path.
        if (OfferwallPolicy.isWezuro(context)) {
            OfferwallUtils.showContactDialog(context);
            return;
        }

        updateSettings(context);
        config.getConfig().setStarted(false);

        // The contact screen opens only from onHide; onShow just shows a toast.
        PermissionRequester permission = new PermissionRequester();
        permission.request(context, config, new VisibilityListener() {
            @Override
            public void onShow() {
                ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_permission_dialog_finish).show();
            }

            @Override
            public void onHide() {
                Intent intent;
                // The orientation comes from config, so setOrientationLandscape called earlier
                // decides which contact activity starts.
                if (OfferwallUtils.isLandscape(config)) {
                    intent = new Intent(context, EltetecContactLandscapeActivity.class);
                } else {
                    intent = new Intent(context, EltetecContactActivity.class);
                }
                // The contact type travels as its enum ordinal, so reordering ContactType changes
                // the value the receiving screen reads.
                intent.putExtra("ELTETEC_OFFERWALL_CONTACT_TYPE", ContactType.contact.ordinal());
                intent.putExtra("ELTETEC_OFFERWALL_CONTACT_TITLE", context.getString(R.string.eltetec_offerwall_contact_title));
                intent.putExtra("ELTETEC_OFFERWALL_DIRECT_CONTACT", true);
                intent.putExtra(OfferwallParams.EXTRA_DATA, config);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * This setter and the ones below, except setOfferwallCategory, write only when OfferwallUtils
     * accepts config; otherwise the call is silently ignored.
     */
    public void setAdDetail(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setAdDetail(check);
        }
    }

    /**
     * Only 0, 1 and 2 are stored; a value such as 5 matches no branch and the previous mode stays.
     */
    public void setDarkMode(int mode) {
        if (OfferwallUtils.isEnabled(config)) {
            if (mode == AUTO) {
                config.getConfig().setDarkMode(AUTO);
            } else if (mode == LIGHT) {
                config.getConfig().setDarkMode(LIGHT);
            } else if (mode == DARK) {
                config.getConfig().setDarkMode(DARK);
            }
        }
    }

    public void setDisableCPS(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setDisableCPS(check);
        }
    }

    public void setEnableScrollTopButton(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setEnableScrollTopButton(check);
        }
    }

    public void setEnableTab(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setEnableTab(check);
        }
    }

    /**
     * Uses a plain null check instead of OfferwallUtils.isEnabled, unlike the other setters.
     */
    public void setOfferwallCategory(int category) {
        if (config != null) {
            config.setCategory(category);
        }
    }

    public void setOfferwallThemeColor(String color) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setColorFlag(color);
        }
    }

    public void setOfferwallTitle(String title) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setTitle(title);
        }
    }

    /**
     * applyDefaultSettings and applyDevicePreset read or overwrite this type when a screen starts.
     */
    public void setOfferwallType(int type) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setType(type);
        }
    }

    public void setOfferwallUnity(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setOfferwallUnity(check);
        }
    }

    /**
     * For any type other than BAR_TYPE, applyDefaultSettings resets this to false when a screen
     * starts, so landscape survives only with BAR_TYPE and no overriding preset.
     */
    public void setOrientationLandscape(boolean check) {
        if (OfferwallUtils.isEnabled(config)) {
            config.getConfig().setOrientationLandscape(check);
        }
    }

    /**
     * Clears the stored close flag; every screen-opening path calls it except the contact path,
     * which returns earlier when isWezuro matches.
     */
    private void updateSettings(Context context) {
        OfferwallPrefs.getInstance().setCloseOfferwallList(context, false);
    }

    /**
     * Example: type 3 or 2 gives portrait with ad detail on, while type 1 keeps the host's
     * orientation and detail choice.
     */
    private void applyDefaultSettings() {
        if (config.getConfig().getType() != BAR_TYPE) {
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
        }

        ensureAdIdentity();
    }

    /**
     * Only when the ad count is below 1, such as 0, does this fetch a new id from IdProvider and
     * reset the phase to 1; with a count of 1 or more the existing id and phase stay.
     */
    private void ensureAdIdentity() {
        if (config.getConfig().getAdCount() < 1) {
            config.getConfig().setAdId(IdProvider.getId());
            config.getConfig().setPhase(1);
        }
    }

    /**
     * Branches are checked in order and only the first matching policy applies. Lpoint,
     * Finnq, TheSsen and Finnq daily funding therefore win over the tickets, KB Pay and IBK.
     */
    private void applyDevicePreset(Context context) {
        if (OfferwallPolicy.isLpoint(context) ||
                OfferwallPolicy.isFinnq(context) ||
                OfferwallPolicy.isTheSsen(context) ||
                OfferwallPolicy.isFinnqDailyFunding(context)) {
            // This group sets tabs on, CPS enabled and BAR_PREMIUM_TYPE, but leaves compact and
            // phase as they are.
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
            config.getConfig().setEnableTab(true);
            config.getConfig().setDisableCPS(false);
            config.getConfig().setType(BAR_PREMIUM_TYPE);

        } else if (OfferwallPolicy.isDefaultTicket(context)) {
            // The two ticket presets differ only in compact: true for the default ticket, false
            // for KT.
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
            config.getConfig().setCompact(true);
            config.getConfig().setPhase(2);

        } else if (OfferwallPolicy.isKtTicket(context)) {
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
            config.getConfig().setCompact(false);
            config.getConfig().setPhase(2);

        } else if (OfferwallPolicy.isKbPay(context)) {
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
            config.getConfig().setCompact(true);
            config.getConfig().setType(BAR_PREMIUM_TYPE);

        } else if (OfferwallPolicy.isIbk(context)) {
            // The only preset that also fixes the dark mode, to LIGHT.
            config.getConfig().setOrientationLandscape(false);
            config.getConfig().setAdDetail(true);
            config.getConfig().setCompact(false);
            config.getConfig().setDarkMode(LIGHT);
            config.getConfig().setEnableTab(true);
            config.getConfig().setType(PREMIUM_TYPE);
            config.getConfig().setPhase(2);

        } else if (config.getConfig().isCloseRequested()) {
            // When no policy matches, a pending close request turns ad detail off and sets phase
            // 2; without one, config is left unchanged.
            if (config.getConfig().isAdDetail()) {
                config.getConfig().setAdDetail(false);
            }
            config.getConfig().setPhase(2);
        }
    }

    private void registerBatteryReceiver(Context context) {
        // A registration failure is only printed, and init continues without battery info.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDetailActivity(Context context, String appKey) {
        // The detail screen opens only from onHide and carries the appKey and a direct-detail flag
        // alongside config.
        PermissionRequester permission = new PermissionRequester();
        permission.request(context, config, new VisibilityListener() {
            @Override
            public void onShow() {
                ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_adid_not_found).show();
            }

            @Override
            public void onHide() {
                Intent intent = new Intent(context, EltetecDefaultDetailActivity.class);
                intent.putExtra(OfferwallParams.EXTRA_DATA, config);
                intent.putExtra("ELTETEC_OFFERWALL_APP_KEY", appKey);
                intent.putExtra("ELTETEC_OFFERWALL_DIRECT_DETAIL", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only AC and USB are named; any other value, such as 0 for unplugged or the wireless
     * constant, yields "Unknown".
     */
    private String plugTypeName(int type) {
        String name;
        if (type == BatteryManager.BATTERY_PLUGGED_AC) {
            name = "AC";
        } else if (type == BatteryManager.BATTERY_PLUGGED_USB) {
            name = "USB";
        } else {
            name = "Unknown";
        }
        return name;
    }

    // Sets up HttpsURLConnection with the platform's default certificate trust store
    @SuppressLint("TrulyRandom")
    private void setDefaultSslSocketFactory() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the KeyStore overload of init, since a bare null would be
            // ambiguous; null selects the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // A static setter: it affects every HttpsURLConnection created afterwards in the
            // process, not only this code's connections.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignored) { }
    }
}
