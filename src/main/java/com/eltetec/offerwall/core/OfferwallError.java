/*
 * Carries an error code, an optional message and an optional extra string from a failed offerwall
 * call. Server codes are plain constants, while NETWORK_ERROR and JSON_ERROR get a localized
 * message through the Context constructor.
 */
package com.eltetec.offerwall.core;

import android.content.Context;

import com.eltetec.offerwall.ResourceIds;

/**
 * The code checks (isCompletedCode, isDailyCode, isKnownCode) test their argument, not this
 * instance's code.
 */
public class OfferwallError {
    /**
     * Codes 1 to 5, 11, 21 to 23, 71, 88 and 99 are the ones isKnownCode accepts. Of these, only
     * 11 counts as completed and 21 to 23 count as daily.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;

    public static final int CODE_11 = 11;

    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;

    public static final int CODE_71 = 71;
    public static final int CODE_88 = 88;

    public static final int CODE_99 = 99;
    /**
     * OfferwallInit sets NETWORK_ERROR when the request fails and JSON_ERROR when the reply can't
     * be parsed.
     */
    public static final int NETWORK_ERROR = 1001;
    public static final int JSON_ERROR = 1002;
    public static final int CODE_1008 = 1008;
    public static final int UNKNOWN_ERROR = 9999;
    private int code;
    private String message;
    private String extra;

    /**
     * Leaves code 0, and message and extra null, until the setters are called.
     */
    public OfferwallError() {}

    public boolean isCompletedCode(int code) {
        return code == CODE_11;
    }

    public boolean isDailyCode(int code) {
        return code == CODE_21 || code == CODE_22 || code == CODE_23;
    }

    /**
     * The codes the SDK sets itself (NETWORK_ERROR, JSON_ERROR, CODE_1008) and UNKNOWN_ERROR are
     * not in this set.
     */
    public boolean isKnownCode(int code) {
        return code == CODE_1 || code == CODE_2 || code == CODE_3
                || code == CODE_4 || code == CODE_5 || code == CODE_11
                || code == CODE_21 || code == CODE_71 || code == CODE_22
                || code == CODE_23 || code == CODE_88 || code == CODE_99;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Only NETWORK_ERROR and JSON_ERROR get a message here; any other code leaves message null,
     * and context is read only for those two.
     */
    public OfferwallError(Context context, int code) {
        this.code = code;
        if (code == NETWORK_ERROR) {
            this.setMessage(context.getString(ResourceIds.string.eltetec_offerwall_network_error));
        } else if (code == JSON_ERROR) {
            this.setMessage(context.getString(ResourceIds.string.eltetec_offerwall_json_error));
        }
    }

    public String getExtra() {
        return extra;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public OfferwallError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * OfferwallInit passes an empty extra for failures the server reports.
     */
    public OfferwallError(int code, String message, String extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }
}
