/*
 * Reports every interstitial request straight back as failed through the adlistener, when one is
 * given, so callers continue on their failure path without any ad shown.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds;

import android.app.Activity;

public class InterstitialAd_appLovin {
    public static void showInterstitialAd(Activity activity, boolean callAdmob, adlistener listener, String TAG) {

        if (listener != null) {
            listener.onadFailed();
        }

    }


    public static void preLoadInterstitialAd(Activity activity, String TAG) {

    }


}
