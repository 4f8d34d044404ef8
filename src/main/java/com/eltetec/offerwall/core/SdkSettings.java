package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * Serializable image-banner entry of the list and ticket answers: token holds the app key, phone
 * the landing URL, email the banner image URL and agreed the out-link flag. Strings start null and
 * agreed starts false until each setter runs.
 */
public class SdkSettings implements Serializable {
    public static final String TAG = "SdkSettings";
    private String token;
    private String phone;
    private String email;
    private boolean agreed;

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
