/*
 * Mutable bean whose three text fields start null and are set one at a time; HistoryAdapter reads
 * them to bind one row.
 */
package com.eltetec.offerwall.core;

/**
 * One row of the participation history: the app name, the date and the coin, all as text.
 */
public class HistoryItem {
    private String appName;
    private String date;
    private String coin;

    public String getAppName() {
        return this.appName;
    }

    public String getDate() {
        return this.date;
    }

    public String getCoin() {
        return this.coin;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
