/*
 * Exit confirmation screen. onCreate hides the premium button for purchasers. It shows a native ad
 * in ad_relative_layout only for non-purchasers, when EXIT_NATIVE_STATUS_LOVIN is "on" and a
 * native id is set. onClickExit, wired from the layout, handles back, no, premium and yes. Yes may
 * first show an interstitial, and its dismiss or failure callback then calls finishAffinity.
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
 * Asks whether to leave the app: yes closes every activity of the app, no returns to the
 * dashboard.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        if (Constants.billingStatus) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout around it does
            // not shift.
            findViewById(R.id.ExitPremium).setVisibility(View.INVISIBLE);
        }

        RelativeLayout relativeLayout = findViewById(R.id.ad_relative_layout);
        // All three conditions must hold for the ad; otherwise the container is GONE and takes no
        // space.
        if (!Constants.billingStatus && Constants.EXIT_NATIVE_STATUS_LOVIN.equals("on") && Constants.NATIVE_ID_LOVIN != null) {
            NativeAd_appLovin.showNativeAd(this, relativeLayout, null, true, 8);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public void onClickExit(View view) {
        // An id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ExitbackBut:
            case R.id.exit_no:
                // Back and No both act like the system back key.
                onBackPressed();
                break;

            case R.id.ExitPremium:
                // Same "fromMain" value as the premium buttons on the other screens.
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;

            case R.id.exit_yes:
                // Purchasers, or an interstitial switch that is not "on", leave at once; otherwise
                // leaving waits for the ad callback.
                if (!Constants.billingStatus && Constants.EXIT_INTERSTITIAL_STATUS_LOVIN.equals("on")) {
                    InterstitialAdCall();
                } else {
                    finishAffinity();
                }
                break;
        }
    }

    /**
     * Leaves the app when the ad is dismissed or fails.
     */
    private void InterstitialAdCall() {
        // Returns before the ad ends, so leaving happens only inside the callbacks; onadLoaded is
        // left empty for that reason.
        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {
            @Override
            public void onadLoaded() {

            }

            @Override
            public void onadDismissed() {
                finishAffinity();
            }

            @Override
            public void onadFailed() {
                // Failure also leaves, so a failed ad does not keep the user on this screen.
                finishAffinity();
            }
        }, Constants.INTERSTITIAL_ID_LOVIN);
    }
}
