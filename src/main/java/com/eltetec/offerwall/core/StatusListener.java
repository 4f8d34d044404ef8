package com.eltetec.offerwall.core;

/**
 * Gets the 0-based index of the row picked in the sort dialog.
 */
public interface StatusListener {
	void onItemSelected(int position);
}
