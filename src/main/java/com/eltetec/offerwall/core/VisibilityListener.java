package com.eltetec.offerwall.core;

/**
 * Answer to the advertising id consent that PermissionRequester asks for: onHide when the user has
 * agreed (now or before), onShow when the user refused.
 */
public interface VisibilityListener {
	void onShow();
	void onHide();
}
