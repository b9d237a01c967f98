/*
 * Loads Firebase Remote Config while a progress indicator animates from 0 to 100. It applies a
 * one-second minimum fetch interval and the XML defaults, then calls fetchAndActivate. When the
 * task completes, whether it succeeded or failed, configLoaded copies each value into static
 * Constants fields. It then opens MainActivity and finishes the splash screen. The
 * remoteConfigLoaded flag makes that copy-and-navigate step run at most once.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SplashScreen extends AppCompatActivity {

    /**
     * Guards configLoaded so a repeated completion callback cannot start MainActivity twice.
     */
    boolean remoteConfigLoaded=false;
    static String TAG="Splash";
    private FirebaseRemoteConfig firebaseRemoteConfig;
    Context context;   //Context Variable

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        context=this;

        //Remote Config Code
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A one-second minimum interval means almost every launch asks the backend instead of
        // reusing cached values.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1).build();
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        // The XML defaults supply the values returned for keys the fetch did not provide, for
        // example when the device is offline.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The completion listener runs on both success and failure, so navigation does not depend
        // on the network. Being scoped to this activity, it is removed if the activity stops
        // before the task finishes.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(SplashScreen.this, task -> {
            try
            {
                configLoaded();
            }
            catch (Exception ignored)
            {

            }

        });
        try
        {
            final CircularProgressIndicator circularProgressBar = findViewById(R.id.circularProgressBar);
            // Progress is reset to 0 and then animated to 100 on a fixed timeline unrelated to the
            // fetch; any exception, such as a missing view, is ignored.
            circularProgressBar.setProgress(0);   // Main Progress
            circularProgressBar.setProgress(100, true);
        }
        catch (Exception ignored)
        {

        }

    }

    //Receive Remote Config Data
    private void configLoaded() {

        if(!remoteConfigLoaded)
        {
            try{
                // The flag is set before any read, so a throwing read still reaches the catch,
                // which navigates only once.
                remoteConfigLoaded=true;
                Log.e(TAG, "onComplete: firebase successful");
                // These static fields are read elsewhere; for example, the intro pager's choice
                // between GoActivity and dashboard depends on GO_SCREEN_STATUS.
                Constants.native_size = firebaseRemoteConfig.getString("admob_native_size");
                Constants.BANNER_STATUS_LOVIN = firebaseRemoteConfig.getString("BANNER_STATUS_LOVIN");
                Constants.SHOW_LOADING = firebaseRemoteConfig.getBoolean("SHOW_LOADING");
                Constants.GO_SCREEN_STATUS = firebaseRemoteConfig.getString("GO_SCREEN_STATUS");
                Constants.GO_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("GO_NATIVE_STATUS_LOVIN");
                Constants.INTRO_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("INTRO_NATIVE_STATUS_LOVIN");
                Constants.SPLASH_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("SPLASH_NATIVE_STATUS_LOVIN");
                Constants.INNER_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("INNER_NATIVE_STATUS_LOVIN");
                Constants.DASHBOARD_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("DASHBOARD_NATIVE_STATUS_LOVIN");
                Constants.PERMISSION_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("PERMISSION_NATIVE_STATUS_LOVIN");
                Constants.EXIT_NATIVE_STATUS_LOVIN = firebaseRemoteConfig.getString("EXIT_NATIVE_STATUS_LOVIN");
                Constants.GO_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("GO_INTERSTITIAL_STATUS_LOVIN");
                Constants.SPLASH_INTERSTITIAL_STATUS_ADMOB = firebaseRemoteConfig.getString("SPLASH_INTERSTITIAL_STATUS_ADMOB");
                Constants.EXIT_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("EXIT_INTERSTITIAL_STATUS_LOVIN");
                Constants.PREMIUM_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("PREMIUM_INTERSTITIAL_STATUS_LOVIN");
                Constants.INTRO_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("INTRO_INTERSTITIAL_STATUS_LOVIN");
                Constants.BACK_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("BACK_INTERSTITIAL_STATUS_LOVIN");
                Constants.INNER_BACK_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("INNER_BACK_INTERSTITIAL_STATUS_LOVIN");
                Constants.INNER_FRONT_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("INNER_FRONT_INTERSTITIAL_STATUS_LOVIN");
                Constants.SPEED_CAMERA_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("SPEED_CAMERA_INTERSTITIAL_STATUS_LOVIN");
                Constants.SPEED_LIMIT_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("SPEED_LIMIT_INTERSTITIAL_STATUS_LOVIN");
                Constants.LIVE_EARTH_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("LIVE_EARTH_INTERSTITIAL_STATUS_LOVIN");
                Constants.LIVE_COUNTRY_CAMS_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("LIVE_COUNTRY_CAMS_INTERSTITIAL_STATUS_LOVIN");
                Constants.SPEEDOMETER_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("SPEEDOMETER_INTERSTITIAL_STATUS_LOVIN");
                Constants.TRAVEL_GUIDE_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("TRAVEL_GUIDE_INTERSTITIAL_STATUS_LOVIN");
                Constants.FAVORITES_INTERSTITIAL_STATUS_LOVIN = firebaseRemoteConfig.getString("FAVORITES_INTERSTITIAL_STATUS_LOVIN");
                Constants.INTERSTITIAL_ID_ADMOB = firebaseRemoteConfig.getString("INTERSTITIAL_ID_ADMOB");
                Constants.NATIVE_ID_ADMOB = firebaseRemoteConfig.getString("NATIVE_ID_ADMOB");
                Constants.INTERSTITIAL_ID_LOVIN = firebaseRemoteConfig.getString("INTERSTITIAL_ID_LOVIN");
                Constants.INTERSTITIAL_SECOND_ID_LOVIN = firebaseRemoteConfig.getString("INTERSTITIAL_SECOND_ID_LOVIN");
                Constants.NATIVE_ID_LOVIN = firebaseRemoteConfig.getString("NATIVE_ID_LOVIN");
                Constants.BANNER_ID_LOVIN = firebaseRemoteConfig.getString("BANNER_ID_LOVIN");
                Constants.YOUTUBE_API_KEY = firebaseRemoteConfig.getString("YOUTUBE_API_KEY");


                // Finishing after startActivity removes the splash from the back stack.
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();

            }
            catch (Exception e)
            {
                // If any read throws, fields copied before it keep their new values and the rest
                // keep their prior ones, and navigation still happens.
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }


}
