/*
 * ListView adapter that renders each TitledItem as one inflated row showing only its title. The
 * constructor chooses the data: null builds four items from string resources, and any other list
 * is used as is without copying. Later changes to a passed list therefore show after
 * notifyDataSetChanged.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contact dialog. With null data it lists the inquiry types (type2 to type5) as
 * enabled title-only items; otherwise it lists the given items, such as the related ads.
 */
public class ContactAdapter extends BaseAdapter {

    private final Context context;
    private final List<TitledItem> items;

    public ContactAdapter(Context context, List<TitledItem> data) {
        this.context = context;
        if (data == null) {
            this.items = new ArrayList<>();
            // The four default rows appear in this order, and their positions 0 to 3 are also
            // their ids.
            this.items.add(new TitledItem(context.getString(ResourceIds.string.eltetec_offerwall_contact_type2)));
            this.items.add(new TitledItem(context.getString(ResourceIds.string.eltetec_offerwall_contact_type3)));
            this.items.add(new TitledItem(context.getString(ResourceIds.string.eltetec_offerwall_contact_type4)));
            this.items.add(new TitledItem(context.getString(ResourceIds.string.eltetec_offerwall_contact_type5)));
        } else {
            // Stored by reference, so the caller keeps ownership and the adapter sees the caller's
            // later edits.
            this.items = data;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused and a new one is inflated only when none is offered;
        // attachToRoot false lets the list add the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_list_item_contact_dialog, parent, false);
        }
        AppCompatTextView titleView = view.findViewById(ResourceIds.id.eltetec_title);
        // Set on every call, because a recycled row still shows the title of the item it last
        // held.
        titleView.setText(items.get(position).getTitle());
        return view;
    }
}
