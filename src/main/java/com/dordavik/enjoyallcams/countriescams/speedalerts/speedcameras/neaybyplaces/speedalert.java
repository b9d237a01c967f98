/*
 * Runs a screen where the user picks a transport type, a speed limit on a number picker and a
 * destination found by geocoder search, then starts speedalert1 with those choices as extras.
 * onCreate binds the views through initSpeedalert, sets context before isConnectedToInternet reads
 * it, and wires the picker, search button and result list. A one-shot fused location request
 * reverse-geocodes the current position into cityName. Fields hold the state that the click
 * handlers share: type_id, selected_speed_limit, lat and lng, location, and the static clicked
 * flag. onClickButton reads all of them when the next button is pressed.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// Extras passed to speedalert1:
// transport_type_id -> view id of the selected transport type (car/bike/bicycle/walk)
// destination_longitude -> longitude of the selected search result
// destination_latitude -> latitude of the selected search result
// speedlimit_id -> selected speed limit from the number picker
// trantype_text -> label text of the selected transport type
// destination -> text of the destination field

public class speedalert extends AppCompatActivity {
    private static final String TAG = "SpeedAlertActivity";
    /**
     * Written by the network callback, or by the one-time poll below API level N.
     */
    boolean isConnected = false;
    /**
     * location holds the address text of the clicked search row; the next button compares it with
     * the search box text.
     */
    String location_id, location, default_tran_type, Tran_type, Sspeed_limit, default_speed, destination_loc;
    /**
     * type_id stays 0 until a transport card or the next button sets it to one of the four card
     * view ids.
     */
    int type_id = 0, default_type_id, selected_speed_limit = 0, finalSpeedLimit=0;
    ImageView typeborder1, typeborder2, typeborder3, typeborder4, typeimg2, trantype1, trantype2, trantype3, trantype4, backButton, nextButton;
    ImageButton SearchBtn;
    TextView Tbike, Twalk, Tcar, Tbicycle;
    Intent intent;
    Dialog dialog;
    LottieDialogFragment lottie;
    NumberPicker numberPicker;
    boolean forward = false, back = true;
    FrameLayout searchLayout;
    /**
     * Both are null until a search row is clicked, and that same click also sets location. Because
     * the next button needs the text to equal location, they are always set when speedalert1
     * starts. As boxed Doubles they go into the Intent through the Serializable overload of
     * putExtra.
     */
    Double lat, lng;
    EditText searchView;

    ListView searchListView;
    SearchAddressesAdapter searchAddressesAdapter;
    /**
     * Backs searchAddressesAdapter as the same instance, so searchAddress refills it in place and
     * then notifies the adapter.
     */
    ArrayList<SearchAddress> addresses;
    Context context;
    /**
     * Static, so it outlives this activity instance; only the back-button ad callbacks reset it.
     */
    static boolean clicked;
    /**
     * Kept so onDestroy can remove the updates if no fix arrived before the screen closed.
     */
    LocationCallback locationCallback;
    ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Asks for high-accuracy updates every 10 s (at most every 3 s) and returns silently when
     * neither fine nor coarse location permission is granted.
     */
    private void GetLocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Looper.myLooper() delivers results on the calling thread's looper; from onCreate that is
        // the main thread, so the Geocoder call below runs there.
        LocationServices.getFusedLocationProviderClient(speedalert.this).requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Removes itself on the first result, so this works as a single location fix
                // rather than continuous tracking.
                LocationServices.getFusedLocationProviderClient(speedalert.this).removeLocationUpdates(this);

                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // The last entry in the batch is used as the most recent location.
                    int latestLocationIndex = locationResult.getLocations().size() - 1;
                    Geocoder geocoder = new Geocoder(speedalert.this, Locale.getDefault());
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(locationResult.getLocations().get(latestLocationIndex).getLatitude(),
                                locationResult.getLocations().get(latestLocationIndex).getLongitude(),
                                1);
                        String address = addresses.get(0).getAddressLine(0);
                        if (address != null) {
                            // Joins the last two comma-separated parts. Splitting keeps the
                            // spaces, so "Road, Town, Country" gives " Town  Country". With no
                            // comma, parts.length - 2 is -1, and the resulting exception is caught
                            // below. An empty address list is caught the same way, leaving
                            // cityName as "".
                            String[] parts = address.split(",");
                            cityName = parts[parts.length - 2] + " " + parts[parts.length - 1];

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, Looper.myLooper());
    }
    String cityName = "";

    /**
     * Looks up at most 6 matches for the typed text on the calling thread. It copies each match's
     * first address line and coordinates into a SearchAddress row, then shows the list.
     */
    void searchAddress(String destination) {
        Geocoder geocoder = new Geocoder(speedalert.this);

        try {
            List<Address> addressList = null;
            // Cleared before the lookup, so an IOException leaves an empty list rather than stale
            // entries; the adapter is told of that too.
            addresses.clear();
            addressList = geocoder.getFromLocationName(destination, 6);
            for (int i = 0; i < addressList.size(); i++) {
                SearchAddress address = new SearchAddress();
                address.setAddress(addressList.get(i).getAddressLine(0));
                address.setLat(addressList.get(i).getLatitude());
                address.setLng(addressList.get(i).getLongitude());
                Log.e(TAG, "searchAddress: " + address);
                addresses.add(address);
            }
            searchAddressesAdapter.notifyDataSetChanged();

            // The list is shown only on success; after an IOException its visibility is left as it
            // was.
            searchListView.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
            searchAddressesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedalert);

        // Pans the window instead of resizing it, so the focused search field stays visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Called before initSpeedalert because it touches no views; its result arrives later
        // through the callback.
        GetLocation();
        initSpeedalert();
        // Must come before isConnectedToInternet, which reads context to get the
        // ConnectivityManager.
        context = this;
        isConnectedToInternet();

        numberPicker.setFadingEdgeEnabled(true);
        numberPicker.setScrollerEnabled(true);
        numberPicker.setWrapSelectorWheel(true);
        numberPicker.setAccessibilityDescriptionEnabled(true);
        numberPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Click on current value");
            }
        });
        // The banner shows only for users without billing, when the banner flag is "on" and the id
        // is not the literal string "null".
        if (!Constants.billingStatus) {
            if (Constants.BANNER_STATUS_LOVIN.equals("on") && !Objects.equals(Constants.BANNER_ID_LOVIN, "null")) {
                FrameLayout layout = findViewById(R.id.framelayout_banner);
                TextView textView = findViewById(R.id.textview_banner);
                applovin_banner.show_banner_ad(this, layout, textView);
            }

        }
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Log.d(TAG, String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal));
                // selected_speed_limit stays 0 until the user moves the picker, and each transport
                // card sets it back to 0; the next button treats 0 as "use the type default".
                selected_speed_limit = newVal;
            }
        });
        // Only logs the settled value; the value listener above is what records the choice.
        numberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.d(TAG, String.format(Locale.US, "newVal: %d", view.getValue()));
                }
            }
        });


        searchListView = findViewById(R.id.list_view);
        // The listener reads the addresses field at click time, so assigning the list after this
        // line still works.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                location = addresses.get(position).getAddress();
                location_id = "0";
                lat = addresses.get(position).getLat();
                lng = addresses.get(position).getLng();
                // Writes the chosen address into the search box, so at the next button
                // destination_loc equals location unless the user edits the text afterwards.
                searchView.setText(location);
                searchListView.setVisibility(View.GONE);
                clicked = true;
            }
        });
        addresses = new ArrayList<>();
        searchAddressesAdapter = new SearchAddressesAdapter(this, addresses);
        searchListView.setAdapter(searchAddressesAdapter);



        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gated on the shared Constants.isConnectedInternet flag rather than this
                // activity's isConnected field.
                if (Constants.isConnectedInternet) {
                    // Empty text hides any old results instead of searching.
                    if (searchView.getText().toString().length() == 0) {
                        searchListView.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    } else {
                        searchAddress(searchView.getText().toString());
                    }
                    // The keyboard is hidden after both the empty and the search branch.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                } else {
                    Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });





    }





    /**
     * On N and above this registers a callback, unregistered in onDestroy, and returns the current
     * field value. That value is still false on the first call, because the callback updates it
     * later. Below N it polls the active network once.
     */
    public boolean isConnectedToInternet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    isConnected = true;
                }

                @Override
                public void onLost(@NonNull Network network) {
                    isConnected = false;
                }
            };

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Counts a network that is still connecting as connected.
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        return isConnected;

    }

    /**
     * Binds every view that onCreate and the click handlers use, so it must run before onCreate
     * configures the picker or the search button. The picker starts at 0..180 with 100, the same
     * as the car card.
     */
    private void initSpeedalert() {

        numberPicker = findViewById(R.id.number_picker);
        nextButton = findViewById(R.id.nextbut);
        backButton = findViewById(R.id.Speedbackbut);
        trantype2 = findViewById(R.id.type2);
        trantype3 = findViewById(R.id.type3);
        trantype4 = findViewById(R.id.type4);
        trantype1 = findViewById(R.id.type1);
        typeimg2 = findViewById(R.id.type2img);
        SearchBtn = findViewById(R.id.searchBtn);
        searchView = findViewById(R.id.location_search_view);
        Tbike = findViewById(R.id.bike_text);
        Tbicycle = findViewById(R.id.bicycle_text);
        Twalk = findViewById(R.id.walk_text);
        Tcar = findViewById(R.id.car_text);
        // The cast works because CardView is a FrameLayout subclass, which is the field's declared
        // type.
        searchLayout = (CardView) findViewById(R.id.locationSearchLayout);
        if (Constants.billingStatus) {
            // INVISIBLE keeps the premium view's space in the layout, unlike GONE.
            findViewById(R.id.SpeedPremium).setVisibility(View.INVISIBLE);
        }
        numberPicker.setMaxValue(180);
        numberPicker.setMinValue(0);
        numberPicker.setValue(100);

    }


    /**
     * Dispatches on the clicked view's id. It handles premium, back, next and the four transport
     * cards, and ignores any other id.
     */
    public void onClickButton(View v) {

        switch (v.getId()) {
            case R.id.SpeedPremium:

                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain","others"));
                break;
            case R.id.Speedbackbut:
                onBackPressed();
                break;

            case R.id.nextbut:

                // Read once here and used both as an extra and for the validation below.
                destination_loc = searchView.getText().toString();
                // default to car when no transport type was chosen
                if(type_id==0){
                    trantype1.setImageDrawable(getResources().getDrawable(R.drawable.double_rectangle));
                    trantype2.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                    trantype3.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                    trantype4.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                    type_id = R.id.type1;
                    Tran_type = Tcar.getText().toString();
                }
                
                Log.e(TAG, "speedalert: selected_speed_limit: " + selected_speed_limit );
                // A selected limit of 0 maps to the type's default: car 100, bike 100, bicycle 60,
                // walk 30. If the user turns the picker to 0, that is treated as a default too.
                // For example, bicycle with the picker untouched sends 60, and bicycle with the
                // picker moved to 45 sends 45.
                if(type_id==R.id.type1 && selected_speed_limit==0){
                    finalSpeedLimit = 100;
                }else if(type_id==R.id.type2 && selected_speed_limit==0){
                    finalSpeedLimit = 100;
                } else if(type_id==R.id.type3 && selected_speed_limit==0){
                    finalSpeedLimit = 60;
                } else if(type_id==R.id.type4 && selected_speed_limit==0){
                    finalSpeedLimit = 30;
                } else {
                    finalSpeedLimit = selected_speed_limit;
                }

                // Built fresh here, so extras put by the transport cards are replaced by the full
                // set.
                intent = new Intent(this, speedalert1.class);
                intent.putExtra("transport_type_id", type_id);
                intent.putExtra("destination_longitude", lng);
                intent.putExtra("destination_latitude", lat);
                intent.putExtra("speedlimit_id", finalSpeedLimit);
                intent.putExtra("trantype_text", Tran_type);
                intent.putExtra("destination", destination_loc);

                Log.e(TAG, "speedalert: transport_type_id: " + type_id);
                Log.e(TAG, "speedalert: destination_longitude: " + lng );
                Log.e(TAG, "speedalert: destination_latitude: " + lat );
                Log.e(TAG, "speedalert: speedlimit_id: " + finalSpeedLimit );
                Log.e(TAG, "speedalert: trantype_text: " + Tran_type );
                Log.e(TAG, "speedalert: destination: " + destination_loc );
                // The activity starts only with non-empty text and after a result row has been
                // clicked, and only while the text is still the picked address. clicked is static,
                // so it persists across instances of this activity.
                if(destination_loc.isEmpty()){
                    searchView.setError("Please enter a destination!");
                } else if(!clicked || !destination_loc.equals(location)){
                    Toast.makeText(this, "Please select correct destination by clicking search button", Toast.LENGTH_SHORT).show();
                } else {
                    // This is the only path that starts speedalert1 from this screen.
                    startActivity(intent);
                }
                break;

            // Each transport card highlights itself, clears the other three, and resets the picker
            // range and value. These are car 0..180 at 100, bike 0..180 at 100, bicycle 0..100 at
            // 60, and walk 0..50 at 30. selected_speed_limit goes back to 0, the type's default.
            case R.id.type1:
                // Highlighting works by swapping drawables: the selected card gets
                // double_rectangle and the others get the plain white background.
                trantype1.setImageDrawable(getResources().getDrawable(R.drawable.double_rectangle));
                trantype2.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype3.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype4.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                type_id = R.id.type1;
                Tran_type = Tcar.getText().toString();
                // The minimum is set before the maximum and value, keeping the picker range valid
                // while it changes. This also drops any stale value above a new, lower maximum.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(180);
                numberPicker.setValue(100);
                selected_speed_limit = 0;
                intent = new Intent(this, speedalert1.class);
                intent.putExtra("transport_type_id", type_id);

                break;

            case R.id.type2:
                trantype1.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype2.setImageDrawable(getResources().getDrawable(R.drawable.double_rectangle));
                trantype3.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype4.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                type_id = R.id.type2;
                Tran_type = Tbike.getText().toString();
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(180);
                numberPicker.setValue(100);
                selected_speed_limit = 0;
                intent = new Intent(this, speedalert1.class);
                intent.putExtra("transport_type_id", type_id);
                break;

            // Bicycle caps the picker at 100 and starts it at 60.
            case R.id.type3:
                trantype1.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype2.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype3.setImageDrawable(getResources().getDrawable(R.drawable.double_rectangle));
                trantype4.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                type_id = R.id.type3;
                Tran_type = Tbicycle.getText().toString();
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(100);
                numberPicker.setValue(60);
                selected_speed_limit = 0;
                intent = new Intent(this, speedalert1.class);
                intent.putExtra("transport_type_id", type_id);
                break;

            // Walk has the narrowest range, 0..50, starting at 30.
            case R.id.type4:
                trantype1.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype2.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype3.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_background_whitecolor));
                trantype4.setImageDrawable(getResources().getDrawable(R.drawable.double_rectangle));
                type_id = R.id.type4;
                Tran_type = Twalk.getText().toString();
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(50);
                numberPicker.setValue(30);
                selected_speed_limit = 0;
                intent = new Intent(this, speedalert1.class);
                intent.putExtra("transport_type_id", type_id);

                break;
        }

    }

    private void InterstitialAdCall(Intent intent) {
        finish();
    }

    /**
     * Releases both registrations made in onCreate. Each is guarded because the network callback
     * is null below API level N, and the location callback is null without permission.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        if (locationCallback != null) {
            // Removing the updates here covers a screen closed before the first fix, when the
            // callback has not yet removed itself.
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onBackPressed() {

        // Back does not call super. The activity finishes only when the interstitial closes or
        // fails to load. Until one of those callbacks fires, pressing back leaves the screen open.
        Admob_Ads.ShowInterstitialAd(this, true, new AdListener() {
            @Override
            public void onAdClosed() {
                // back is cleared before finishing; this screen only writes it and never reads it.
                back = false;
                finish();
                // Resets clicked, so the next visit must pick a destination again.
                clicked = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Load failure takes the same exit as closing the ad, so a missing ad does not
                // trap the user on the screen.
                back = false;
                finish();
                clicked = false;
            }

            @Override
            public void onAdClicked() {
                // An ad click neither finishes the activity nor resets clicked; the activity
                // closes later through onAdClosed.
                super.onAdClicked();
            }
        });

    }


}
