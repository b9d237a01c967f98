/*
 * Consent screen that starts ad preloads, then lets the user continue once the terms checkbox is
 * ticked. For users without billing status, ad loads start in onCreate and the button area appears
 * after six seconds; users with billing status see it at once. Continue may first show an
 * interstitial, then forward picks the next screen from the "page2" preference and
 * Constants.billingStatus. It reads shared flags and ids in Constants throughout.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;

public class MainActivity extends AppCompatActivity {
    Intent intent;
    TextView privacyLink;
    Context context;
    ImageButton continueBut;
    CheckBox checkBox;
    RelativeLayout buttonview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        privacyLink = findViewById(R.id.link);
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicy.class));
            }
        });

        // Any native_size containing "large" hides the small ad view; "native_large" hides it and
        // "small" shows it.
        if (Constants.native_size.contains("large")) {
            findViewById(R.id.ad_view_for_small).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ad_view_for_small).setVisibility(View.VISIBLE);
        }
        buttonview = findViewById(R.id.button_view);
        // Ad loading and the delayed reveal apply only while billingStatus is false.
        if (!Constants.billingStatus) {
            if (Constants.NATIVE_ID_ADMOB != null && !Constants.NATIVE_ID_ADMOB.isEmpty()) {

                // The native ad request needs both a non-empty NATIVE_ID_ADMOB and
                // SPLASH_NATIVE_STATUS_LOVIN equal to "on", ignoring case.
                if (Constants.SPLASH_NATIVE_STATUS_LOVIN != null
                        && Constants.SPLASH_NATIVE_STATUS_LOVIN.equalsIgnoreCase("on"))
                    Admob_Ads.NativeAd(findViewById(R.id.ad_relative_layout), null, MainActivity.this);

            }

            if (Constants.INTERSTITIAL_ID_ADMOB != null && !Constants.INTERSTITIAL_ID_ADMOB.isEmpty()) {
                Log.e("TAG", "onCreate: splash admob interstitial ad load call");
                Admob_Ads.LoadInterstitialAd(this);
            }

            if (Constants.NATIVE_ID_LOVIN != null && !Constants.NATIVE_ID_LOVIN.isEmpty()) {
                NativeAd_appLovin.preLoadNativeAd(null, MainActivity.this);
            }

            if (Constants.INTERSTITIAL_ID_LOVIN != null && !Constants.INTERSTITIAL_ID_LOVIN.isEmpty()) {
                Log.e("TAG", "onCreate: splash applovin intertitial ad load call");
                InterstitialAd_appLovin.preLoadInterstitialAd(MainActivity.this, Constants.INTERSTITIAL_ID_LOVIN);
            }

            // Posted on the main looper because the Runnable changes a view; the button area keeps
            // its layout visibility for 6000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonview.setVisibility(View.VISIBLE);
                }
            }, 6000);
        } else {
            buttonview.setVisibility(View.VISIBLE);
        }

        continueBut = findViewById(R.id.Con_button);
        checkBox = findViewById(R.id.checkBox);

        continueBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the box is unticked, the user only sees a toast and stays on this screen.
                if (checkBox.isChecked()) {
                    if (Constants.billingStatus) {
                        forward();
                    } else {
                        // This comparison is case-sensitive and calls equals on the status value,
                        // so that value must be non-null. The ad is shown only when the
                        // interstitial object is already loaded.
                        if (Constants.SPLASH_INTERSTITIAL_STATUS_ADMOB.equals("on") && Admob_Ads.interstitialAdFront != null) {

                            Admob_Ads.ShowInterstitialAd(MainActivity.this, true, new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Both the close path and the failure path call forward, so
                                    // the user moves on whether or not the ad shows.
                                    forward();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    forward();
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }
                            });

                        } else {
                            forward();
                        }
                    }
                } else {
                    Toast.makeText(context, "Agree with terms and conditions", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void forward() {


        Constants.call_customevent(this,"Click_SplashContinue");
        SharedPreferences sharedPrefs = context.getSharedPreferences("page2", Context.MODE_PRIVATE);
        // A missing "page2" key reads as false, so a first run goes to page2.
        boolean result = sharedPrefs.getBoolean("page2", false);
        boolean permission = sharedPrefs.getBoolean("permission", false);
        Log.e("TAG", "forward: result" + result);
        // Trace: result false leads to page2 with no extra. With result true, billingStatus true
        // and GO_SCREEN_STATUS "on", the next screen is GoActivity; with result true and
        // billingStatus false, it is PremiumActivity.
        if (!result) {
            intent = new Intent(MainActivity.this, page2.class);

        } else {
            if (Constants.billingStatus) {
                if (Constants.GO_SCREEN_STATUS != null && Constants.GO_SCREEN_STATUS.equalsIgnoreCase("on")) {
                    intent = new Intent(this, GoActivity.class);
                } else {
                    intent = new Intent(this, dashboard.class);
                }
            } else {
                intent = new Intent(context, PremiumActivity.class);
            }
            // PremiumActivity reads "fromMain" equal to "main" to choose its image and to forward
            // onward when closed.
            intent.putExtra("fromMain", "main");
        }
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so Back cannot return to it.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
