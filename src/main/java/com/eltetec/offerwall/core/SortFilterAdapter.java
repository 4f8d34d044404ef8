/*
 * Shows each label as a check box row. It checks and tints only the row that matches the
 * preselected position, and reports a row's position to the listener whenever that row's check
 * state changes. The adapter keeps no selection state of its own: selectedPosition is fixed at
 * construction, so rebinding always restores the original check.
 */
package com.eltetec.offerwall.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;

public class SortFilterAdapter extends RecyclerView.Adapter {

    private final ArrayList<String> items;
    private final int highlightColor;
    /**
     * 1-based. For example, 2 checks the row at index 1. Zero, or any value past the item count,
     * checks no row.
     */
    private final int selectedPosition;
    private final StatusListener listener;

    public SortFilterAdapter(ArrayList<String> items, int highlightColor, int selectedPosition, StatusListener listener) {
        this.items = items;
        this.highlightColor = highlightColor;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a FilterViewHolder, so this check only guards the
        // cast.
        if (holder instanceof FilterViewHolder) {
            ((FilterViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(ResourceIds.layout.eltetec_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;

        public FilterViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(ResourceIds.id.eltetec_check);
        }

        public void bind(int position) {
            // selectedPosition is 1-based. The old listener goes first, so a recycled row does
            // not report its new check state for the position it showed before.
            checkBox.setOnCheckedChangeListener(null);
            if ((selectedPosition - 1) == position) {
                OfferwallUtils.tintCheckBox(itemView.getContext(), checkBox, highlightColor);
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setText(items.get(position));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChange(position, buttonView, isChecked));
        }

        /**
         * Fires on both check and uncheck, so tapping the row that is already checked also reports
         * its position. buttonView and isChecked are not used.
         */
        private void onCheckedChange(int position, CompoundButton buttonView, boolean isChecked) {
            listener.onItemSelected(position);
        }
    }

}
