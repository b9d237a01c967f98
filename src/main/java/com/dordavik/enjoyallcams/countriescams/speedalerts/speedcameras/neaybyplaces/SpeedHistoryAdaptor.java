/*
 * Shows a list of SpeedHistoryData records in history_list rows. Each row gets the date as it is,
 * and the other values turned into text with String.valueOf. A tap on a row goes to an optional
 * listener, which receives the row's current adapter position.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SpeedHistoryAdaptor extends RecyclerView.Adapter<SpeedHistoryAdaptor.ViewHolder> {

    /**
     * Holds the caller's list reference, and getItemCount reads its size on each call, so a caller
     * that edits the list must notify the adapter.
     */
    private final ArrayList<SpeedHistoryData> speedHistoryData;
    private SpeedHistoryData speedDataList;
    /**
     * Stays null until setOnItemClickListener is called; row clicks check for null and do nothing
     * until then.
     */
    OnItemClickListener mListener;
    Context context;

    public SpeedHistoryAdaptor(ArrayList<SpeedHistoryData> speedHistoryData, Context context)
    {
        this.speedHistoryData = speedHistoryData;
        this.context=context;
    }

    @NonNull
    @Override
    public SpeedHistoryAdaptor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list, parent, false);
        return new SpeedHistoryAdaptor.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SpeedHistoryAdaptor.ViewHolder holder, final int position) {
        SpeedHistoryData speedData=speedHistoryData.get(position);
        holder.date.setText(speedData.getDate());
        holder.timer.setText(String.valueOf(speedData.getTotaltime()));
        holder.maxSpeed.setText(String.valueOf(speedData.getMax_speed()));
        holder.avgSpeed.setText(String.valueOf(speedData.getAvg_speed()));
        holder.distance.setText(String.valueOf(speedData.getDistance()));
        // String.valueOf(Object) turns a null address into the text "null" instead of throwing.
        holder.address1.setText(String.valueOf(speedData.getStart_address()));
        holder.address2.setText(String.valueOf(speedData.getEnd_address()));
    }

    @Override
    public int getItemCount() {
        return speedHistoryData.size();
    }

    /**
     * A non-static inner class, so each click reads the adapter's current mListener, and a
     * listener set after the rows exist still receives clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView date, timer, maxSpeed, avgSpeed, distance, address1, address2, map_but;

        public ViewHolder(View itemView) {
            super(itemView);
            date=itemView.findViewById(R.id.date);
            timer=itemView.findViewById(R.id.timer);
            maxSpeed=itemView.findViewById(R.id.max_speed);
            avgSpeed=itemView.findViewById(R.id.avg_speed);
            distance=itemView.findViewById(R.id.distance);
            address1=itemView.findViewById(R.id.address1);
            address2=itemView.findViewById(R.id.address2);
            map_but=itemView.findViewById(R.id.map_route);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // its update is pending, so those taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
