/*
 * An offer list identical to OfferListItemBase, which OfferwallFragment creates for one publisher
 * key.
 */
package com.eltetec.offerwall.core;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class ListTabAdapter extends OfferListItemBase {
	public ListTabAdapter(Fragment fragment, OfferwallParams offerwallData, OfferAdapterCallback host, ArrayList<Offer> tabItems) {
		super(fragment, offerwallData, host, tabItems);
	}
}
