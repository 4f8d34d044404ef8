/*
 * Feeds a RecyclerView with image banners that loop without end. With two or more items the count
 * is reported as Integer.MAX_VALUE, and each position maps back onto the list with modulo. Each
 * holder loads its image through the ImageLoader from ImageLoaderFactory and sends clicks to
 * BannerEventListener through SafeClickListener.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

import java.util.List;

public class ImageBannerAdapter extends RecyclerView.Adapter{

	private final List<ImageBanner> items;
	private final ImageLoader imageLoader;
	private final BannerEventListener listener;

	public ImageBannerAdapter(Context context, List<ImageBanner> items, BannerEventListener listener) {
		this.items = items;
		this.imageLoader = ImageLoaderFactory.getImageLoader(context);
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		if (items == null || items.isEmpty()) {
			return 0;
		}
		// A single banner reports a count of 1, so it is not repeated. Example: with 3 banners,
		// position 7 binds items.get(7 % 3), which is items.get(1).
		return items.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((BannerViewHolder) holder, position);
	}

	public void onBindViewHolder(BannerViewHolder holder, int position) {
		// Binding happens only when the count is above 0, so the list is nonempty and the modulo
		// index is below its size.
		if (items.size() > position % items.size()) {
			holder.bindItem(items.get(position % items.size()));
		}
	}

	@Override
	public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
			.inflate(ResourceIds.layout.eltetec_list_header_view_item_image_banner, parent, false);
		return new BannerViewHolder(v);
	}

	public class BannerViewHolder extends RecyclerView.ViewHolder {

		CardView container;
		NetworkImageView banner;

		public BannerViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(ResourceIds.id.eltetec_container);
			banner = itemView.findViewById(ResourceIds.id.eltetec_banner);
		}

		public void bindItem(ImageBanner item) {
			// A null entry leaves the recycled view with the image and click handler it had
			// before.
			if (item != null) {
				container.setOnClickListener(new SafeClickListener() {
					@Override
					public void onSafeClick(View v) {
						listener.onImageBannerClick(item);
					}
				});
				banner.setImageUrl(item.getImageUrl(), imageLoader);
			}
		}
	}
}
