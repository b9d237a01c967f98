/*
 * Process-wide startup: stores the application context in a static field, subscribes to a
 * messaging topic through myFcmFireBaseID, and initializes FirebaseApp and MobileAds. Finally it
 * creates an AppOpenManager with this application.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.fennemex.mycustomnotification.myservices.myFcmFireBaseID;

public class MyApplication extends MultiDexApplication {
    public static Context context;
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lasts as long as the process, so holding it statically does not
        // keep an activity alive.
        context = getApplicationContext();

        myFcmFireBaseID.Companion.subscribeToTopic();
        FirebaseApp.initializeApp(context);

        // Initialization continues asynchronously, and the completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });

        appOpenManager = new AppOpenManager(this);

    }




}
