/*
 * Screen with Go, back and premium buttons. onCreate hides premium for purchasers. It fills
 * ad_relative_layout with a native ad only for non-purchasers, when GO_NATIVE_STATUS_LOVIN is "on"
 * and a native id is set. onClickGo builds the dashboard intent and either starts it at once or
 * passes it to InterstitialAdCall, which starts it from the ad's dismiss or failure callback.
 * Either way this screen then finishes.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;

/**
 * Start screen shown when GO_SCREEN_STATUS is "on"; Go opens the dashboard.
 */
public class GoActivity extends AppCompatActivity {
    /**
     * Holds the last dashboard intent built; InterstitialAdCall receives it as a parameter.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go);
        if (Constants.billingStatus) {
            // INVISIBLE keeps the button's space in the layout.
            findViewById(R.id.GoPremium).setVisibility(View.INVISIBLE);
        }

        RelativeLayout relativeLayout = findViewById(R.id.ad_relative_layout);
        // Otherwise the container is GONE and takes no space.
        if (!Constants.billingStatus && Constants.GO_NATIVE_STATUS_LOVIN.equals("on") && Constants.NATIVE_ID_LOVIN != null) {
            NativeAd_appLovin.showNativeAd(this, relativeLayout, null, true, 8);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public void onClickGo(View view) {
        switch (view.getId()) {
            case R.id.GobackBut:
                onBackPressed();
                break;

            case R.id.GoPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;

            case R.id.go_button:
                intent = new Intent(this, dashboard.class);
                // Put as the String "true", so a reader must use getStringExtra.
                intent.putExtra("mainActivity", "true");
                // Purchasers, or an interstitial switch that is not "on", go straight on without
                // an ad.
                if (!Constants.billingStatus && Constants.GO_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                    InterstitialAdCall(intent);
                } else {
                    startActivity(intent);
                    // finish after starting removes this screen from the back stack, so back from
                    // the dashboard does not return here.
                    finish();
                }
                break;
        }
    }

    /**
     * Goes on to the dashboard when the ad is dismissed or fails.
     */
    private void InterstitialAdCall(final Intent intent) {
        // Returns before the ad ends; the dashboard starts only from the callbacks.
        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {
            @Override
            public void onadLoaded() {

            }

            @Override
            public void onadDismissed() {
                startActivity(intent);
                finish();
            }

            @Override
            public void onadFailed() {
                // Failure also goes on, so a failed ad does not leave the user here.
                startActivity(intent);
                finish();
            }
        }, Constants.INTERSTITIAL_ID_LOVIN);
    }
}
