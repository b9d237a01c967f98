/*
 * Plays one YouTube video and offers favourite, share and premium buttons for the cam being shown.
 * onCreate inflates the layout and starts player initialization; the player arrives later in
 * onInitializationSuccess, which loads youtube_url. That field and the favourite data come from
 * intent extras read in onStart and again in onResume, so playback and the favourite button rely
 * on running after onStart. The favourite button checks the DatabaseHandler store and appends to
 * it.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

public class youtubeplayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.PlayerStateChangeListener {

    private static final String TAG = "YoutubeActivity";
    int array_size;
    /**
     * The Cam_ fields hold the values of the last row examined by the duplicate check, not those
     * of the cam being shown.
     */
    String Cam_name;
    int Cam_id;
    String Cam_link;
    String Cam_thumbnail;
    String Cam_category;
    String Cam_fav;
    String Cam_country;
    int id;
    String is_fav;
    String name;
    String country;
    String thumbanil;
    String url;
    ProgressDialog progress;
    YouTubePlayer youT;
    long countryId;
    String intentCall;
    /**
     * Created in onCreate; the favourite button lists and adds saved cams through it.
     */
    DatabaseHandler databaseHandler;
    /**
     * Video handed to loadVideo; it comes from the url_link extra and is null when that extra is
     * absent.
     */
    String youtube_url;
    boolean fullScreen;
    Context context;


    private String decodeKey(String str) {
        str = str.replace("kalisto", "");
        str = str.replace("###", "");
        str = str.replace("***", "");
        str = str.replace("$$$", "");
        str = str.replace("@@@", "");
        str = str.replace("!!!", "");
        str = str.replace("%%%", "");

        return str;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtubeplayer);

        // Premium users get the premium button hidden; INVISIBLE keeps its space, so the
        // surrounding views do not shift.
        if (Constants.billingStatus) {
            findViewById(R.id.YPremium).setVisibility(View.INVISIBLE);
        }

        context = this;


        YouTubePlayerView youTubePlayerView = findViewById(R.id.ytPlayer);
        // Initialization runs asynchronously and reports back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize(getString(R.string.google_api_key), this);
        this.databaseHandler = new DatabaseHandler(this);
        boolean billingStatus = Constants.billingStatus;

        // These run before onStart reads the extras, so on first creation they print the defaults
        // 0 and null.
        Log.i(TAG, "countryIdString : " + countryId);
        Log.i(TAG, "intentcall : " + intentCall);
        Log.i(TAG, "country : " + country);
        Log.i(TAG, "name : " + name);

    }

    protected void onStart() {
        super.onStart();
        // Missing extras leave the strings null and the numeric ids 0, and the favourite check and
        // share intent then carry those values as they are.
        intentCall = getIntent().getStringExtra("CamIntent");
        countryId = getIntent().getLongExtra("selectedId", 0);
        youtube_url = getIntent().getStringExtra("url_link");
        name = getIntent().getStringExtra("fav_name");
        country = getIntent().getStringExtra("fav_country");
        thumbanil = getIntent().getStringExtra("fav_thumbnail");
        id = getIntent().getIntExtra("fav_id", 0);
        is_fav = getIntent().getStringExtra("fav_IsFav");
        url = getIntent().getStringExtra("fav_url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The framework already calls onStart before onResume, so this reads the same extras a
        // second time.
        onStart();

    }

    private void progressBar() {
        progress = new ProgressDialog(this);
        progress.setMessage("Ad Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        // To dismiss the dialog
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


    public void onClickYou(View view) {
        switch (view.getId()) {

            case R.id.Yback:

                // Routes through onBackPressed, so this button and the system back key end the
                // activity the same way.
                onBackPressed();
                break;


            case R.id.YPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;
            case R.id.fav:


                // Builds the row to save from the extras read in onStart, always flagged as
                // favourite with the string true.
                LiveCamsData iData = new LiveCamsData();
                iData.setId(id);
                iData.setName(name);
                iData.setCountry(country);
                iData.setThumbnail(thumbanil);
                iData.setUrl(url);
                iData.setFavourite("true");
                ArrayList<LiveCamsData> list = this.databaseHandler.getVideos();
                // check starts at -1 and rises once per matching saved row, so it stays negative
                // only for a new cam; with one match it becomes 0 and the toast says Already
                // added.
                int check = -1;
                for (int i = 0; i < list.size(); i++) {
                    array_size = list.size();
                    LiveCamsData iDatas = list.get(i);
                    Cam_id = iDatas.getId();
                    Cam_name = iDatas.getName();
                    Cam_link = iDatas.getUrl();
                    Cam_thumbnail = iDatas.getThumbnail();
                    Cam_country = iDatas.getCountry();
                    Cam_category = iDatas.getCategory();
                    Cam_fav = iDatas.isFavourite();
                    // A match needs both the same id and the same name; name must be non-null
                    // whenever the list has rows, because equals is called on it.
                    if (id == Cam_id && name.equals(Cam_name)) {
                        check++;
                    }
                }

                if (check < 0) {
                    // Only new cams are written, and the heart icon then switches to the favorite
                    // drawable to show the saved state.
                    databaseHandler.addVideo(iData);
                    ((ImageView) findViewById(R.id.fav_heart)).setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_black_24dp));

                    Toast.makeText(youtubeplayer.this, "Cam added in your favourities", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Already added", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.share:

                // Shares the cam's fav_url as plain text with the subject Live Cam; the chooser
                // lets the user pick the receiving app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = url;
                String shareSub = "Live Cam";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share Via"));


                break;


        }
    }

    private void InterstitialAdCall(Intent intent) {
        finish();
    }

    /**
     * Loads the video and starts playback, then registers this activity for player state callbacks
     * such as onLoading and onError.
     */
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        youTubePlayer.loadVideo(youtube_url);

        Log.d("URLLLL", youtube_url);

        youTubePlayer.play();
        this.youT = youTubePlayer;


        youTubePlayer.setPlayerStateChangeListener(this);
    }

    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(getApplicationContext(), "Video player Failed", Toast.LENGTH_SHORT).show();
        // Recoverable errors get the library's own error dialog with request code 1; other errors
        // show the result text in a long toast.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, 1).show();
        } else {
            String error = String.format("Video player Failed %s", youTubeInitializationResult);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    public void onLoading() {
        Toast.makeText(context, "Loading video", Toast.LENGTH_SHORT).show();
    }

    public void onLoaded(String s) {
    }

    public void onAdStarted() {
    }

    public void onVideoStarted() {
    }

    public void onVideoEnded() {
    }

    /**
     * Every error reason leads to the same toast and dialog; Move Back finishes the activity,
     * while Wait only closes the dialog and leaves the player as it is.
     */
    public void onError(YouTubePlayer.ErrorReason reason) {
        Toast.makeText(context, "Error!!! Video is not playing \n ", Toast.LENGTH_SHORT).show();


        new AlertDialog.Builder(this)
                .setTitle("Error!!!")
                .setMessage("This video is not playing because of \n Slow Network or\n Link removed from server \n Do you want to move back or wait?")
                .setPositiveButton("Move Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Wait", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();


    }

    public void onPlaying() {
        Toast.makeText(context, "backPlaybackEventListener is onPlaying", Toast.LENGTH_SHORT).show();
    }


    public void onPaused() {
        Toast.makeText(context, "backPlaybackEventListener is onPaused", Toast.LENGTH_SHORT).show();
    }


    public void onStopped() {
        Toast.makeText(context, "PlaybackEventListener is onStopped", Toast.LENGTH_SHORT).show();
    }


    public void onBuffering(boolean isBuffering) {
        Toast.makeText(context, "PlaybackEventListener  is buffering", Toast.LENGTH_SHORT).show();
    }

    public void onSeekTo(int newPositionMillis) {
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Does not call super; leaving the screen goes through InterstitialAdCall, which finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        InterstitialAdCall(null);

    }
}
