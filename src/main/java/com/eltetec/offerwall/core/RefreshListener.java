/*
 * A callback with a single onRefresh method that takes no arguments and returns nothing.
 */
package com.eltetec.offerwall.core;

public interface RefreshListener {
	void onRefresh();
}
