/*
 * Hides the title once the parent onCreate has run and resolves eltetec_white as theme color. It
 * uses a fixed detail layout, while text, style and height scaling stay default.
 */
package com.eltetec.offerwall.ui.custom.ibk;

import android.os.Bundle;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultDetailActivity;

public class EltetecIBKDetailActivity extends EltetecDefaultDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(false);
	}

	@Override
	public int getThemeColor() {
		// ContextCompat turns the resource id into a color int, replacing the parent's 0.
		return androidx.core.content.ContextCompat.getColor(this, ResourceIds.color.eltetec_white);
	}

	@Override
	public int getLayoutId() {
		return ResourceIds.layout.eltetec_detail_activity_ibk;
	}
}
