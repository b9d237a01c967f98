/*
 * Lists saved trips read from the database, newest first, and opens a map route for a tapped trip.
 * onCreate binds the views, creates the DatabaseHandler and an empty list, and then mReadData
 * copies every stored row into mspeedList and attaches the adapter, with this activity as its
 * click listener. onItemClick takes the tapped row's start and end points and builds a maps
 * directions URL. Back only finishes the activity.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class speedhistory extends AppCompatActivity implements SpeedHistoryAdaptor.OnItemClickListener {
    ImageView backI;
    RecyclerView mRecyclerViewH;
    TextView spee, tim, loc;
    private static final String TAG = "SpeedhistoryActivity";
    DatabaseHandler databaseHandler;

    Context context;
    Intent i;

    /**
     * mReadData overwrites these for every row. After the loop they hold the row at index 0, which
     * onItemClick uses as its fallback.
     */
    double start_lat, start_lng, end_lat, end_lng, max_speed, avg_speed, distance;
    String date, totaltime, start_address, end_address;
    int duration;

    String speed, time, location;
    int array_size;
    boolean forward = false;

    // Recycler
    private SpeedHistoryAdaptor mspeedAdapter;
    private ArrayList<SpeedHistoryData> mspeedList;
    RelativeLayout relativeLayout;

    boolean clicked = false;
    boolean back = true;

    String banVar, intVar;


    Dialog dialog;

    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedhistory);
        context = this;
        // Must run before setLayoutManager below, because it assigns mRecyclerViewH.
        initHistory();

        databaseHandler = new DatabaseHandler(speedhistory.this);

        relativeLayout = findViewById(R.id.relativelayoutH);

        mRecyclerViewH.setLayoutManager(new LinearLayoutManager(this));

        // The list must exist before mReadData appends to it.
        mspeedList = new ArrayList<>();

        mReadData();


        if (!Constants.billingStatus) {

            if (Constants.BANNER_STATUS_LOVIN.equals("on")) {
                Constants.BANNER_STATUS_LOVIN.equals(null);
            }
        }
    }

    private void initHistory() {
        backI = findViewById(R.id.backbutH);
        mRecyclerViewH = findViewById(R.id.recycler_viewH);
        if (Constants.billingStatus) {
            findViewById(R.id.HPremium).setVisibility(View.INVISIBLE);
        }
    }

    public void mReadData() {

        ArrayList<SpeedHistoryData> objects = databaseHandler.getSpeedHistory();
        Log.e(TAG, "mReadData:objects.size()::  " + objects.size());

        // Newest entries first
        for (int i = objects.size() - 1; i >= 0; i--) {

            // Set to the full row count on every pass, so the value is the same each time.
            array_size = objects.size();
            SpeedHistoryData data = objects.get(i);

            start_lat = data.getStart_lat();
            start_lng = data.getStart_lng();
            end_lat = data.getEnd_lat();
            end_lng = data.getEnd_lng();
            max_speed = data.getMax_speed();
            avg_speed = data.getAvg_speed();
            distance = data.getDistance();
            date = data.getDate();
            duration = data.getDuration();
            totaltime = data.getTotaltime();
            start_address = data.getStart_address();
            end_address = data.getEnd_address();

            // Each row is rebuilt field by field with duration first and totaltime last. This
            // argument order must match the SpeedHistoryData constructor.
            mspeedList.add(new SpeedHistoryData(duration, start_lat, start_lng, end_lat, end_lng, max_speed, avg_speed, distance, date, start_address, end_address, totaltime));
        }
        // When there is no history, the placeholder text shows and the list is hidden. The adapter
        // is still attached, with an empty list.
        if (objects.size() == 0) {
            TextView no = findViewById(R.id.noH_text);
            no.setVisibility(View.VISIBLE);
            mRecyclerViewH.setVisibility(View.GONE);
        }
        // Built after the loop so the adapter sees the full list.
        mspeedAdapter = new SpeedHistoryAdaptor(mspeedList, this);
        mRecyclerViewH.setAdapter(mspeedAdapter);

        mspeedAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        // The route runs from the tapped trip's saved start point to its end point. If the
        // position is out of range, it falls back to the points of the last row read, which is
        // the oldest entry, or 0,0 when there is no history.
        double startLatitude = start_lat;
        double startLongitude = start_lng;
        double end_lati = end_lat;
        double end_lngi = end_lng;
        if (position >= 0 && position < mspeedList.size()) {
            startLatitude = mspeedList.get(position).getStart_lat();
            startLongitude = mspeedList.get(position).getStart_lng();
            end_lati = mspeedList.get(position).getEnd_lat();
            end_lngi = mspeedList.get(position).getEnd_lng();
        }

        // For example, a trip from 10.0,20.0 to 10.5,20.5 gives "saddr=10.0,20.0&daddr=10.5,20.5".
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=" + startLatitude + "," + startLongitude +
                        "&daddr=" + end_lati + "," + end_lngi));
        // Sends the intent straight to the Maps activity instead of offering an app chooser.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        startActivity(intent);

    }

    private void progressBar() {
        // Shows a spinner that cannot be cancelled. A worker thread sleeps 3000 ms and then
        // dismisses it; an interrupted sleep dismisses it early.
        progress = new ProgressDialog(this);
        progress.setMessage("Ad Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                progress.dismiss();
            }
        }.start();
    }

    public void onClickHistory(View view) {
        // Clicks on any other view do nothing.
        switch (view.getId()) {

            case R.id.HPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;


            case R.id.backbutH:
                onBackPressed();
                break;

            default:
                break;
        }
    }



    private void InterstitialAdCall(final Intent i) {
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // Back only finishes this activity.
        InterstitialAdCall(null);
    }
}
