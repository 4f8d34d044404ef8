/*
 * Implemented by the contact dialog's owner; the inquiry type arrives as plain text, so the
 * receiver matches on the shown title.
 */
package com.eltetec.offerwall.core;

/**
 * Choice made in the contact dialog: an inquiry type by its title, or a related ad as the whole
 * item.
 */
public interface ContactSelectListener {
	void onContactTypeSelected(String typeData);
	void onAdSelected(TitledItem ad);
}
