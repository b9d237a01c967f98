/*
 * Adapter that shows SearchAddress entries in a list view. getCount and getItem read the held
 * list, and getItemId is the position. getView reuses convertView when one is given and writes the
 * entry's address into it.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per search result, showing its address. The list is the caller's own, so the caller
 * notifies after changing it.
 */
public class SearchAddressesAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SearchAddress> addresses;

    public SearchAddressesAdapter(Context context, ArrayList<SearchAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_address_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.address_text)).setText(addresses.get(position).getAddress());
        return convertView;
    }
}
