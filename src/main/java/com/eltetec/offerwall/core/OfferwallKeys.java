/*
 * String keys for intent extras and bundle entries, so senders and receivers read values under the
 * same names.
 */
package com.eltetec.offerwall.core;

public class OfferwallKeys {

	public final static String EXTRA_LIST = "ELTETEC_OFFERWALL_LIST";
	public final static String EXTRA_APP_KEY = "ELTETEC_OFFERWALL_APP_KEY";
	/**
	 * Written by newInstance and onSaveInstanceState, and read back in onCreate.
	 */
	public final static String EXTRA_TAB_POSITION = "ELTETEC_OFFERWALL_TAB_POSITION";
	public final static String EXTRA_CONTACT_TITLE = "ELTETEC_OFFERWALL_CONTACT_TITLE";
	public final static String EXTRA_CONTACT_TYPE = "ELTETEC_OFFERWALL_CONTACT_TYPE";
	public final static String EXTRA_WEBVIEW_URL = "ELTETEC_OFFERWALL_WEBVIEW_URL";
	public final static String EXTRA_TICKET_COUPON_INDEX = "ELTETEC_OFFERWALL_TICKET_COUPON_INDEX";
	public final static String EXTRA_TICKET_POINT = "ELTETEC_OFFERWALL_TICKET_POINT";
	public final static String EXTRA_KT_TICKET_COUPON_BOX = "ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX";
	public final static String EXTRA_MOBILE_COUPON = "ELTETEC_OFFERWALL_MOBILE_COUPON";
	public final static String EXTRA_DIRECT_DETAIL = "ELTETEC_OFFERWALL_DIRECT_DETAIL";
	public final static String EXTRA_DIRECT_CONTACT = "ELTETEC_OFFERWALL_DIRECT_CONTACT";
	/**
	 * Receivers match the exact stored string, not the constant's name, so the value must stay as
	 * it is.
	 */
	public final static String EXTRA_FORCE_CLOSE = "ELTETEC_OFFERWALL_FORECE_CLOSE";
	public final static String EXTRA_AGREE_STATE = "ELTETEC_OFFERWALL_AGREE_STATE";
}
