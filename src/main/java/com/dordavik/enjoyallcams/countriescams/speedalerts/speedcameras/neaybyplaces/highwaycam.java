/*
 * Lists street cams read from the Firestore "Street" collection, opens a tapped cam in the YouTube
 * player screen, and sends back presses through an interstitial ad before the screen closes.
 * onCreate runs initHighwayCam, gets the Firestore instance, sets up the RecyclerView and calls
 * mReadData. The query completes asynchronously, and only its success callback builds the
 * LiveCamAdapter over mCamList. Until then the list has no adapter and the loading text stays
 * visible. Taps come back through onItemClick, which indexes mCamList. For users without billing
 * the ad container is hidden unless the native status is "on".
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the adapter's click listener inside the Firestore callback, so no taps can arrive
 * before the data has loaded.
 */
public class highwaycam extends AppCompatActivity implements LiveCamAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Filled only inside the Firestore success callback, so it stays empty until the query
     * succeeds.
     */
    private ArrayList<LiveCamsData> mCamList;
    private LiveCamAdapter mCamAdapter;


    ImageView Backbutton;

    ProgressDialog progress;
    int array_size;
    private static final String TAG = "HighwayCamActivity";
    /**
     * View type codes for the adapter, appended once the query succeeds.
     */
    ArrayList<Integer> viewType = new ArrayList<>();

    String Cam_link;
    String Cam_name;
    String Cam_thumbnail;
    String Cam_country;
    String Cam_cate;
    String Cam_fav;
    /**
     * Unlike the id of a stored favourite, this id is a String and holds the Firestore document
     * id.
     */
    String Cam_id;
    RelativeLayout relativeLayout;
    boolean back = true;
    boolean backclicked = false;
    FirebaseFirestore db;
    Context context;
    Dialog dialog;
    Intent intent;
    /**
     * Length passed to createTimer in onCreate, in milliseconds.
     */
    private static final long TIMER_LENGTH_MILLISECONDS = 3000;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highwaycam);
        initHighwayCam();
        context = this;

        // db must be assigned before mReadData starts its query.
        db = FirebaseFirestore.getInstance();

        relativeLayout = findViewById(R.id.relativelayout1);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCamList = new ArrayList<>();
        // Returns at once; the rows arrive later in the completion listener.
        mReadData();
        createTimer(TIMER_LENGTH_MILLISECONDS);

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
     * Shows a non-cancellable spinner and closes it after 3000 ms from a background thread, so the
     * UI thread is not blocked.
     */
    private void progressBar() {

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
                // dismiss the progressdialog
                progress.dismiss();

            }
        }.start();
    }

    /**
     * Loads every document in "Street" into mCamList. The adapter is bound and the loading
     * text hidden only on success; on failure the error is just logged and the loading text stays.
     */
    public void mReadData() {


        db.collection("Street")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Each document becomes one row, with fields read by name; a missing
                            // field comes back from getString as null. No ad placeholder is added
                            // to this list.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Logs every field of each document at error level under the tag
                                // "TAG".
                                Log.e("TAG", document.getId() + " => " + document.getData());
                                Log.e("TAG", "id data : " + document.getData().get("id"));
                                Log.e("TAG", "name data : " + document.getData().get("name"));
                                Log.e("TAG", "url data : " + document.getData().get("url"));
                                Log.e("TAG", "thumbnail data : " + document.getData().get("thumbnail"));
                                Log.e("TAG", "country data : " + document.getData().get("country"));
                                Log.e("TAG", "category data : " + document.getData().get("category"));


                                // The document id becomes the cam id, not the document's own "id"
                                // field, which is only logged.
                                Cam_id = document.getId();
                                Cam_name = document.getString("name");
                                Cam_link = document.getString("url");
                                Cam_thumbnail = document.getString("thumbnail");
                                Cam_country = document.getString("country");
                                Cam_fav = document.getString("favourite");
                                Cam_cate = document.getString("category");
                                mCamList.add(new LiveCamsData(Cam_id, Cam_name, Cam_link, Cam_thumbnail, Cam_country, Cam_cate, Cam_fav));
                            }

                            //........................live cams related to adapter............

                            viewType.add(0);
                            viewType.add(1);

                            mCamAdapter = new LiveCamAdapter(mCamList, highwaycam.this, viewType);

                            // The loading text is hidden only once the adapter is ready, so it
                            // stays up if the query fails.
                            findViewById(R.id.loading_cams_text).setVisibility(View.GONE);
                            mRecyclerView.setAdapter(mCamAdapter);
                            // The listener is attached to the new adapter; until this line taps
                            // have no target.
                            mCamAdapter.setOnItemClickListener(highwaycam.this);
                        } else {
                            Log.e("TAG", "Error getting documents: ", task.getException());
                        }
                    }
                });

    }

    /**
     * Runs right after setContentView, so mRecyclerView exists before onCreate configures it.
     */
    private void initHighwayCam() {

        Backbutton = findViewById(R.id.highbackBut);
        mRecyclerView = findViewById(R.id.recycler_view);
        if (Constants.billingStatus) {
            findViewById(R.id.highPremium).setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Back sets backclicked and then goes through onBackPressed and its interstitial. Premium
     * opens PremiumActivity with fromMain set to "others". Any other view id starts a new
     * highwaycam on top of this one.
     */
    public void onClickBack(View view) {
        switch (view.getId()) {
            case R.id.highbackBut:
                backclicked = true;

                onBackPressed();
                break;
            case R.id.highPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;

            default:
                intent = new Intent(this, highwaycam.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Like the favourites screen, the video id goes out under "url_link", and "CamIntent" is set
     * to "WorldCams".
     */
    @Override
    public void onItemClick(int position) {
        Intent detailIntent = new Intent(this, youtubeplayer.class);
        detailIntent.putExtra("CamIntent", "WorldCams");
        LiveCamsData clickedItem = mCamList.get(position);
        String videoId = getYoutubeVideoId(clickedItem.getUrl());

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
     * Ticks every 50 ms. Any earlier timer is cancelled first, so only one instance exists at a
     * time. The timer is created but never started here.
     */
    private void createTimer(long milliseconds) {
        if (countDownTimer != null) {
            // Cancelling the old instance before replacing it keeps a second timer from running
            // alongside the new one.
            countDownTimer.cancel();
        }


        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
            }

            @Override
            public void onFinish() {

            }
        };

    }


    //.......................interstitial ad............................

    private void InterstitialAdCall(Intent intent) {

        // The screen closes only from the failed or dismissed callbacks, that is, after the ad
        // ends or cannot be shown; a load alone does nothing.
        InterstitialAd_appLovin.showInterstitialAd(highwaycam.this, true, new adlistener() {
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

    @Override
    public void onBackPressed() {
        InterstitialAdCall(null);

    }
}
