/*
 * Adapter for the favourites list, built on LiveCountryAdapter, adding an ad view type and a heart
 * button per row. getItemViewType returns 0 for entries whose isAd is true and the parent's type
 * for the rest. onCreateViewHolder builds a bare ad container for type 0 and inflates the
 * favourite row otherwise. onBindViewHolder sends only non-ad holders to the parent. A heart click
 * passes the holder's current position to the listener given through setOnItemClickListener, which
 * is also registered with the parent for ordinary row clicks.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;

import java.util.ArrayList;

/**
 * favouriteVideos' list: cam rows bound as in LiveCountryAdapter, plus a heart that removes the
 * favourite. A LiveCamsData(true) placeholder becomes the native ad slot, which is not clickable.
 */
public class FavouriteAdapter extends LiveCountryAdapter {
    /**
     * Any type other than this one is treated as a cam row and bound by the parent.
     */
    private static final int ITEM_TYPE_AD = 0;
    /**
     * The same list object given to the constructor, not a copy, so the caller's edits show up in
     * isAd checks.
     */
    private final ArrayList<LiveCamsData> favList;
    private OnItemClickListener heartListener;

    public FavouriteAdapter(ArrayList<LiveCamsData> liveCamsData, favouriteVideos context, ArrayList<Integer> ViewType1) {
        super(liveCamsData, context, ViewType1);
        favList = liveCamsData;
    }

    /**
     * Extends the parent's listener, so one object receives both row clicks and heart clicks.
     */
    public interface OnItemClickListener extends LiveCountryAdapter.OnItemClickListener {
        void onHeartClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Registered with the parent for row clicks and kept here for hearts; until it is set,
        // heart taps are ignored.
        super.setOnItemClickListener(listener);
        heartListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so placeholder entries, which carry no cam fields, never reach the
        // parent's type logic.
        return favList.get(position).isAd() ? ITEM_TYPE_AD : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_AD) {
            // The ad helpers expect the container's parent to be a LinearLayout.
            LinearLayout adLinearLayout = new LinearLayout(parent.getContext());
            RelativeLayout adRelativeLayout = new RelativeLayout(parent.getContext());
            // Gives the built container the same id the screens' layouts use for their ad slot.
            adRelativeLayout.setId(R.id.ad_relative_layout);
            adLinearLayout.addView(adRelativeLayout);
            // An ad is requested each time an ad holder is created; with the switch off, the slot
            // is GONE.
            if (Constants.INNER_NATIVE_STATUS_LOVIN.equals("on")) {
                NativeAd_appLovin.showNativeAd(activity, adRelativeLayout, null, true, 8);
            } else {
                adRelativeLayout.setVisibility(View.GONE);
            }
            // An anonymous holder is enough, as ad rows have no fields to bind.
            return new RecyclerView.ViewHolder(adLinearLayout) {
            };
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_item_list, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // Set once per created holder rather than on each bind, so a recycled row keeps a single
        // listener.
        v.findViewById(R.id.heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because the row may have moved since binding; NO_POSITION, as
                // during a pending removal, is dropped.
                int position = holder.getAdapterPosition();
                if (heartListener != null && position != RecyclerView.NO_POSITION) {
                    heartListener.onHeartClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's type keeps ad holders out of the parent's cam-row binding,
        // and the ad made at creation stays in place.
        if (holder.getItemViewType() != ITEM_TYPE_AD) {
            super.onBindViewHolder(holder, position);
        }
    }
}
