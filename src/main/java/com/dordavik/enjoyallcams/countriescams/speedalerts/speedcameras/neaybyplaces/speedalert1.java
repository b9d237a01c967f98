/*
 * Shows a trip setup screen built from the destination, transport type and speed limit passed in
 * the launching intent. Once the user confirms, it hands the destination to turn-by-turn
 * navigation and starts FloatingViewService with the chosen limit. onCreate reads the extras into
 * fields (des_lat, des_lng, Transport_Type, limit) that lauchDirections reads later, so it must
 * run first. Confirming goes from the tomapbut click through a dialog and the overlay-permission
 * check, and if needed through the system settings screen and onActivityResult, before directions
 * and the service start. Going back stops the service if it is running and then finishes the
 * activity.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;

import java.util.Objects;

public class speedalert1 extends AppCompatActivity {
    ImageView backbutton;
    TextView nextbutton;
    ImageView trantypeimage;
    TextView trantypetext;
    TextView destination_add;
    TextView tomap;
    ImageView startbut, laterbut;
    private static final String TAG = "SpeedAert1Activity";
    Intent intent;
    Context context;

    /**
     * mode holds the one-letter navigation mode that lauchDirections picks from Transport_Type.
     */
    String Destination_address, mode;
    String Transport_Type;
    /**
     * Holds the speedlimit_id extra; 0 means no limit was passed, so the per-type default applies.
     */
    int Speed_Limit = 0;
    TextView speed_limi;

    boolean clicked = false;
    boolean back = true;

    double des_lat, des_lng;
    /**
     * The speed limit in km/h sent to FloatingViewService. It is always set by the transport-type
     * branches in onCreate.
     */
    int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedalert1);

        context = this;
        // Binds the views, so it must run before any setText below or those calls would hit null
        // fields.
        initSpeedAlert1();

        context = this;
        clientLocation();

        Destination_address = getIntent().getStringExtra("destination");

        destination_add.setText(Destination_address);

        Transport_Type = getIntent().getStringExtra("trantype_text");
        Log.e(TAG, "speedalert1: trantype_text: " + Transport_Type);
        // The label shows the extra as passed, even if null. The "Car" default below changes only
        // Transport_Type, which lauchDirections uses to choose the navigation mode.
        trantypetext.setText(Transport_Type);

        if (Transport_Type == null || Transport_Type.isEmpty()) // Default Transport Type
        {
            Transport_Type = "Car";
        }


        // The banner shows only for non-paying users, when banner status is "on" and the id is not
        // the literal string "null".
        if (!Constants.billingStatus) {

            if (Constants.BANNER_STATUS_LOVIN.equals("on") && !Objects.equals(Constants.BANNER_ID_LOVIN, "null")) {
                applovin_banner.show_banner_ad(speedalert1.this, findViewById(R.id.framelayout_banner), findViewById(R.id.textview_banner));

            }
        }

        // Speed limit
        Speed_Limit = getIntent().getIntExtra("speedlimit_id", 0);
        Log.e(TAG, "speedalert1: speedlimit_id: " + Speed_Limit);

        // Destination lat, lng
        des_lat = getIntent().getDoubleExtra("destination_latitude", 0);
        // Missing coordinates default to 0, so navigation would target 0,0.
        des_lng = getIntent().getDoubleExtra("destination_longitude", 0);

        // Transport Type id
        int Transport_Type_Id = getIntent().getIntExtra("transport_type_id", 0);

        // Set image and speed limit based on transport type
        if (R.id.type1 == Transport_Type_Id) {

            // transport_type_id holds a view id from the previous screen and is matched against
            // R.id.type1 to type4. It picks the icon and the default limit, and a nonzero
            // Speed_Limit overrides that default. For example, type3 with 0 gives 60 km/h, and
            // type3 with 80 gives 80.
            trantypeimage.setImageResource(R.drawable.ic_car);
            if (Speed_Limit == 0) {
                speed_limi.setText("100" + "\n" + "km/h");
                limit = 100;
            } else {
                speed_limi.setText(Speed_Limit + "\n" + "km/h");
                limit = Speed_Limit;
            }

        } else if (R.id.type2 == Transport_Type_Id) {

            trantypeimage.setImageResource(R.drawable.ic_vespa);
            if (Speed_Limit == 0) {
                speed_limi.setText("100" + "\n" + "km/h");
                limit = 100;
            } else {
                speed_limi.setText(Speed_Limit + "\n" + "km/h");
                limit = Speed_Limit;
            }


        } else if (R.id.type3 == Transport_Type_Id) {

            trantypeimage.setImageResource(R.drawable.ic_bike);
            if (Speed_Limit == 0) {
                speed_limi.setText("60" + "\n" + "km/h");
                limit = 60;
            } else {
                speed_limi.setText(Speed_Limit + "\n" + "km/h");
                limit = Speed_Limit;
            }


        } else if (R.id.type4 == Transport_Type_Id) {

            trantypeimage.setImageResource(R.drawable.ic_shoes);
            if (Speed_Limit == 0) {
                speed_limi.setText("30" + "\n" + "km/h");
                limit = 30;
            } else {
                speed_limi.setText(Speed_Limit + "\n" + "km/h");
                limit = Speed_Limit;
            }


        } else {

            // Any other id, including 0 when the extra is missing, falls back to the car icon and
            // label with a 100 km/h default.
            trantypeimage.setImageResource(R.drawable.ic_car);
            trantypetext.setText("Car");

            if (Speed_Limit == 0) {
                speed_limi.setText("100" + "\n" + "km/h");
                limit = 100;
            } else {
                speed_limi.setText(Speed_Limit + "\n" + "km/h");
                limit = Speed_Limit;
            }
        }

        // The native ad area is hidden for paying users, and also when the inner native status is
        // not "on".
        if (Constants.billingStatus) {
            findViewById(R.id.ad_relative_layout).setVisibility(View.GONE);
        } else {

            if (Constants.INNER_NATIVE_STATUS_LOVIN.equals("on")) {
                String INNER_NATIVE_LOVIN = Constants.NATIVE_ID_LOVIN;

            } else {
                findViewById(R.id.ad_relative_layout).setVisibility(View.GONE);
            }
        }
    }

    private void clientLocation() {
        // Fine location is requested only when neither fine nor coarse is granted, so coarse alone
        // skips the request. Code 101 tags the request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request missing location permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);

        }
    }

    private void initSpeedAlert1() {

        backbutton = findViewById(R.id.Speed1backbut);
        // nextbutton and tomap both bind the same tomapbut view.
        nextbutton = findViewById(R.id.tomapbut);
        trantypeimage = findViewById(R.id.typeimage);
        trantypetext = findViewById(R.id.typetext);
        destination_add = findViewById(R.id.text_address);
        tomap = findViewById(R.id.tomapbut);
        startbut = findViewById(R.id.butstartA);
        laterbut = findViewById(R.id.butlaterA);
        speed_limi = findViewById(R.id.speed_lim);
        // INVISIBLE hides the premium button but keeps its space in the layout.
        if (Constants.billingStatus) {
            findViewById(R.id.Speed1Premium).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A shared click handler that dispatches on the clicked view's id.
     */
    public void onClickButton1(View view) {
        switch (view.getId()) {

            case R.id.Speed1Premium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;

            case R.id.Speed1backbut:
                onBackPressed();
                break;

            case R.id.tomapbut:
                alert_dialog();

                break;
            default:
                // Any other view routed here opens a new copy of this screen with no extras.
                // onCreate then falls back to Car, 100 km/h and destination 0,0.
                intent = new Intent(this, speedalert1.class);
                startActivity(intent);


        }
    }

    private void alert_dialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.speedalert_dialogbox);
        // These are looked up in the dialog's own layout. They are separate from the activity's
        // startbut and laterbut, even though the ids match.
        ImageView ok = dialog.findViewById(R.id.butstartA);
        ImageView cancel = dialog.findViewById(R.id.butlaterA);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming checks the overlay permission first. Directions start either from
                // that check or later from onActivityResult.
                checkDrawOverlayPermission();
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Tags the overlay settings request so onActivityResult can recognise its return.
     */
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 11;

    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M (API 23) the overlay permission is granted at install time, so both
            // branches without a prompt go straight to directions.
            if (!Settings.canDrawOverlays(this)) {
                /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                /** request permission via start activity for result */
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
            } else {
                lauchDirections();
            }
        } else
            lauchDirections();
    }

    private void lauchDirections() {
        // These are 0 when the destination extras were absent.
        double lati = des_lat;
        double lngi = des_lng;
        String uri = "";
        // Transport_Type is never null here because onCreate replaces null or empty with "Car"; a
        // switch on a null String would throw. Labels other than the four listed fall back to
        // driving mode "d".
        switch (Transport_Type) {
            case "Car":
                mode = "d";
                break;
            case "Bike":
                mode = "l";
                break;
            case "Walk":
                mode = "w";
                break;
            case "Bicycle":
                mode = "b";
                break;
            default:
                mode = "d";
                break;
        }
        try {
            // For example, destination 12.5, 77.6 with "Walk" gives
            // "google.navigation:q=12.5,77.6&mode=w".
            uri = "google.navigation:q=" + lati + "," + lngi + "&mode=" + mode;
            Uri gmmIntentUri = Uri.parse(uri);
            Log.d("transport typetext", Transport_Type);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // This restricts the intent to the Google Maps app. If starting it throws, the
            // exception is only logged and the method carries on.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service starts even when navigation failed to open. It receives the limit and the
        // destination coordinates.
        Intent serviceIntent = new Intent(this, FloatingViewService.class).putExtra("service_speedlimit", limit).putExtra("service_lng", lngi).putExtra("service_lat", lati);

        startService(serviceIntent);

        Log.e(TAG, "service_speedlimit: " + limit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** check if received result code
         is equal our requested code for draw permission  */
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // If the user returns from settings without granting the permission, the settings
            // screen opens again, so directions start only after it is granted.
            if (!Settings.canDrawOverlays(this)) {
                checkDrawOverlayPermission();
            } else {
                lauchDirections();
            }
        }
    }


    private void InterstitialAdCall(final Intent i) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // Stops the floating speed service, if it is running, before leaving.
    @Override
    public void onBackPressed() {
        // Stops the service before leaving so the floating view does not keep running after this
        // screen closes.
        if (isServiceRunning(FloatingViewService.class)) {

            Log.e(TAG, "onBackPressed: running");

            Intent serviceIntent = new Intent(this, FloatingViewService.class);
            stopService(serviceIntent);

        } else {

            Log.e(TAG, "onBackPressed: servie is  stop");
        }
        clicked = true;
        back = false;
        // Ends by finishing this activity.
        InterstitialAdCall(null);
    }

    // Check wheather the service is Running or not
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the cap on the list, and services are matched by fully qualified
        // class name. From API 26 the platform returns only the caller's own services, which still
        // includes this app's service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
