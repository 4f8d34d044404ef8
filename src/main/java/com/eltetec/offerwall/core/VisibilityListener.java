package com.eltetec.offerwall.core;

/**
 * Pair of callbacks for content that is shown or hidden.
 */
public interface VisibilityListener {
	void onShow();
	void onHide();
}
