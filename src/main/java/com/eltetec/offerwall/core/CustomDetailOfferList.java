/*
 * An offer list that behaves like OfferListItemBase except for the activity it opens for an offer.
 */
package com.eltetec.offerwall.core;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ui.custom.hana.EltetecHanaDetailActivity;

import java.util.ArrayList;

public class CustomDetailOfferList extends OfferListItemBase {
	/**
	 * OfferwallFragment creates this list for exactly one publisher key.
	 */
	public CustomDetailOfferList(Fragment fragment, OfferwallParams offerwallData, OfferAdapterCallback host, ArrayList<Offer> tabItems) {
		super(fragment, offerwallData, host, tabItems);
	}

	/**
	 * Offers open EltetecHanaDetailActivity instead of the base class target.
	 */
	@Override
	public Intent createBaseIntent() {
		return new Intent(context, EltetecHanaDetailActivity.class);
	}
}
