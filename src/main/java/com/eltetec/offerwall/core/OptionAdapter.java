/*
 * Each row's check box shows whether its position equals the stored selected index, and a tap
 * rewrites that index and redraws every row, so the former choice clears. The dialog reads the
 * outcome only through getSelected once the user is done.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.eltetec.offerwall.ResourceIds;

import java.util.List;

/**
 * Single-choice list of the ticket search dialog: one check box per option, tinted with the
 * request color, with the chosen index read back through getSelected.
 */
public class OptionAdapter<T extends OptionAdapter.Option> extends BaseAdapter {

    /**
     * What a row shows for one option.
     */
    public interface Option {
        String getLabel();
    }

    private final Context context;
    private final OfferwallParams params;
    private final List<T> items;
    /**
     * Not bounds-checked; a value outside 0..size-1 leaves every row unchecked until the first
     * tap.
     */
    private int selected;

    /**
     * selected is a 0-based index into items.
     */
    public OptionAdapter(Context context, OfferwallParams params, List<T> items, int selected) {
        this.context = context;
        this.params = params;
        this.items = items;
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its old listener only until the one set below replaces it, so the
        // position the listener captures is always this bind's.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_list_item_ticket_serach_dialog, parent, false);
        }
        AppCompatCheckBox checkBox = view.findViewById(ResourceIds.id.eltetec_check);
        OfferwallUtils.tintCheckBox(context, checkBox, OfferwallUtils.getThemeColorOrDefault(params));
        checkBox.setText(items.get(position).getLabel());
        // The check box toggles itself on click before the listener runs; the redraw then resets
        // it from selected, which is what keeps exactly one row checked.
        checkBox.setChecked(position == selected);
        // A tap always selects its row, so checking a row again never leaves the list empty.
        checkBox.setOnClickListener(v -> {
            selected = position;
            notifyDataSetChanged();
        });
        return view;
    }
}
