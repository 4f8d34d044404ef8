/*
 * Collects stateless helpers used across the offerwall screens. Many read the config held in
 * OfferwallParams through hasConfig, so a missing params object or config falls back to a fixed
 * value (0, false, "P", a string resource or a default color) instead of failing. Others format
 * points and dates for display, size views from the screen width, and apply day/night and
 * orientation settings. The rest open URLs, apps or dialogs, or forward network calls to an
 * OfferwallViewModel.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.CompoundButtonCompat;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.common.web.EltetecWebViewActivity;

import java.text.DecimalFormat;

public class OfferwallUtils {

    /**
     * False when params or its config is missing.
     */
    public static boolean isEnabled(OfferwallParams data) {
        return hasConfig(data) && data.getConfig().isEnabled();
    }

    public static void tintImage(AppCompatImageView imageView, int textColor) {
        if (imageView == null) {
            return;
        }
        // SRC_ATOP recolors only the drawn pixels, so the image's transparent areas stay clear; a
        // null view is ignored.
        imageView.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
    }

    public static void showNotFoundDialog(Context context) {
        ToastUtils.makeShortToast(context, ResourceIds.string.eltetec_offerwall_info_not_found).show();
    }

    /**
     * Only http and https URLs are opened, and anything else is dropped silently. When no app can
     * handle the URL, the exception is printed instead of crashing.
     */
    public static void openUrl(Context context, String url) {
        if (isHttpUrl(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 without config, while getThemeColorOrDefault returns
     * Constants.DEFAULT_COLOR, so callers choose which fallback they get.
     */
    public static int getThemeColor(OfferwallParams param) {
        if (hasConfig(param)) {
            return getColor(param.getConfig());
        }
        return 0;
    }

    /**
     * An empty or null name counts as not installed. getPackageInfo throws NameNotFoundException
     * for an unknown package, which maps to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launcher entry. That case and
     * any start failure end in the catch, so nothing opens.
     */
    public static void launchApp(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                context.startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards unchanged to the view model; this and the next two wrappers add no checks of their
     * own.
     */
    public static void requestComp(OfferwallViewModel offerwallViewModel, Context context, OfferwallParams params, String appKey) {
        offerwallViewModel.requestComp(context, params, appKey);
    }

    public static void requestAttp(OfferwallViewModel offerwallViewModel, Context context, OfferwallParams params, String appKey) {
        offerwallViewModel.requestAttp(context, params, appKey);
    }

    public static void requestSdkKey(OfferwallViewModel offerwallViewModel, Context context, String pubKey) {
        offerwallViewModel.requestSdkKey(context, pubKey);
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"));
    }

    /**
     * No null check: the callers shown here pass a config already tested by hasConfig.
     */
    public static int getColor(OfferwallConfig config) {
        return config.getColor();
    }

    /**
     * Returns 0 when there is no config; 0 is never a valid resource id.
     */
    public static int getTitleImage(OfferwallParams data) {
        if (hasConfig(data)) {
            return data.getConfig().getTitleImage();
        }
        return 0;
    }

    public static int getThemeColorOrDefault(OfferwallParams params) {
        if (hasConfig(params)) {
            return getColor(params.getConfig());
        }
        return Constants.DEFAULT_COLOR;
    }

    /**
     * False without config; otherwise the config type must equal PREMIUM_TYPE exactly.
     */
    public static boolean isPremiumType(OfferwallParams params) {
        return hasConfig(params) && EltetecOfferwall.PREMIUM_TYPE == params.getConfig().getType();
    }

    /**
     * Whether list rows get their reward text and colours; on whenever there is a config.
     */
    public static boolean isRewardColorEnabled(OfferwallParams params) {
        return hasConfig(params);
    }

    /**
     * The event flag of the list answer (event_flag, read for FanPlus only).
     */
    public static boolean isEventRewardEnabled(OfferwallParams params) {
        return hasConfig(params) && params.getConfig().hasEventReward();
    }

    /**
     * Helpers that read the config from OfferwallParams check this first, so a null params, or
     * params without a config, takes their fallback path.
     */
    public static boolean hasConfig(OfferwallParams params) {
        return params != null && params.getConfig() != null;
    }

    /**
     * uiMode is masked to its night bits, so UI_MODE_NIGHT_UNDEFINED counts as not dark.
     */
    public static boolean isDarkMode(Context context) {
        int currentNightMode = context.getResources()
                .getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isSpecial(OfferwallParams data) {
        if (hasConfig(data)) {
            return data.getConfig().isSpecial();
        }
        return false;
    }

    public static boolean isLandscape(OfferwallParams data) {
        return hasConfig(data) && data.getConfig().isOrientationLandscape();
    }

    /**
     * The config title is returned as is, even if empty; the string resource is used only when
     * there is no config.
     */
    public static String getTitle(Context context, OfferwallParams data) {
        if (hasConfig(data)) {
            return data.getConfig().getTitle();
        }
        return context.getString(ResourceIds.string.eltetec_offerwall_title);
    }

    /**
     * A null dialog is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the current display width in pixels, or 0 when the window manager is unavailable.
     */
    public static int getDisplayWidth(Context context) {
        int width = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        return width;
    }

    public static String formatNumber(int amount) {
        // "#,##0" groups thousands with the default locale's separator and always prints at least
        // one digit. For example, 1234567 gives "1,234,567" in an English locale, 0 gives "0" and
        // -5000 gives "-5,000".
        DecimalFormat format = new DecimalFormat("#,##0");
        return format.format(amount);
    }

    public static int getItemWidth(Context context) {
        int width = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Fits two and a half items after a 32dp margin. A 1080px screen at density 3 gives
            // (1080 - 96) / 2.5 = 393.6, truncated to 393.
            width = (int) ((size.x - dpToPx(context, 32)) / 2.5f);
        }
        return width;
    }

    /**
     * Uses the config's total point and unit only when the unit is non-empty, so 1500 with "P"
     * gives "1,500 P". Otherwise it shows 0 with the unit string resource.
     */
    public static String getPointText(Context context, OfferwallParams params) {
        if (hasConfig(params) && !TextUtils.isEmpty(params.getConfig().getUnit())) {
            String unit = params.getConfig().getUnit();
            String point = formatNumber(params.getConfig().getTotalPoint());
            return point + " " + unit;
        } else {
            return "0 " + context.getString(ResourceIds.string.eltetec_offerwall_lezhin_point_unit);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 10dp at density 2.625 is 26.25, so the result is 26px.
        return (int) (dp * density);
    }

    /**
     * Landscape follows the sensor between both landscape directions; every other case, including
     * a missing config, locks portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity, OfferwallParams params) {
        if (isLandscape(params)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * AUTO follows the system on Android 10 (Q) and later and is unspecified below it; DARK forces
     * night and LIGHT forces day. Any other value changes nothing.
     */
    private static void applyUiMode(int mode) {
        if (mode == EltetecOfferwall.AUTO) {
            int nightMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
            AppCompatDelegate.setDefaultNightMode(nightMode);
        } else if (mode == EltetecOfferwall.DARK) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (mode == EltetecOfferwall.LIGHT) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * The mode is applied only when it differs from the current appearance: DARK while light, or
     * LIGHT while dark. AUTO is never applied here.
     */
    public static void applyTheme(Context context, OfferwallParams data) {
        if (hasConfig(data)) {
            int mode = data.getConfig().getDarkMode();
            if ((mode == EltetecOfferwall.DARK && !isDarkMode(context)) ||
                    (mode == EltetecOfferwall.LIGHT && isDarkMode(context))) {
                applyUiMode(mode);
            }
        }
    }

    /**
     * Unlike applyUiMode, any value other than LIGHT or DARK falls through to follow-system (or
     * unspecified below Q).
     */
    public static void applyNightMode(OfferwallParams data) {
        if (hasConfig(data)) {
            int mode = data.getConfig().getDarkMode();
            if (mode == EltetecOfferwall.DARK) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (mode == EltetecOfferwall.LIGHT) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                int nightMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_UNSPECIFIED;
                AppCompatDelegate.setDefaultNightMode(nightMode);
            }
        }
    }

    /**
     * Types 999 and 4 share one color; any type without a case, negative ones included, gets the
     * default color.
     */
    public static int getColorForType(Context context, int type) {
        switch (type) {
            case 999:
            case 4:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cpc);
            case 1:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cpi);
            case 2:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cpe);
            case 3:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cps);
            case 6:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cpm);
            case 5:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_cpa);
            default:
                return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_default);
        }
    }

    public static int getWidthWithMargin(Context context, int margin) {
        int width = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Returns half of the width left after a margin given in dp. A 720px screen at density
            // 2 with margin 24 gives (720 - 48) / 2 = 336.
            width = (int) ((size.x - dpToPx(context, margin)) / 2.0f);
        }
        return width;
    }

    /**
     * Puts a space between number and unit, so 1500 with no config gives "1,500 P".
     * formatPlusPoint, by contrast, joins them.
     */
    public static String formatPoint(int value, OfferwallParams params) {
        String unit = getUnitText(params);
        String point = formatNumber(value);
        return point + " " + unit;
    }

    /**
     * "P" is the fallback both when the config is missing and when its unit is empty or null.
     */
    public static String getUnitText(OfferwallParams params) {
        if (hasConfig(params) && !TextUtils.isEmpty(params.getConfig().getUnit())) {
            return params.getConfig().getUnit();
        }
        return "P";
    }

    /**
     * The plus string resource receives the number and unit joined with no space, such as
     * "1,500P".
     */
    public static String formatPlusPoint(Context context, int value, OfferwallParams params) {
        return context.getString(ResourceIds.string.eltetec_offerwall_plus, formatNumber(value) + getUnitText(params));
    }

    /**
     * The detail screen's reward text: the server's coin text as given, then the unit, inside the
     * plus format, e.g. "100" with "P" gives "+100P".
     */
    public static String formatTitle(Context context, String coin, OfferwallParams params) {
        return context.getString(ResourceIds.string.eltetec_offerwall_plus, coin + getUnitText(params));
    }

    public static int getHalfScreenWidth(Context context) {
        int width = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Returns half the display width, truncated, or 0 without a window manager.
            width = (int) (size.x / 2.0f);
        }
        return width;
    }

    /**
     * Expects exactly three parts separated by '-'. Each part is kept as given, leading zeros
     * included, then followed by its year, month or day suffix, and the three are joined by
     * spaces. Empty input, a null context or any other part count returns the input unchanged.
     */
    public static String formatDate(Context context, String inputDate) {
        String outputDate = inputDate;
        if (!TextUtils.isEmpty(inputDate) && context != null) {
            String[] date = inputDate.split("-");
            if (date.length == 3) {
                String year = date[0];
                String month = date[1];
                String day = date[2];
                outputDate = year + context.getString(ResourceIds.string.eltetec_year)
                        + " " + month + context.getString(ResourceIds.string.eltetec_month)
                        + " " + day + context.getString(ResourceIds.string.eltetec_day);
            }
        }
        return outputDate;
    }

    public static void tintCheckBox(Context context, AppCompatCheckBox checkBox, int color) {
        // A state list uses the first set that matches, so the checked entry must come before the
        // empty catch-all that colors an unchecked box gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                color,
                ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_gray_02)
        };
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
    }

    /**
     * Exact match against BAR_PREMIUM_TYPE, unlike isBarType's range check.
     */
    public static boolean isBarPremiumType(OfferwallParams params) {
        return hasConfig(params) && EltetecOfferwall.BAR_PREMIUM_TYPE == params.getConfig().getType();
    }

    public static boolean isBarType(OfferwallParams params) {
        // Uses <= BAR_TYPE, so type 0 and negative types also count as this type, not just
        // BAR_TYPE.
        return hasConfig(params) && params.getConfig().getType() <= EltetecOfferwall.BAR_TYPE;
    }

    /**
     * Appends one of two Korean particles, depending on whether the last character is a Hangul
     * syllable with a final consonant. Syllables run from U+AC00 to U+D7A3, and the offset mod 28
     * is the final consonant index, with 0 meaning none: U+AC00 gives 0 and U+AC01 gives 1. A last
     * character outside that range returns the input with no particle. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static String withParticle(String original, String particleWithConsonant, String particleWithoutConsonant) {
        char last = original.charAt(original.length() - 1);

        if (last < 0xAC00 || last > 0xD7A3) return original;

        int jong = (last - 0xAC00) % 28;

        String particle = (jong > 0) ? particleWithConsonant : particleWithoutConsonant;

        return original + particle;
    }

    /**
     * Sets RESULT_OK with a true boolean extra under this key before finishing, so the launching
     * screen receives the flag in its result.
     */
    public static void finishWithForceClose(Activity act) {
        Intent intent = new Intent();
        intent.putExtra("ELTETEC_OFFERWALL_FORECE_CLOSE", true);
        act.setResult(Activity.RESULT_OK, intent);
        act.finish();
    }

    public static void openWebView(Context context, String url) {
        // The URL is passed on without the http check that openUrl applies.
        Intent intent = new Intent(context, EltetecWebViewActivity.class);
        intent.putExtra("ELTETEC_OFFERWALL_WEBVIEW_URL", url);
        context.startActivity(intent);
    }

    public static void showContactDialog(Context context) {
        // Any exception while building or showing the dialog is swallowed, so the caller never
        // sees a failure; the dialog's button only dismisses it.
        try {
            int messageId = ResourceIds.string.eltetec_offerwall_contact_popup_skp;
            String message = context.getString(messageId);
            Dialog dialog = DialogFactory.createConfirmDialog(context, message, (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * A null dialog is ignored, as in dismissDialog.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}
