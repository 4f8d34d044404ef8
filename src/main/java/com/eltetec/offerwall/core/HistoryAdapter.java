/*
 * RecyclerView adapter over a list of HistoryItem rows. onCreateViewHolder inflates the history
 * row layout, and each HistoryViewHolder looks up its three text views once and fills them in
 * bind. The list and params are kept as given, so list changes show only after the caller notifies
 * the adapter.
 */
package com.eltetec.offerwall.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;

import java.util.List;

/**
 * Rows of the participation history: app name, date and coin, the coin followed by the point unit
 * of the params.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final OfferwallParams params;
    private final List<HistoryItem> items;

    public HistoryAdapter(OfferwallParams params, List<HistoryItem> items) {
        this.params = params;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows, which also keeps onBindViewHolder from ever indexing
        // into it.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's XML layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.layout.eltetec_list_item_histroy, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Non-static so bind can read the adapter's params for the unit text.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView nameView;
        private final AppCompatTextView dateView;
        private final AppCompatTextView coinView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.id.eltetec_name);
            dateView = itemView.findViewById(ResourceIds.id.eltetec_date);
            coinView = itemView.findViewById(ResourceIds.id.eltetec_coin);
        }

        public void bind(HistoryItem item) {
            nameView.setText(item.getAppName());
            dateView.setText(item.getDate());
            // With coin "500" and a unit text of P the row shows "500 P"; a null coin shows as
            // "null" followed by the unit.
            coinView.setText(item.getCoin() + " " + OfferwallUtils.getUnitText(params));
        }
    }
}
