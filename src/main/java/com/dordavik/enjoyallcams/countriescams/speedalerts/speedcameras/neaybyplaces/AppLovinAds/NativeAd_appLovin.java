/*
 * Handles native ad requests by hiding the RelativeLayout reserved for the ad, so nothing is drawn
 * in that slot.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAd_appLovin {
    private static final String TAG = "applovin_native";

    public static void showNativeAd(Activity activity, RelativeLayout layout, adlistener Listener, Boolean isInlineNative, int nativeId) {

        // GONE rather than INVISIBLE, so the layout takes no space and the neighbouring views
        // close the gap.
        layout.setVisibility(View.GONE);


    }

    public static void createNativeAd(Context context, RelativeLayout layout) {


    }


    public static void preLoadNativeAd(adlistener listener, Activity activity) {


    }
}
