/*
 * Pages hold their host only through these three calls, so any activity that implements them can
 * hold the pages.
 */
package com.eltetec.offerwall.core;

import android.app.Dialog;

/**
 * Implemented by the activity that holds the contact and history pages, so the pages can close
 * it, report a withdrawal and share its loading dialog.
 */
public interface OfferwallHost {
	void close();
	Dialog getLoadingDialog();
	void onWithdrawConfirmed();
}
