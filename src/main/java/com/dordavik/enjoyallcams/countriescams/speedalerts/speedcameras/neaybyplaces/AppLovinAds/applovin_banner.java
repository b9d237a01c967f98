/*
 * Hides a banner slot instead of filling it. The static show_banner_ad hides both the FrameLayout
 * container and its TextView with GONE, so neither keeps space on screen. It needs no instance,
 * although the constructor also stores the activity and both views.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class applovin_banner {
    Activity activity;
    FrameLayout frameLayout;
    TextView textView;

    public applovin_banner(Activity activity, FrameLayout frameLayout, TextView textView) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }

    public static void show_banner_ad(Activity activity, FrameLayout frameLayout, TextView textView) {

        frameLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

    }


    public void createBannerAd(final String TAG) {


    }

}
