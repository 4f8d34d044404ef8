package com.eltetec.offerwall.core;

import android.content.Context;

/**
 * Decides which offerwall variants apply by comparing the public key from OfferwallPrefs with
 * fixed offer ids.
 */
public class OfferwallPolicy {

    public static final String OFFER_ID_1 = "910889";
    public static final String OFFER_ID_2 = "911088";
    public static final String OFFER_ID_3 = "910620";
    public static final String OFFER_ID_4 = "911232";
    public static final String OFFER_ID_5 = "910676";
    public static final String OFFER_ID_6 = "911504";
    public static final String OFFER_ID_7 = "910693";
    public static final String OFFER_ID_8 = "910913";
    public static final String OFFER_ID_9 = "911151";
    public static final String OFFER_ID_10 = "911168";
    public static final String OFFER_ID_11 = "911506";
    public static final String OFFER_ID_12 = "911608";
    public static final String OFFER_ID_13 = "911566";
    public static final String OFFER_ID_14 = "911610";
    public static final String OFFER_ID_15 = "911585";
    public static final String OFFER_ID_16 = "911606";
    public static final String OFFER_ID_17 = "911715";
    public static final String OFFER_ID_18 = "911403";

    /** 오퍼 아이디 타입 - 1 */
    public static boolean isFanPlus(Context context) {
        // getPubKey must not return null, because equals is called on its result. The key is
        // fetched again for every comparison.
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_5) ||
                OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_6);
    }

    /** 오퍼 아이디 타입 - 2 */
    public static boolean isFinnqDailyFunding(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_18);
    }

    /** 오퍼 아이디 타입 - 3 */
    public static boolean isFinnq(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_9) ||
                OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_10);
    }

    /** 오퍼 아이디 타입 - 4 */
    public static boolean isIbk(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_15) ||
                OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_16);
    }

    /** 오퍼 아이디 타입 - 5 */
    public static boolean isKbPay(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_12) ||
               OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_13) ||
                OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_14);
    }

    /** 오퍼 아이디 타입 - 6 */
    public static boolean isKtTicket(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_8);
    }

    /** 오퍼 아이디 타입 - 7 */
    public static boolean isLpoint(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_2);
    }

    /** 오퍼 아이디 타입 - 8 */
    public static boolean isTheSsen(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_11);
    }

    /** 오퍼 아이디 타입 - 9 */
    public static boolean isDefaultTicket(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_7);
    }

    /** 오퍼 아이디 타입 - 10 */
    public static boolean isTicket(Context context) {
        // Overlaps isDefaultTicket (OFFER_ID_7) and isKtTicket (OFFER_ID_8), so one key can satisfy
        // several checks at once.
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_7) ||
                OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_8);
    }

    /** 오퍼 아이디 타입 - 11 */
    public static boolean isWezuro(Context context) {
        return OfferwallPrefs.getInstance().getPubKey(context).equals(OFFER_ID_17);
    }

    /**
     * List rows with a card icon: Lpoint, Finnq, TheSsen and Finnq daily funding, the group that
     * applyDevicePreset treats alike (bar-premium list with tabs).
     */
    public static boolean isCardType(Context context) {
        return isLpoint(context) || isFinnq(context) || isTheSsen(context) || isFinnqDailyFunding(context);
    }

    /**
     * List rows whose reward is plain "+amount unit" text: IBK (own list and row layout).
     */
    public static boolean isPlainRewardType(Context context) {
        return isIbk(context);
    }

    /** 오퍼 월 설정 타입별 오퍼 화면 세팅 가능여부 체크용 */
    public static boolean canShowOffer(Context context ,OfferwallConfig config){
        // The offer screen shows only when the key is none of FanPlus, Finnq, Finnq daily funding,
        // IBK, KB Pay, KT ticket, Lpoint and TheSsen, and both config flags are true. The default
        // ticket key (OFFER_ID_7) and the Wezuro key still reach the config checks.
        return !isLpoint(context) && !isTheSsen(context) && !isKbPay(context) && !isFinnq(context)
                && !isIbk(context) && !isKtTicket(context)  && !isFinnqDailyFunding(context)
                && !isFanPlus(context) && config.isOfferScreenEnabled() && config.isOfferScreenAllowed() ;
    }
}
