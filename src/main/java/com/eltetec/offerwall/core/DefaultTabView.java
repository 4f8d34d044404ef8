/*
 * A tab page that uses OfferwallTabPage's default content and footer builders unchanged and only
 * sets its text color from a resource.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.eltetec.offerwall.ResourceIds;

/**
 * This page never enables swiping between pages. Its content comes from the default content view.
 */
public class DefaultTabView extends OfferwallTabPage {

	@Override
	public boolean isEnabled() {
		return false;
	}

	public DefaultTabView(androidx.fragment.app.FragmentActivity owner, OfferwallParams offerwallInfo) {
		super(owner, offerwallInfo);
	}

	@Override
	public View createFooterView(LayoutInflater inflater) {
		return createDefaultFooterView(inflater);
	}

	@Override
	public View createView(Context context) {
		return createDefaultView(context);
	}

	@Override
	public int getTextColor() {
		// context is the base class field. ContextCompat resolves the color the same way on old
		// and new API levels.
		return ContextCompat.getColor(context, ResourceIds.color.eltetec_offerwall_wezuro_text_color);
	}
}
