/*
 * Screen where the user picks a limit in whole km/h, from 0 to 180 with 100 preset, and starts the
 * floating speed alert. onCreate also asks for fine location, hides premium for purchasers and may
 * show a banner. The start button calls checkDrawOverlayPermission. That method either starts
 * FloatingViewService at once, with the picked value as "service_speedlimit", or first sends the
 * user to the overlay settings screen. onActivityResult then starts the service on return if the
 * permission is now held.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Objects;

public class speedlimit extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; the location request uses 101 instead.
     */
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 11;
    NumberPicker numberPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedlimit);

        numberPicker = findViewById(R.id.number_picker);
        numberPicker.setMaxValue(180);
        numberPicker.setMinValue(0);
        // Set after the range, and within it.
        numberPicker.setValue(100);
        // The floating view reads GPS speed, so the permission is asked for on this screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The result is not handled here; if permission is still refused, FloatingViewService
            // catches the SecurityException and shows no speed.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        }
        if (Constants.billingStatus) {
            findViewById(R.id.SLPremium).setVisibility(View.INVISIBLE);
        }

        // BANNER_ID_LOVIN is compared with the text "null", not with null itself.
        if (!Constants.billingStatus && Constants.BANNER_STATUS_LOVIN.equals("on") && !Objects.equals(Constants.BANNER_ID_LOVIN, "null")) {
            applovin_banner.show_banner_ad(this, findViewById(R.id.framelayout_banner), findViewById(R.id.textview_banner));
        }
    }

    public void onClickLimit(View view) {
        switch (view.getId()) {
            case R.id.SLPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;
            case R.id.SLbackbut:
                onBackPressed();
                break;
            case R.id.startbut:
                checkDrawOverlayPermission();
                break;
            default:
                break;
        }
    }

    /**
     * The floating speed view needs overlay permission; without it the settings screen is opened
     * and the alert starts on return once granted.
     */
    public void checkDrawOverlayPermission() {
        // Below Android M the overlay permission is granted at install, so the service starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // The package: URI opens the settings page for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        } else {
            startSpeedAlert();
        }
    }

    private void startSpeedAlert() {
        // Each tap starts the service again; a view already shown just takes the new limit.
        startService(new Intent(this, FloatingViewService.class).putExtra("service_speedlimit", numberPicker.getValue()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; the permission is checked directly, so leaving settings without
        // granting starts nothing.
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE && Settings.canDrawOverlays(this)) {
            startSpeedAlert();
        }
    }

    @Override
    public void onBackPressed() {
        // Only this screen closes.
        finish();
    }
}
