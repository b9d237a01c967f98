/*
 * An Android screen that shows a grid of nearby-place categories, finds the device's position once
 * to display a street address, and opens a map search for a category when the user confirms. On
 * launch, clientLocation either asks for location permission (answered in
 * onRequestPermissionsResult) or goes straight to GpsCheck. GpsCheck verifies the location
 * settings and, if they are satisfied, registers a one-shot location callback that
 * reverse-geocodes the fix into address_text. If the settings need a fix, the system dialog's
 * answer arrives in onActivityResult, which calls GetLocation to do the same one-shot lookup.
 * onClickTravel stores the tapped category's label in img_text for alert_dialog's OK button, and
 * leaving the screen goes through an interstitial ad whose listener calls finish.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * onClickTravel is public and takes a single View, the signature an XML onClick attribute needs;
 * no click listener for these buttons is set anywhere in this class.
 */
public class travelguide extends AppCompatActivity {

    /**
     * Log tag used only by the messages in fetchingIds.
     */
    private static final String TAG = "TravelGuideActivity";
    ProgressDialog progress;
    ImageView backbutton, Res_btm, Bank_btm, Bus_btm, Parking_btm, Saloon_btm, School_btm;
    ImageView Zoo_btm, Mosque_btm, Hospital_btm, Gas_btm, Church_btm, Cenima_btm, Gym_btm, Park_btm;
    ImageView College_btm, Dentist_btm, Cloth_btm, Car_btm, Hostel_btm, Store_btm, Baker_btm, Pet_btm, Pharm_btm;
    ImageView Atm_btm;
    TextView address_text;
    TextView Res_text, Bank_text, Bus_text, Parking_text, Saloon_text, School_text, Zoo_text, Mosque_text, Hospital_text, Gas_text, Church_text, Cenima_text, Gym_text, Park_text;
    TextView College_text, Dentist_text, Cloth_text, Car_text, Hostel_text, Store_text, Baker_text, Pet_text, Pharm_text, Atm_text;
    String fullAddress;
    /**
     * Label of the last tapped category; onClickTravel writes it just before opening the dialog,
     * and the dialog's OK handler reads it later, so each new tap replaces the query.
     */
    String img_text;
    /**
     * Request code passed to startResolutionForResult in GpsCheck and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTING = 1001;
    Context context;
    Intent intent, mapIntent;
    Uri gmmIntentUri;
    /**
     * Overwritten with the newest fix each time a location callback delivers a result.
     */
    double latitude, longitude;
    int ReqCode = 10;
    private FusedLocationProviderClient client;
    private LocationRequest locationRequest;
    /**
     * Holds the most recently registered callback so onDestroy can unregister it if no fix has
     * arrived yet; each callback also removes itself after its first result.
     */
    private LocationCallback locationCallback;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout adlayout;
    FrameLayout frameLayout;
    String intVar, banVar;
    boolean forward = false, clicked = false;
    boolean back = true;
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before clientLocation and initTravelGuide, because both lead to
        // findViewById calls.
        setContentView(R.layout.activity_travelguide);

        // Calling this before initTravelGuide is fine: the settings task and the location callback
        // report on the main looper, so they cannot run until onCreate returns, by which time
        // address_text is bound.
        clientLocation();
        initTravelGuide();
        context = this;

        // The banner appears only when billingStatus is false, the banner status is "on" and the
        // banner id is not the literal string "null".
        if (!Constants.billingStatus) {
            if (Constants.BANNER_STATUS_LOVIN.equals("on") && !Objects.equals(Constants.BANNER_ID_LOVIN, "null")) {
                applovin_banner.show_banner_ad(this,
                        findViewById(R.id.framelayout_banner),
                        findViewById(R.id.textview_banner));
            }

        }

    }

    /**
     * Shows a spinner that cannot be cancelled, then a background thread sleeps for 3000 ms before
     * dismissing it, so the spinner stays up for about three seconds whatever happens.
     */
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

    /**
     * The result goes into a one-element array because the anonymous listener cannot assign to a
     * captured local, which must be effectively final, but it can write into an array slot.
     */
    private String fetchingIds(String db_refrence) {
        final String[] id = new String[1];

        Firebase.setAndroidContext(context);
        Firebase reff = new Firebase(db_refrence);
        // addValueEventListener stays registered, so onDataChange can fire again whenever the
        // value at this reference changes, each time overwriting id[0].
        reff.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.i(TAG, "fetchingIds inside datachange: " + id[0]);
                id[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        Log.i(TAG, "fetchingIds: " + id[0]);

        return id[0];
    }

    private void initTravelGuide() {

        // INVISIBLE hides the premium button but keeps its space in the layout, so the other views
        // do not shift for paying users.
        if (Constants.billingStatus) {
            findViewById(R.id.TPremium).setVisibility(View.INVISIBLE);
        }

        backbutton = findViewById(R.id.Tbackbut);
        Res_btm = findViewById(R.id.Resbtn);
        Bank_btm = findViewById(R.id.Bankbtn);
        Bus_btm = findViewById(R.id.Busbtn);
        Parking_btm = findViewById(R.id.Parkingbtn);
        Saloon_btm = findViewById(R.id.Salonbtn);
        School_btm = findViewById(R.id.Schoolbtn);
        Zoo_btm = findViewById(R.id.Zoobtn);
        Mosque_btm = findViewById(R.id.Mosquebtn);
        Hospital_btm = findViewById(R.id.Hospitalbtn);
        Gas_btm = findViewById(R.id.Gasbtn);
        Church_btm = findViewById(R.id.Churchbtn);
        Cenima_btm = findViewById(R.id.Moviebtn);
        Gym_btm = findViewById(R.id.Gymbtn);
        Park_btm = findViewById(R.id.Parkbtn);
        College_btm = findViewById(R.id.Collegebtn);
        Dentist_btm = findViewById(R.id.Dentistbtn);
        Cloth_btm = findViewById(R.id.Tshirtbtn);
        Car_btm = findViewById(R.id.Carwashbtn);
        Hostel_btm = findViewById(R.id.Hostelbtn);
        Store_btm = findViewById(R.id.Shopbtn);
        Baker_btm = findViewById(R.id.Bakerbtn);
        Pet_btm = findViewById(R.id.Pawbtn);
        Pharm_btm = findViewById(R.id.Pharmasybtn);
        Atm_btm = findViewById(R.id.Atmbtn);
        address_text = findViewById(R.id.viewtext1);

        Res_text = findViewById(R.id.res_text);
        Bank_text = findViewById(R.id.bank_text);
        Bus_text = findViewById(R.id.bus_text);
        Parking_text = findViewById(R.id.parking_text);
        Saloon_text = findViewById(R.id.salon_text);
        School_text = findViewById(R.id.school_text);
        Zoo_text = findViewById(R.id.zoo_text);
        Mosque_text = findViewById(R.id.mosque_text);
        Hospital_text = findViewById(R.id.hospital_text);
        Gas_text = findViewById(R.id.gas_text);
        Church_text = findViewById(R.id.church_text);
        Cenima_text = findViewById(R.id.movie_text);
        Gym_text = findViewById(R.id.gym_text);
        Park_text = findViewById(R.id.park_text);
        College_text = findViewById(R.id.college_text);
        Dentist_text = findViewById(R.id.dentist_text);
        Cloth_text = findViewById(R.id.tshirt_text);
        Car_text = findViewById(R.id.carwash_text);
        Hostel_text = findViewById(R.id.hostel_text);
        Store_text = findViewById(R.id.shopping_text);
        Baker_text = findViewById(R.id.baker_text);
        Pet_text = findViewById(R.id.paw_text);
        Pharm_text = findViewById(R.id.pharmasy_text);
        Atm_text = findViewById(R.id.atm_text);
        adlayout = findViewById(R.id.adLinearLayout);

    }

    /**
     * Each category case copies the text of its paired label, not anything from the button, into
     * img_text. Changing a label's text therefore changes the map query.
     */
    public void onClickTravel(View view) {
        switch (view.getId()) {
            case R.id.Zoobtn:
                img_text = Zoo_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Churchbtn:
                img_text = Church_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Mosquebtn:
                img_text = Mosque_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Hospitalbtn:
                img_text = Hospital_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Gymbtn:
                img_text = Gym_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Hostelbtn:
                img_text = Hostel_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Gasbtn:
                img_text = Gas_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Parkingbtn:

                img_text = Parking_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Bakerbtn:

                img_text = Baker_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Dentistbtn:

                img_text = Dentist_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Salonbtn:

                img_text = Saloon_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Pharmasybtn:

                img_text = Pharm_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Busbtn:

                img_text = Bus_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Bankbtn:

                img_text = Bank_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Resbtn:

                img_text = Res_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Carwashbtn:

                img_text = Car_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Collegebtn:

                img_text = College_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Moviebtn:

                img_text = Cenima_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Parkbtn:

                img_text = Park_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Schoolbtn:

                img_text = School_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Pawbtn:

                img_text = Pet_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Shopbtn:

                img_text = Store_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Tshirtbtn:

                img_text = Cloth_text.getText().toString();
                alert_dialog();
                break;
            case R.id.Atmbtn:

                img_text = Atm_text.getText().toString();
                alert_dialog();
                break;

            case R.id.TPremium:
                // Opens the premium screen with the extra "fromMain" set to "others".
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain","others"));
                break;

            case R.id.Tbackbut:
                // The on-screen back arrow goes through onBackPressed, so it takes the same
                // interstitial-ad path as the system back key.
                onBackPressed();
                break;
            default:
                // Unmatched ids only assign the intent field; nothing is started.
                intent = new Intent(this, travelguide.class);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fine location is requested, so grantResults[0] is that permission. If it is denied,
        // no location work follows and address_text keeps its layout text.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GpsCheck();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTING) {
            // RESULT_OK means the user accepted the settings change, so GetLocation requests a fix
            // without a second settings check. Any other result leaves the screen without a
            // location.
            if (resultCode == RESULT_OK) {
                GetLocation();
            }
        }
    }

    public void GpsCheck() {
        // This request only describes the accuracy used for the settings check; the update
        // registered on success uses its own request with 10000 ms and 3000 ms intervals.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow(true) asks that the resolution dialog be offered even when the user has
        // turned it down before.
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getApplicationContext()).checkLocationSettings(builder.build());

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {

                try {
                    // getResult throws ApiException when the settings are not satisfied, which
                    // sends control to the catch block below instead of requesting updates.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(3000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    // Permission is checked again before requesting updates; if neither fine nor
                    // coarse is held, the method returns quietly.
                    if (ActivityCompat.checkSelfPermission(travelguide.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(travelguide.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The callback is assigned to the field inside the call so onDestroy can still
                    // remove it if the activity closes before the first fix.
                    LocationServices.getFusedLocationProviderClient(travelguide.this).requestLocationUpdates(mLocationRequest, locationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);

                            // Unregistering on the first delivery turns the periodic request into
                            // a one-time lookup.
                            LocationServices.getFusedLocationProviderClient(travelguide.this).removeLocationUpdates(this);


                            if (locationResult != null && locationResult.getLocations().size() > 0) {
                                // The last entry is the newest fix in the batch; with three
                                // locations delivered, index 2 is used.
                                int latestlocIndex = locationResult.getLocations().size() - 1;
                                latitude = locationResult.getLocations().get(latestlocIndex).getLatitude();
                                longitude = locationResult.getLocations().get(latestlocIndex).getLongitude();


                                Geocoder geocoder = new Geocoder(travelguide.this, Locale.getDefault());
                                List<android.location.Address> list = null;
                                try {
                                    // At most one address is asked for, and only its first address
                                    // line is shown.
                                    list = geocoder.getFromLocation(locationResult.getLocations().get(latestlocIndex).getLatitude(), locationResult.getLocations().get(latestlocIndex).getLongitude(), 1);
                                    // No address may be found for the position
                                    if (list != null && !list.isEmpty()) {
                                        fullAddress = list.get(0).getAddressLine(0);


                                        address_text.setText(fullAddress);
                                    }


                                } catch (IOException e) {
                                    // A geocoder I/O failure is only logged; latitude and
                                    // longitude are already updated, but the address text stays
                                    // unchanged.
                                    e.printStackTrace();
                                }


                            }
                        }
                    }, Looper.myLooper());

                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled; any other status code ends the
                        // attempt with no dialog and no location.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().

                                resolvable.startResolutionForResult(travelguide.this, REQUEST_CHECK_SETTING);

                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            // If the resolution intent cannot be sent, the failure is swallowed
                            // and no location is requested.
                            break;
                    }
                }
            }
        });


    }

    //location
    private void clientLocation() {
        // Fine location is requested under code 101 when neither permission is held; GpsCheck then
        // runs from onRequestPermissionsResult once it is granted.
        client = LocationServices.getFusedLocationProviderClient(this);


        //Check Permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //PERMISSION NOT GRANTED REQUEST IT.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else {
            // Either permission already held is enough to go straight to the settings check.
            GpsCheck();
        }


    }

    /**
     * Repeats the one-shot request and geocoding of GpsCheck's success branch without a settings
     * check, because it runs only after the user has accepted the settings dialog.
     */
    private void GetLocation() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ActivityCompat.checkSelfPermission(travelguide.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(travelguide.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Replaces the field with this new callback, so onDestroy removes this one if it is still
        // pending.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Removed on the first result, as in GpsCheck, so only one fix is ever handled per
                // request.
                LocationServices.getFusedLocationProviderClient(travelguide.this).removeLocationUpdates(this);


                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // Uses the newest location of the batch, the same choice as in GpsCheck.
                    int latestlocIndex = locationResult.getLocations().size() - 1;
                    latitude = locationResult.getLocations().get(latestlocIndex).getLatitude();
                    longitude = locationResult.getLocations().get(latestlocIndex).getLongitude();


                    Geocoder geocoder = new Geocoder(travelguide.this, Locale.getDefault());
                    Geocoder geocoder2 = new Geocoder(travelguide.this, Locale.getDefault());
                    List<android.location.Address> list = null;
                    try {
                        list = geocoder.getFromLocation(locationResult.getLocations().get(latestlocIndex).getLatitude(), locationResult.getLocations().get(latestlocIndex).getLongitude(), 1);
                        // No address may be found for the position
                        if (list != null && !list.isEmpty()) {
                            list.get(0).getAddressLine(0);
                            list.get(0).getAddressLine(1);
                            list.get(0).getAddressLine(2);
                            fullAddress = list.get(0).getAddressLine(0);

                            // Only the first address line reaches the screen; when the geocoder
                            // returns an empty list, the previous text stays.
                            address_text.setText(fullAddress);
                        }


                    } catch (IOException e) {
                        // An I/O failure leaves the address text as it was.
                        e.printStackTrace();
                    }

                }
            }
        }, Looper.myLooper());

    }

    /**
     * Each call builds a fresh dialog. The local variable shadows the dialog field, so the field
     * is not set here.
     */
    private void alert_dialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.travelalert_dialog);

        ImageView ok = dialog.findViewById(R.id.butstartA);
        ImageView cancel = dialog.findViewById(R.id.butlaterA);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // The label text is appended to the geo query as written, since Uri.parse does
                    // no encoding; a "Bank" label gives "geo:0,0?q=Bank".
                    gmmIntentUri = Uri.parse("geo:0,0?q=" + img_text);
                    mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to this package means startActivity throws if that
                    // app is missing; the catch below logs it and the dialog still closes.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after both a successful launch and a failed one, so the dialog never stays
                // open after OK.
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Cancel only closes the dialog; img_text keeps the last label until the next tap.
                dialog.cancel();
            }
        });
        dialog.show();

    }


    /**
     * The activity closes only through this listener: it finishes when the ad fails or is
     * dismissed, and does nothing when the ad loads.
     */
    private void InterstitialAdCall(Intent intent) {



        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {
            @Override
            public void onadFailed() {
                finish();
            }

            @Override
            public void onadDismissed() {
                finish();
            }

            @Override
            public void onadLoaded() {

            }
        }, Constants.INTERSTITIAL_ID_LOVIN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no update was ever requested, for example after a permission
        // denial or an unresolved settings check; otherwise this unregisters a callback whose fix
        // had not arrived.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only when the ad listener calls
        // finish.
        InterstitialAdCall(null);
    }


}
