/*
 * Shows the favourite cams stored in the local database as a list, opens a tapped entry in the
 * YouTube player screen, deletes a database row when its heart is tapped, and sends back presses
 * through an interstitial ad before the screen closes. onCreate runs initfavourite, builds the
 * DatabaseHandler, sets the layout manager and then calls mReadData. mReadData fills mCamList and
 * binds a FavouriteAdapter whose taps come back to onItemClick and onHeartClick. Both handlers
 * index the same mCamList, so positions count the ad placeholder row added for users without
 * billing.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the adapter's click listener, so every row and heart tap arrives here with a position
 * into mCamList.
 */
public class favouriteVideos extends AppCompatActivity implements FavouriteAdapter.OnItemClickListener {


    private RecyclerView mRecyclerView;
    /**
     * Rows the adapter draws: one entry per stored favourite plus, without billing, one ad
     * placeholder after the third favourite.
     */
    private ArrayList<LiveCamsData> mCamList;
    private FavouriteAdapter mCamAdapter;

    DatabaseHandler databaseHandler;
    ProgressDialog progress;
    private static final String TAG = "FavouriteActivity";
    Context context;
    TextView text;
    /**
     * View type codes handed to the adapter; mReadData appends 0 and 1 each time it runs.
     */
    ArrayList<Integer> viewType = new ArrayList<>();
    ImageView Backbutton;

    /**
     * Set to the favourites count inside the loop, so it keeps its initial 0 when there are no
     * favourites.
     */
    int array_size;
    boolean forward = false;
    boolean clicked = false;
    boolean back = true;
    /**
     * These Cam_ fields are scratch values rewritten on every pass of the mReadData loop; after
     * loading they hold the last favourite's values.
     */
    String Cam_link;
    String Cam_name;
    String Cam_thumbnail;
    String Cam_country;
    String Cam_cate;
    String Cam_fav;
    int Cam_id;
    RelativeLayout relativeLayout;
    String banVar;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_videos);
        initfavourite();
        // Created after initfavourite has found the views but before mReadData, which reads from
        // it.
        databaseHandler = new DatabaseHandler(favouriteVideos.this);

        relativeLayout = findViewById(R.id.relativelayout1);
        // The layout manager must be in place before mReadData attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        context = this;
        // mReadData appends to this list, so it has to exist first.
        mCamList = new ArrayList<>();
        mReadData();
        //ads

        if (!Constants.billingStatus) {
            if (Constants.BANNER_STATUS_LOVIN.equals("on")) {
                if (!Constants.BANNER_STATUS_LOVIN.equals(null)) {

                }
            }
            // This local hides the relativeLayout field and refers to the ad container, not
            // relativelayout1.
            RelativeLayout relativeLayout = findViewById(R.id.ad_relative_layout);

            // The container stays visible only on the path where the native status is "on"; each
            // other branch sets it to GONE.
            if (Constants.INNER_NATIVE_STATUS_LOVIN.equals("on")) {
                if (!Constants.INNER_NATIVE_STATUS_LOVIN.equals(null)) {
                    if (!Constants.NATIVE_ID_LOVIN.equals(null)) {
                    } else {
                        relativeLayout.setVisibility(View.GONE);
                    }

                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            } else {
                relativeLayout.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Shows a non-cancellable spinner and closes it after 3000 ms from a background thread.
     */
    private void progressBar() {

        progress = new ProgressDialog(this);
        progress.setMessage("Ad Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // The sleep runs on its own thread so the UI thread is not blocked for the 3 seconds.
        new Thread() {
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // dismiss the progressdialog
                progress.dismiss();

            }
        }.start();
    }

    /**
     * Must run right after setContentView, before mReadData, because it looks up the views the
     * loader shows or hides.
     */
    private void initfavourite() {

        Backbutton = findViewById(R.id.favbackBut);

        mRecyclerView = findViewById(R.id.recycler_view);
        // The list starts hidden with the empty-state text showing, and mReadData swaps them
        // only when at least one favourite exists.
        mRecyclerView.setVisibility(View.GONE);
        text = findViewById(R.id.noH_text);
        if (Constants.billingStatus) {
            findViewById(R.id.favPremium).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Copies every stored favourite into mCamList and binds the adapter; on an empty result
     * the adapter still gets an empty list and the empty-state text stays visible.
     */
    public void mReadData() {
        ArrayList<LiveCamsData> favourites = databaseHandler.getVideos();
        if (favourites.size() > 0) {
            text.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < favourites.size(); i++) {
            array_size = favourites.size();
            LiveCamsData liveCamsData = favourites.get(i);
            Cam_id = liveCamsData.getId();
            Cam_name = liveCamsData.getName();
            Cam_link = liveCamsData.getUrl();
            Cam_thumbnail = liveCamsData.getThumbnail();
            Cam_country = liveCamsData.getCountry();
            Cam_fav = liveCamsData.isFavourite();
            Cam_cate = liveCamsData.getCategory();
            mCamList.add(new LiveCamsData(Cam_id, Cam_name, Cam_link, Cam_thumbnail, Cam_country, Cam_cate, Cam_fav));

            // The placeholder goes in right after index 2, so favourites A, B, C, D give the list
            // A, B, C, ad, D; with fewer than three favourites no placeholder is added.
            if (i == 2) {
                //set native ads
                if (!Constants.billingStatus) {
                    // Added only without billing, so for free users every favourite after the
                    // third sits one position later in mCamList.
                    mCamList.add(new LiveCamsData(true));
                }
            }


        }
        //........................live cams related to adapter............

        viewType.add(0);
        viewType.add(1);

        // The adapter receives mCamList itself, the same list the click handlers index.
        mCamAdapter = new FavouriteAdapter(mCamList, this, viewType);

        mRecyclerView.setAdapter(mCamAdapter);
        mCamAdapter.setOnItemClickListener(this);

    }

    /**
     * position indexes mCamList, placeholder included. Only the database row matching name and
     * id is deleted, while mCamList and the adapter keep the item until the screen is rebuilt.
     */
    @Override
    public void onHeartClick(int position) {
        LiveCamsData clickedItem = mCamList.get(position);
        String camurl = clickedItem.getUrl();

        int f_id = clickedItem.getId();
        String f_url = clickedItem.getUrl();
        String f_name = clickedItem.getName();
        String f_thumbnail = clickedItem.getThumbnail();
        String f_country = clickedItem.getCountry();
        String f_category = clickedItem.getCategory();
        String f_label = clickedItem.isFavourite();

        LiveCamsData cn = new LiveCamsData();
        cn.setId(f_id);
        cn.setName(f_name);
        cn.setCountry(f_country);
        cn.setThumbnail(f_thumbnail);
        cn.setUrl(f_url);
        cn.setCategory(f_category);
        cn.setFavourite(f_label);

        Log.e("Favourite ", "f_id: " + f_id);
        Log.e("Favourite ", "f_name: " + f_name);
        Log.e("Favourite ", "f_label: " + f_label);
        databaseHandler.deleteVideos(f_name, f_id);


    }

    /**
     * Opens youtubeplayer for the tapped row, sending the extracted video id under url_link and
     * the row's raw fields under the fav_ keys.
     */
    public void onItemClick(int position) {

        Intent detailIntent = new Intent(this, youtubeplayer.class);
        LiveCamsData clickedItem = mCamList.get(position);
        String camurl = clickedItem.getUrl();
        // Empty string when the url is not a recognised YouTube link, and that empty id is still
        // sent to the player.
        String videoId = getYoutubeVideoId(camurl);

        int f_id = clickedItem.getId();
        String f_url = clickedItem.getUrl();
        String f_name = clickedItem.getName();
        String f_thumbnail = clickedItem.getThumbnail();
        String f_country = clickedItem.getCountry();
        String f_label = clickedItem.isFavourite();
        detailIntent.putExtra("url_link", videoId);
        detailIntent.putExtra("fav_id", f_id);
        detailIntent.putExtra("fav_url", f_url);
        detailIntent.putExtra("fav_name", f_name);
        detailIntent.putExtra("fav_country", f_country);
        detailIntent.putExtra("fav_thumbnail", f_thumbnail);
        detailIntent.putExtra("fav_IsFav", f_label);

        startActivity(detailIntent);

    }

    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??" + "v?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11) video_id = groupIndex1;
            }
        }
        return video_id;
    }

    /**
     * The back view goes through onBackPressed, so it also shows the interstitial; the premium
     * view opens PremiumActivity with fromMain set to "others".
     */
    public void onClickFav(View view) {
        switch (view.getId()) {
            case R.id.favbackBut:
                onBackPressed();
                break;
            case R.id.favPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;
        }
    }

    //.......................interstitial ad............................


    private void InterstitialAdCall(Intent intent) {

        // The screen closes only from the failed or dismissed callbacks, that is, after the ad
        // ends or cannot be shown; a load alone does nothing.
        InterstitialAd_appLovin.showInterstitialAd(favouriteVideos.this, true, new adlistener() {
            @Override
            public void onadLoaded() {

            }

            @Override
            public void onadFailed() {

                finish();

            }

            @Override
            public void onadDismissed() {

                finish();

            }
        }, Constants.INTERSTITIAL_ID_LOVIN);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * super is not called, so back never closes the screen directly; closing depends on the ad
     * listener calling finish.
     */
    @Override
    public void onBackPressed() {
        InterstitialAdCall(null);

    }
}
