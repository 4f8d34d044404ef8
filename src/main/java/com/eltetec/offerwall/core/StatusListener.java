package com.eltetec.offerwall.core;

/**
 * Gets a status as a single int value.
 */
public interface StatusListener {
	void onStatusReceived(int status);
}
