/*
 * Stores the offerwall's user settings and ad bookkeeping in one private SharedPreferences file,
 * reached through a lazily created shared instance. Plain getters and setters cover keys, flags
 * and strings, and they return an empty string or false when a value is unset. Two lists of app
 * keys are kept as string sets: completed keys, added one at a time, and daily keys, which
 * resetAdDailyIfNeeded wipes when the stored day differs from today. A minute-stamped ad point
 * time supports a one-hour expiry check. Writes use apply, so they update memory at once and reach
 * disk in the background.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class OfferwallPrefs {
    private static OfferwallPrefs instance;
    private static final String preferenceFile = "eltetec_offerwall.preference";
    private static final String userKey = "PREF_ELTETEC_USERKEY";
    private static final String pubKey = "PREF_ELTETEC_PUBKEY";
    private static final String advId = "PREF_ELTETEC_ADVID";
    private static final String privacyAgree = "PREF_ELTETEC_PRIVACY_AGREE";
    private static final String closeOfferwallList = "PREF_ELTETEC_CLOSE_OFFERWALL_LIST";
    private static final String adDailyTime = "PREF_ELTETEC_AD_DAILY_TIME";
    private static final String adDailyAppkeyArray = "PREF_ELTETEC_AD_DAILY_APPKEY_ARRAY";
    private static final String adCompletedAppkeyArray = "PREF_ELTETEC_AD_COMPLETED_APPKEY_ARRAY";
    private static final String attpAppkey = "PREF_ELTETEC_ATTP_APPKEY";
    private static final String adPointTime = "PREF_ELTETEC_AD_POINT_TIME";
    private static final String adPointData = "PREF_ELTETEC_AD_POINT_DATA";
    private static final String ktTicketNew = "PREF_ELTETEC_KT_TICKET_NEW";

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
    }

    public static OfferwallPrefs getInstance() {
        // The instance is created on the first call and reused after that. It holds no values
        // itself; every value is read from the file on each call.
        if (instance == null) {
            instance = new OfferwallPrefs();
        }
        return instance;
    }

    public void setAdvId(Context context, boolean isAdvId) {
        getPreferences(context).edit().putBoolean(advId, isAdvId).apply();
    }

    @SuppressLint("SimpleDateFormat")
    public String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        // Day precision in the device's default time zone; resetAdDailyIfNeeded parses this same
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    public String getAdPointTime(Context context) {
        return getPreferences(context).getString(adPointTime, "");
    }

    public boolean isAdvId(Context context) {
        return getPreferences(context).getBoolean(advId, false);
    }

    public void setPubKey(Context context, String pubKey) {
        getPreferences(context).edit().putString(OfferwallPrefs.pubKey, pubKey).apply();
    }

    public void setUserKey(Context context, String userKey) {
        getPreferences(context).edit().putString(OfferwallPrefs.userKey, userKey).apply();
    }

    public ArrayList<String> getAdCompletedAppkeys(Context context) {
        return getAppkeyArray(context, adCompletedAppkeyArray);
    }

    public ArrayList<String> getAdDailyAppkeys(Context context) {
        return getAppkeyArray(context, adDailyAppkeyArray);
    }

    public String getAdDailyTime(Context context) {
        return getPreferences(context).getString(adDailyTime, "");
    }

    public boolean isPrivacyAgree(Context context) {
        return getPreferences(context).getBoolean(privacyAgree, false);
    }

    public String getPubKey(Context context) {
        return getPreferences(context).getString(pubKey, "");
    }

    public boolean isKtTicketNew(Context context) {
        return getPreferences(context).getBoolean(ktTicketNew, false);
    }

    public String getUserKey(Context context) {
        return getPreferences(context).getString(userKey, "");
    }

    public void saveAdPointTime(Context context) {
        getPreferences(context).edit().putString(adPointTime, nowDateTime()).apply();
    }

    public void clearAdDaily(Context context) {
        getPreferences(context).edit().putString(adDailyTime, "").apply();
        // Putting a null set removes the key, so getAppkeyArray then returns an empty list. The
        // two edits are applied separately.
        getPreferences(context).edit().putStringSet(adDailyAppkeyArray, null).apply();
    }

    public void saveAdDailyTime(Context context) {
        getPreferences(context).edit().putString(adDailyTime, getTodayDate()).apply();
    }

    @SuppressLint("SimpleDateFormat")
    public String nowDateTime() {
        Date date = new Date(System.currentTimeMillis());
        // Minute precision, so seconds are dropped before the expiry check compares the times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public boolean isAdPointExpired(Context context) {
        String adPointTime = getAdPointTime(context);
        String nowTime = nowDateTime();
        // A missing stored time, or one that cannot be parsed, counts as not expired.
        if (!TextUtils.isEmpty(adPointTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            try {
                Date adPointDate = format.parse(adPointTime);
                Date nowDate = format.parse(nowTime);
                if (adPointDate != null && nowDate != null) {
                    // The absolute value makes it work in both directions. With the stored time at
                    // 10:00 and now at 11:00, the difference is 3600 seconds and the point is not
                    // expired; at 11:01 it is 3660 and expired. A stored time later than now is
                    // treated the same way.
                    long diff = (adPointDate.getTime() - nowDate.getTime()) / 1000;
                    return Math.abs(diff) > 3600;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setAdPointData(Context context, String adPointData) {
        getPreferences(context).edit().putString(OfferwallPrefs.adPointData, adPointData).apply();
    }

    public void setAttpAppkey(Context context, String appkey) {
        // A null or empty key is ignored, and any value stored earlier stays in place.
        if (!TextUtils.isEmpty(appkey)) {
            getPreferences(context).edit().putString(attpAppkey, appkey).apply();
        }
    }

    public String getAttpAppkey(Context context) {
        return getPreferences(context).getString(attpAppkey, "");
    }

    public boolean isCloseOfferwallList(Context context) {
        return getPreferences(context).getBoolean(closeOfferwallList, false);
    }

    @SuppressLint("SimpleDateFormat")
    public void resetAdDailyIfNeeded(Context context) {
        String adDailyTime = getAdDailyTime(context);
        String todayTime = getTodayDate();
        if (!TextUtils.isEmpty(adDailyTime)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                Date adDate = format.parse(adDailyTime);
                Date todayDate = format.parse(todayTime);
                if (adDate != null && todayDate != null) {
                    // Integer division into whole days: a stored day one day before today gives
                    // -86400000 ms, then -86400 s, then -1, which is non-zero and clears. The same
                    // day gives 0 and keeps the list.
                    long diffDay = (adDate.getTime() - todayDate.getTime()) / 1000 / 86400;
                    if (diffDay != 0) {
                        clearAdDaily(context);
                    }
                }
            } catch (ParseException e) {
                // A stored day that no longer parses is treated like a new day and clears the
                // daily data.
                clearAdDaily(context);
            }
        } else {
            // When nothing is stored yet, the daily data is also cleared: the time is reset to
            // empty and the set is removed.
            clearAdDaily(context);
        }
    }

    public void setKtTicketNew(Context context, boolean ktTicketNew) {
        getPreferences(context).edit().putBoolean(OfferwallPrefs.ktTicketNew, ktTicketNew).apply();
    }

    public String getAdPointData(Context context) {
        return getPreferences(context).getString(adPointData, "");
    }

    public ArrayList<String> getAppkeyArray(Context context, String prefKey) {
        Set<String> set = getPreferences(context).getStringSet(prefKey, null);
        // Returns a new list on each call, empty when the key is absent. The order comes from the
        // stored set and is not defined.
        return set != null ? new ArrayList<>(set) : new ArrayList<>();
    }

    public void setPrivacyAgree(Context context, boolean isAgree) {
        getPreferences(context).edit().putBoolean(privacyAgree, isAgree).apply();
    }

    public void addCompletedAppkey(Context context, String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            // The method reads the set, appends the key, then rewrites the whole set. Adding a key
            // that is already present leaves the set unchanged, because saveAppkeys removes
            // duplicates.
            ArrayList<String> appkeys = getAppkeyArray(context, adCompletedAppkeyArray);
            appkeys.add(appKey);
            saveAppkeys(context, adCompletedAppkeyArray, appkeys);
        }
    }

    public void addDailyAppkey(Context context, String appKey) {
        // The reset runs first, so keys from an earlier day are dropped before today's key joins.
        // The day stamp is refreshed only when appKey is non-empty, but the reset runs either way.
        resetAdDailyIfNeeded(context);
        if (!TextUtils.isEmpty(appKey)) {
            saveAdDailyTime(context);
            ArrayList<String> appkeys = getAppkeyArray(context, adDailyAppkeyArray);
            appkeys.add(appKey);
            saveAppkeys(context, adDailyAppkeyArray, appkeys);
        }
    }

    private void saveAppkeys(Context context, String prefKey, ArrayList<String> appkeys) {
        // A new HashSet is stored instead of the list, which removes duplicates and drops the
        // ordering.
        Set<String> set = new HashSet<>(appkeys);
        getPreferences(context).edit().putStringSet(prefKey, set).apply();
    }

    public void setCloseOfferwallList(Context context, boolean close) {
        getPreferences(context).edit().putBoolean(closeOfferwallList, close).apply();
    }
}
