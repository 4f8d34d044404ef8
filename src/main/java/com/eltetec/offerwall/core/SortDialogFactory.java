/*
 * Builds a dialog that holds a vertical list of sort and filter labels and reports the chosen row
 * to a StatusListener. createSortDialog picks one of two label sets and attaches a
 * SortFilterAdapter. The adapter's selection callback forwards the position and then dismisses the
 * dialog. The window is made full width with a transparent background, and the caller must show
 * the returned dialog.
 */
package com.eltetec.offerwall.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;

public class SortDialogFactory {

    private static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ResourceIds.layout.eltetec_filter_dialog);
        return dialog;
    }

    /**
     * newFilter picks the four-label set (low, high, new, best) instead of the six-label set. The
     * position reported to statusListener is the 0-based index in whichever set was used.
     * selectedPosition is handed to the adapter, which treats it as 1-based.
     */
    public static Dialog createSortDialog(Context context, boolean newFilter, int selectedPosition, int tintColor, StatusListener statusListener) {
        Dialog dialog = createDialog(context);
        RecyclerView recyclerView = dialog.findViewById(ResourceIds.id.eltetec_filter_list);
        ArrayList<String> items = new ArrayList<>();
        if (!newFilter) {
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_low));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_high));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_finance));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_social));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_cpi));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_cpe));
        } else {
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_low));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_high));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_new));
            items.add(context.getString(ResourceIds.string.eltetec_offerwall_sort_filter_best));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Every selection goes through onSortItemSelected, so choosing a row always closes the
        // dialog.
        SortFilterAdapter adapter = new SortFilterAdapter(items, tintColor, selectedPosition, position -> onSortItemSelected(statusListener, dialog, position));
        recyclerView.setAdapter(adapter);
        // When the dialog has no window, the styling is skipped and the layout's own size and
        // background stay.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * The listener runs before the dismiss, so it sees the dialog still open.
     */
    private static void onSortItemSelected(StatusListener statusListener, Dialog dialog, int position) {
        statusListener.onItemSelected(position);
        dialog.dismiss();
    }
}
