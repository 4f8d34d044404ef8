/*
 * Built from the two keys, it fixes them for its lifetime and creates a default config that
 * setConfig may later replace; getAdId always reads whichever config is current. The battery
 * fields and category start null or zero and are filled through setters after construction. Each
 * request builder starts from a fresh getCommonParams map and adds its own fields, so no call sees
 * another call's additions.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What init knows of the publisher and user, with the offerwall's config; every screen receives
 * it as a Serializable extra under one key, and it builds the form parameters of the requests.
 */
public class OfferwallParams implements Serializable {
    /**
     * The extra and bundle key of the params. The screens read it under several names, which all
     * hold this one key.
     */
    public static final String EXTRA_DATA = OfferwallKeys.EXTRA_LIST;
    /**
     * These are aliases only: a screen that writes under one name and a screen that reads under
     * another still meet, since all of them equal EXTRA_DATA.
     */
    public static final String EXTRA_KEY = EXTRA_DATA;
    public static final String EXTRA_PARAMS = EXTRA_DATA;
    public static final String BUNDLE_KEY = EXTRA_DATA;
    public static final String KEY_DATA = EXTRA_DATA;
    public static final String EXTRA_OFFERWALL_DATA = EXTRA_DATA;
    public static final String CONTACT_DATA_KEY = EXTRA_DATA;
    public static final String EXTRA_POINT = EXTRA_DATA;

    private final String appKey;
    private final String userKey;
    /**
     * Replaceable through setConfig; a null here makes getAdId, and with it getCommonParams, throw
     * NullPointerException.
     */
    private OfferwallConfig config;
    private int category;
    private String batteryInfo;
    private String plugType;
    private String batteryPresent;
    /**
     * There is one instance per params object, changed in place through getTabState and serialized
     * with the params whenever the params goes into an extra.
     */
    private final TabState tabState = new TabState();

    public OfferwallParams(String appKey, String userKey) {
        this.appKey = appKey;
        this.userKey = userKey;
        this.config = new OfferwallConfig(appKey, userKey);
    }

    public OfferwallConfig getConfig() {
        return config;
    }

    public void setConfig(OfferwallConfig config) {
        this.config = config;
    }

    public TabState getTabState() {
        return tabState;
    }

    public String getPubKey() {
        return appKey;
    }

    public String getUserId() {
        return userKey;
    }

    public String getAdId() {
        return config.getAdId();
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setBatteryInfo(String batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setPlugType(String plugType) {
        this.plugType = plugType;
    }

    public void setBatteryPresent(String batteryPresent) {
        this.batteryPresent = batteryPresent;
    }

    /**
     * The parameters every request carries; a new map each call, so callers may add to it.
     */
    public HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pubkey", appKey);
        params.put("usrkey", userKey);
        params.put("os_flag", "1");
        // Example: with an adid in the config and only batteryInfo set, the map holds pubkey,
        // usrkey, os_flag=1, adid and battery_info, which is five entries.
        putIfSet(params, "adid", getAdId());
        putIfSet(params, "battery_info", batteryInfo);
        putIfSet(params, "plug_type", plugType);
        putIfSet(params, "battery_present", batteryPresent);
        return params;
    }

    /**
     * Parameters of a request about one coupon of the point shop.
     */
    public Map<String, String> getParams(int index) {
        Map<String, String> params = getCommonParams();
        // The int is sent as decimal text, so index 3 becomes cp_no=3; the cp_state overload below
        // works the same way with a string.
        params.put("cp_no", String.valueOf(index));
        return params;
    }

    public Map<String, String> getParams(String cpState) {
        Map<String, String> params = getCommonParams();
        params.put("cp_state", cpState);
        return params;
    }

    /**
     * Parameters of a request about one offer.
     */
    public Map<String, String> buildAppParams(Context context, String appKey) {
        // The appKey parameter is the offer's key and goes out as appkey, while the field of the
        // same name is still sent as pubkey; context is not read.
        Map<String, String> params = getCommonParams();
        params.put("appkey", appKey);
        return params;
    }

    /**
     * Parameters of an inquiry; the contact form fills OfferInfo's fields with type, ad, name,
     * phone, email and content, in that order.
     */
    public Map<String, String> getRequestParams(Context context, OfferInfo info) {
        Map<String, String> params = getCommonParams();
        params.put("cs_type", info.getAppKey());
        params.put("appkey", info.getAppName());
        params.put("name", info.getImageUrl());
        params.put("phone", info.getDescription());
        params.put("email", info.getCoinText());
        params.put("content", info.getCtaText());
        return params;
    }

    /**
     * Encrypts a value for the KT pages' URLs with the SDK key that sdk_key.pin returned: AES
     * (ECB, PKCS5 padding) under the key's first 16 characters, as Base64 without line breaks.
     * The callers accept only keys longer than 16 characters.
     */
    public String encryptParam(String value, String sdkKey) {
        try {
            // substring(0, 16) throws StringIndexOutOfBoundsException for a key shorter than 16
            // characters, which the GeneralSecurityException catch does not take. Sixteen
            // single-byte characters give a 128-bit key, while characters that need more UTF-8
            // bytes give a longer key, which init may reject.
            SecretKeySpec key = new SecretKeySpec(sdkKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // A cipher failure yields an empty string, not null, so the empty result is the only
            // sign that encryption failed.
            return "";
        }
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // Only null is skipped; an empty string is still put.
        if (value != null) {
            params.put(key, value);
        }
    }
}
