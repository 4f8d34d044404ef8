/*
 * A plain serializable holder that the point history parser fills one field at a time from each
 * item_list entry. Nothing is validated or defaulted beyond Java's own zero and null.
 */
package com.eltetec.offerwall.core;

import java.io.Serializable;

/**
 * One row of the ticket point history. pointType 0 is an earned entry; any other value is a
 * deduction.
 */
public class TicketHistoryItem implements Serializable {
    /**
     * Only the comparison with 0 matters: a negative value counts as a deduction, the same as any
     * other non-zero value.
     */
    private int pointType;
    private int periodType;
    /**
     * regDate and expireDate keep the server's date text exactly as received, with no parsing or
     * format check here.
     */
    private String regDate;
    private String expireDate;
    private String title;
    private String status;
    private int point;

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPoint() {
        return point;
    }

    /**
     * The point is stored unchanged; nothing here applies a sign based on pointType.
     */
    public void setPoint(int point) {
        this.point = point;
    }
}
