/*
 * Binds a list of LiveCamsData items to RecyclerView rows, one row per item. Each row shows the
 * item's name and country, a flag image picked from the country, and a thumbnail that Picasso
 * loads from the item's thumbnail value. A tap on a row goes from its ViewHolder to the listener
 * set through setOnItemClickListener, which receives the row's adapter position.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   Context context;
    private static final String TAG = "LiveCountryAdapter";
    /**
     * The constructor stores the caller's list reference without copying it, so edits the caller
     * makes to that list appear only after the adapter is notified.
     */
    private final ArrayList<LiveCamsData> liveCamsData;
    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener mListener;
    RelativeLayout ad_RelativeLayout;
    Activity activity;
    ArrayList<Integer> ViewType;
    /**
     * View type codes; getItemViewType reports ITEM_TYPE_DATA for every position, so each row
     * takes the data branch in onBindViewHolder.
     */
    private final int ITEM_TYPE_DATA = 1;
    private final int ITEM_TYPE_AD = 0;

    public LiveCountryAdapter(ArrayList<LiveCamsData> liveCamsData, Activity context, ArrayList<Integer> ViewType1) {
        this.liveCamsData = liveCamsData;
        this.context = context;
        this.activity = context;
        this.ViewType = ViewType1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates live_cam_itrm_list and wraps it in ViewHolder, which matches
        // the cast in the data branch.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_cam_itrm_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions come from the RecyclerView in the range 0 to getItemCount() - 1, so this get
        // stays inside the list.
        LiveCamsData currentItem = liveCamsData.get(position);
        int holderItemViewType = holder.getItemViewType();
        if (holderItemViewType == ITEM_TYPE_AD) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            Log.i(TAG, "position " + position);
        } else if (holderItemViewType == ITEM_TYPE_DATA) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textViewName.setText(currentItem.getName());
            viewHolder.textViewCountry.setText(currentItem.getCountry());
            // CountryFlags maps the country string to a drawable resource id for the flag view.
            viewHolder.flagimg.setImageResource(LiveCamsData.CountryFlags(currentItem.getCountry()));
            // Picasso loads asynchronously; when a recycled row is rebound, the new request for
            // the same ImageView replaces the earlier one.
            Picasso.get().load(currentItem.getThumbnail())
                    .into(viewHolder.thumbnailImage);
            viewHolder.thumbnailImage.getDrawable();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list produces no rows.
        return liveCamsData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailImage, flagimg;
        public TextView textViewName;
        public TextView textViewCountry;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            thumbnailImage = itemView.findViewById(R.id.image_view);
            textViewName = itemView.findViewById(R.id.text_view_creator);
            textViewCountry = itemView.findViewById(R.id.text_view_likes);
            flagimg = itemView.findViewById(R.id.flag_img);

            // mListener is read when the tap happens rather than at bind time, so a listener set
            // after rows exist still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // layout is pending; such taps are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    private final class SectionViewHolder extends RecyclerView.ViewHolder {

        SectionViewHolder(View itemView) {
            super(itemView);
            // Writes into the adapter's shared field, so each new SectionViewHolder replaces the
            // layout stored by the previous one.
            ad_RelativeLayout = itemView.findViewById(R.id.ad_relative_layout);
        }
    }
}
