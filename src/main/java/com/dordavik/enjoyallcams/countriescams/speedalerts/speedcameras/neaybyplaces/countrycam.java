/*
 * Shows the live cameras of one country. The country index comes from intent extras and is mapped
 * to a Firestore collection name. Every document in that collection becomes a LiveCamsData entry
 * in mCamList, and the list is then handed to a LiveCountryAdapter. Tapping a row pulls the
 * YouTube video id out of the camera URL and opens youtubeplayer with the camera's details and the
 * country index. Back presses finish the screen without calling the default back handling.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class countrycam extends AppCompatActivity {
    private static final String TAG = "CountryCamActivity";
    Context context;
    private RecyclerView mRecyclerView;
    private LiveCountryAdapter mCamAdapter;
    /**
     * Filled only by the Firestore callback; onItemClick indexes into it with the adapter
     * position, so this relies on rows matching list indices.
     */
    private ArrayList<LiveCamsData> mCamList;
    /**
     * Passed to the adapter as its view-type list; each successful load appends 0 and 1.
     */
    ArrayList<Integer> viewType = new ArrayList<>();
    Dialog dialog;
    int array_size;
    InputStream inputStream;
    /**
     * A long, so it can hold either the int "country_id" extra or the long "Country_Id" extra; it
     * is also sent on as "selectedId".
     */
    long position;
    ProgressDialog progress;
    Intent currentIntent;
    RelativeLayout relativeLayout;
    ImageView Backbutton;
    /**
     * Scratch fields overwritten for each document during a load.
     */
    String  Cam_id, Cam_name, Cam_link, Cam_thumbnail, Cam_country, Cam_fav, Cam_cate;
    FirebaseFirestore db;
    boolean back = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycam);

        context=this;

        // Must run before the RecyclerView setup below, because it assigns mRecyclerView.
        initCountryCam();
        db = FirebaseFirestore.getInstance();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before mReadData so the asynchronous callback has a list to add to.
        mCamList = new ArrayList<>();

        // Stored before mReadData, which reads the country index from it.
        currentIntent = getIntent();
        mReadData();
        if(Constants.billingStatus);
        else
        {
            if(Constants.BANNER_STATUS_LOVIN.equals("on"))
            {
                if(Constants.BANNER_ID_LOVIN.equals("null"));
                else;
            }
        }
    }

    private void initCountryCam(){
        Backbutton=findViewById(R.id.backButCC);
        mRecyclerView=findViewById(R.id.recycler_view);
        relativeLayout=findViewById(R.id.relativelayout1);
    }


    public void mReadData() {
        Bundle bundle = getIntent().getExtras();
        // "Street" is used when the key is absent.
        String fromWhere = bundle.getString("fromWhere", "Street");
         Log.i(TAG, "IntentFrom : " + fromWhere);

        // The two sources use differently cased keys and types; any other fromWhere value leaves
        // position at its previous value, which starts as 0.
        if (fromWhere.equals("Street")) {
            position = currentIntent.getIntExtra("country_id", 0);
        } else if (fromWhere.equals("Youtube")) {
            position = currentIntent.getLongExtra("Country_Id",0);
        }
        Log.i(TAG, "Position : " + position);

        // Maps index to collection name; for example, 9 gives "Canada", and 0 or any index outside
        // 1 to 17 keeps "Finland".
        String CollectionPath = "Finland";
        if (position == 0) {
            CollectionPath = "Finland";
        } else {
            if (position == 1) {
                CollectionPath = "Australia";

            } else if (position == 2) {
                CollectionPath = "Austria";

            } else if (position == 3) {
                CollectionPath = "Belarus";


            } else if (position == 4) {
                CollectionPath = "Belgium";


            } else if (position == 5) {
                CollectionPath = "Belize and Bermuda";

            } else if (position == 6) {
                CollectionPath = "Bosnia";


            } else if (position == 7) {
                CollectionPath = "Brazil";


            } else if (position == 8) {
                CollectionPath = "Bulgaria";


            } else if (position == 9) {
                CollectionPath = "Canada";

            } else if (position == 10) {
                CollectionPath="Chile";


            } else if (position == 11) {
                CollectionPath="China";


            } else if (position == 12) {
                CollectionPath="Croatia";

            } else if (position == 13) {
                CollectionPath="Cypruss";


            } else if (position == 14) {
                CollectionPath="Czech Republic";


            } else if (position == 15) {
                CollectionPath="Denmark";


            } else if (position == 16) {
                CollectionPath="Dr Congo";

            } else if (position == 17) {
                CollectionPath="United Kingdom";

            }
        }
            Log.e(TAG, "mReadData: CollectionPath:: " + CollectionPath);
            // Fetches the whole collection once and asynchronously, so the list stays empty until
            // the callback runs.
            db.collection(CollectionPath)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    Log.e("TAG", document.getId() + " => " + document.getData());

                                    Log.e("TAG", "id data : " + document.getData().get("id"));
                                    Log.e("TAG","name data : "+document.getData().get("name"));
                                    Log.e("TAG","url data : "+document.getData().get("url"));
                                    Log.e("TAG","thumbnail data : "+document.getData().get("thumbnail"));
                                    Log.e("TAG","country data : "+document.getData().get("country"));
                                    Log.e("TAG","category data : "+document.getData().get("category"));
                                    // The document id, not a field, becomes the camera id.
                                    Cam_id = document.getId();
                                    Cam_name = document.getString("name");
                                    Cam_link = document.getString("url");
                                    Cam_thumbnail = document.getString("thumbnail");
                                    Cam_country = document.getString("country");
                                    Cam_fav = document.getString("favourite");
                                    Cam_cate = document.getString("category");

                                    // The constructor takes category before favourite, the reverse
                                    // of the order the fields are read.
                                    mCamList.add(new LiveCamsData(Cam_id, Cam_name, Cam_link, Cam_thumbnail, Cam_country, Cam_cate, Cam_fav));

                                }

                                viewType.add(0);
                                viewType.add(1);
                                // The adapter is built only after all documents are read; if the
                                // query fails, no adapter is set and the loading text stays
                                // visible.
                                mCamAdapter = new LiveCountryAdapter(mCamList, countrycam.this, viewType);
                                mRecyclerView.setAdapter(mCamAdapter);
                                findViewById(R.id.loading_cams_text).setVisibility(View.GONE);
                                // The click listener is attached after setAdapter, so taps are
                                // handled only once data has arrived.
                                mCamAdapter.setOnItemClickListener(countrycam.this::onItemClick);
                            } else {
                                Log.e("TAG", "Error getting documents: ", task.getException());
                            }
                        }
                    });
    }


    public void onItemClick(int position) {
        Intent detailIntent = new Intent(this, youtubeplayer.class);
        LiveCamsData currentItem = mCamList.get(position);
        String url = currentItem.getUrl();
        String videoId = getYoutubeVideoId(url);
        String name = currentItem.getName();
        String thumb = currentItem.getThumbnail();
        String country = currentItem.getCountry();
        String IsFav = currentItem.isFavourite();
        int id = currentItem.getId();
        // "url_link" carries only the extracted id, or an empty result when the URL does not
        // match, while "fav_url" keeps the full URL.
        detailIntent.putExtra("url_link", videoId);
        detailIntent.putExtra("fav_id", id);
        detailIntent.putExtra("fav_url", url);
        detailIntent.putExtra("fav_name", name);
        detailIntent.putExtra("fav_country", country);
        detailIntent.putExtra("fav_thumbnail", thumb);
        detailIntent.putExtra("fav_IsFav", IsFav);
        detailIntent.putExtra("CamIntent", "CountryCams");
        // this.position is the country index, unlike the parameter, which is the tapped row.
        detailIntent.putExtra("selectedId", this.position);
        Log.i(TAG, "postionnn : "+position);
        Log.i(TAG, "position : " + this.position);

        startActivity(detailIntent);
    }

    public static String getYoutubeVideoId(String youTubeUrl) {
        String video_id = "";
        if (youTubeUrl != null && youTubeUrl.trim().length() > 0 && youTubeUrl.startsWith("http")) {
            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = youTubeUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }

    /**
     * Dispatches on the clicked view's id.
     */
    public void onClickCC(View view) {
        switch (view.getId()) {
            case R.id.backButCC:
                // Goes through the overridden onBackPressed, which finishes this screen.
                onBackPressed();
                break;

            case R.id.CCPremium:
                // Marks the premium screen as opened from somewhere other than the intro, which
                // sends "main".
                startActivity((new Intent(this, PremiumActivity.class)).putExtra("fromMain", "others"));
                break;

            // Any other clicked view restarts this screen with a new intent that has no extras,
            // and mReadData would then fail on the null bundle.
            default:
                currentIntent = new Intent(this, countrycam.class);
                startActivity(currentIntent);
                finish();
                break;
        }
    }
    /**
     * Ignores its argument and only finishes the activity.
     */
    private void InterstitialAdCall(Intent currentIntent) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called; finishing happens inside InterstitialAdCall.
        InterstitialAdCall(null);
    }
}
