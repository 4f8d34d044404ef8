/*
 * Hosts one offerwall page and picks the list class that builds its content. newInstance stores
 * the OfferwallParams, and optionally a tab position, in the arguments, and onCreate reads them
 * back. onViewCreated then finds the container and runs loadTabContent. That method picks a
 * handler by the stored publisher key, or SimpleHeaderItem when header data is set, and adds the
 * handler's view. setTabItems and setHeaderData only take effect if called before the view is
 * created. onResumeContent, reloadContent and onDestroyContent forward to the handler and do
 * nothing before it exists.
 */
package com.eltetec.offerwall.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;

public class OfferwallFragment extends Fragment {

	/**
	 * The host is not kept in the arguments, so a fragment recreated through the no-argument
	 * constructor has a null host and skips both listener wiring and close.
	 */
	private final OfferAdapterCallback host;
	private LinearLayoutCompat container;
	private BaseOfferListFragment contentHandler;
	private OfferwallParams offerwallInfo;
	private int tabPosition;
	private ArrayList<Offer> tabItems;
	/**
	 * When set, this replaces the handler picked by publisher key.
	 */
	private SimpleOfferData headerData;

	public OfferwallFragment() {
		host = null;
	}

	public OfferwallFragment(OfferAdapterCallback host) {
		this.host = host;
	}

	public static OfferwallFragment newInstance(OfferwallParams offerwallInfo, OfferAdapterCallback host) {
		OfferwallFragment fragment = new OfferwallFragment(host);
		Bundle args = new Bundle();
		args.putSerializable(OfferwallParams.BUNDLE_KEY, offerwallInfo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only KbPayItem reads the tab position.
	 */
	public static OfferwallFragment newInstance(int position, OfferwallParams offerwallInfo, OfferAdapterCallback host) {
		OfferwallFragment fragment = new OfferwallFragment(host);
		Bundle args = new Bundle();
		args.putSerializable(OfferwallParams.BUNDLE_KEY, offerwallInfo);
		args.putInt(OfferwallKeys.EXTRA_TAB_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public void onResumeContent() {
		if (contentHandler != null) {
			contentHandler.openPendingOffer();
		}
	}

	public void reloadContent() {
		if (contentHandler != null) {
			contentHandler.loadOffers();
		}
	}

	public void onDestroyContent() {
		if (contentHandler != null) {
			contentHandler.scrollToTop();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			offerwallInfo = (OfferwallParams) getArguments().getSerializable(OfferwallParams.BUNDLE_KEY);
			// getInt returns 0 when the key is absent, as with the newInstance overload that takes
			// no position.
			tabPosition = getArguments().getInt(OfferwallKeys.EXTRA_TAB_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After recreation the saved params take over from the arguments. The saved tabPosition is
		// not read here, so it keeps the value from the arguments.
		if (savedInstanceState != null) {
			offerwallInfo = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.BUNDLE_KEY);
		}
		return inflater.inflate(ResourceIds.layout.eltetec_fragment, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (offerwallInfo != null) {
			outState.putSerializable(OfferwallParams.BUNDLE_KEY, offerwallInfo);
		}
		outState.putInt(OfferwallKeys.EXTRA_TAB_POSITION, tabPosition);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initContainer(view);
		loadTabContent();
	}

	private void initContainer(View v) {
		container = v.findViewById(ResourceIds.id.eltetec_layout_container);
	}

	private void loadTabContent() {
		// A null key would make the String switch below throw NullPointerException.
		String pubKey = OfferwallPrefs.getInstance().getPubKey(getContext());
		// Each publisher key selects its own list implementation
		switch (pubKey) {
			case "910620":
				contentHandler =
					new LezhinOfferListItem(this, offerwallInfo, host, tabItems);
				break;
			case "910676":
			case "911504":
				contentHandler =
					new Pub910676OfferList(this, offerwallInfo, host, tabItems);
				break;
			case "910889":
				contentHandler =
					new CustomDetailOfferList(this, offerwallInfo, host, tabItems);
				break;
			case "911088":
				contentHandler =
					new Pub911088OfferList(this, offerwallInfo, host, tabItems);
				break;
			case "911151":
			case "911168":
			case "911403":
				contentHandler =
					new Pub911151OfferList(this, offerwallInfo, host, tabItems);
				break;
			case "911232":
				contentHandler =
					new ComicoTabAdapter(this, offerwallInfo, host, tabItems);
				break;
			case "911506":
				contentHandler =
					new Pub911506OfferList(this, offerwallInfo, host, tabItems);
				break;
			case "911566":
			case "911608":
			case "911610":
				// KbPayItem is the only handler that takes tabPosition, and its arguments come in
				// a different order.
				contentHandler =
					new KbPayItem(this, offerwallInfo, tabItems, tabPosition, host);
				break;
			case "911585":
			case "911606":
				contentHandler =
					new CustomOfferListPage(this, offerwallInfo, host, tabItems);
				break;
			case "911715":
				contentHandler =
					new ListTabAdapter(this, offerwallInfo, host, tabItems);
				break;
			// Any key not listed gets the base list.
			default:
				contentHandler =
					new OfferListItemBase(this, offerwallInfo, host, tabItems);
				break;
		}

		// The simple tab shows the banner and check-in header over the simple offers.
		if (headerData != null) {
			// This runs after the switch, so header data wins over any publisher-specific handler.
			contentHandler = new SimpleHeaderItem(this, offerwallInfo, host, headerData);
		}

		View contentView = createContentView();
		if (contentView != null) {
			contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
				LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
			container.addView(contentView);
		} else {
			// With no content view the user sees a not-found dialog. The host is asked to close,
			// and without a host the fragment stays with an empty container.
			OfferwallUtils.showNotFoundDialog(getContext());
			if (host != null) {
				host.close();
			}
		}
	}

	private View createContentView() {
		if (host != null) {
			contentHandler.setListener(host);
		}
		return contentHandler.createView();
	}

	/**
	 * The list is handed to the handler's constructor in loadTabContent, so replacing it after the
	 * view exists does not change what is shown.
	 */
	public void setTabItems(ArrayList<Offer> tabItems) {
		this.tabItems = tabItems;
	}

	/**
	 * Makes this page the simple tab, listing the header data's offers under its banners.
	 */
	public void setHeaderData(SimpleOfferData headerData) {
		this.headerData = headerData;
	}
}
