/*
 * Feeds a RecyclerView with text banners that loop like the image banners. Two or more items
 * report Integer.MAX_VALUE and positions wrap with modulo, while a single item reports a count of
 * 1. Each holder shows the item's text and sends clicks to BannerEventListener.onTextBannerClick
 * through SafeClickListener.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;

import java.util.List;

public class TextBannerAdapter extends RecyclerView.Adapter {
	private final List<SerializableTextItem> items;
	private final BannerEventListener listener;

	public TextBannerAdapter(Context context, List<SerializableTextItem> items, BannerEventListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		if (items == null || items.isEmpty()) {
			return 0;
		}
		// Example: with 4 items, position 10 binds items.get(10 % 4), which is items.get(2).
		return items.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((TextBannerViewHolder) holder, position);
	}

	public void onBindViewHolder(TextBannerViewHolder holder, int position) {
		// The count is 0 for an empty list, so binding only runs with a nonempty list and an index
		// in range.
		if (items.size() > position % items.size()) {
			holder.bindItem(items.get(position % items.size()));
		}
	}

	@Override
	public TextBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
			.inflate(ResourceIds.layout.eltetec_list_header_view_item_text_banner, parent, false);
		return new TextBannerViewHolder(v);
	}

	public class TextBannerViewHolder extends RecyclerView.ViewHolder {

		CardView container;
		AppCompatTextView title;

		public TextBannerViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(ResourceIds.id.eltetec_banner_container);
			title = itemView.findViewById(ResourceIds.id.eltetec_banner_title);
		}

		public void bindItem(SerializableTextItem item) {
			// A null entry leaves the recycled view with its earlier text and click handler.
			if (item != null) {
				title.setText(item.getText());
				container.setOnClickListener(new SafeClickListener() {
					@Override
					public void onSafeClick(View v) {
						listener.onTextBannerClick(item);
					}
				});
			}
		}
	}
}
