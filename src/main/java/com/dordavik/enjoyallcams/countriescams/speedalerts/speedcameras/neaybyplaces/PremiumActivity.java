/*
 * Upgrade screen for a single in-app product. checkPremiumStatus builds a BillingProcessor whose
 * handler updates Constants.isPremiumBuy and Constants.billingStatus, and passes purchases to this
 * activity's onProductPurchased. That method saves the flag in preferences and returns to
 * SplashScreen. Closing the screen runs an interstitial and then either moves on to GoActivity or
 * dashboard, when opened with "fromMain" equal to "main", or simply finishes.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;

public class PremiumActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private static final String TAG = "PremiumActivity";
    TextView premium;
    Context context;
    BillingProcessor bp;
    ImageView close;
    Intent intent;
    String from_main;
    private String unitid;
    public InterstitialAd interstitialAdSplash;
    ProgressDialog progress;
    SharedPreferences.Editor editor;
    /**
     * Written by the purchase-listing callbacks; it starts as true.
     */
    boolean loadOwnedPurchasesFromGoogle = true;
    String phone_email = null;

    private void checkPremiumStatus() {

        try {
            // The BillingProcessor gets this anonymous handler, not the activity. Of the
            // activity's own IBillingHandler methods, only onProductPurchased is reached, through
            // the forwarding below.
            bp = new BillingProcessor(PremiumActivity.this, getString(R.string.IN_APP_KEY), new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {
                    PremiumActivity.this.onProductPurchased(productId, details);
                }

                @Override
                public void onPurchaseHistoryRestored() {
                    // A false result clears isPremiumBuy only; billingStatus keeps whatever value
                    // it already had.
                    if (bp.isPurchased(getString(R.string.IN_APP_PRODUCT_ID))) {
                        Constants.isPremiumBuy = true;
                        Constants.billingStatus = true;
                    } else {
                        Constants.isPremiumBuy = false;
                    }
                }

                @Override
                public void onBillingError(int errorCode, @Nullable Throwable error) {

                }

                @Override
                public void onBillingInitialized() {
                    // The listing request is asynchronous. The check below does not wait for it
                    // and reads the flag's current value, which is true unless an earlier listing
                    // reported an error.
                    bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                        @Override
                        public void onPurchasesSuccess() {
                            loadOwnedPurchasesFromGoogle = true;
                        }

                        @Override
                        public void onPurchasesError() {
                            loadOwnedPurchasesFromGoogle = false;
                        }
                    });
                    if (loadOwnedPurchasesFromGoogle) {

                        if (bp.isPurchased(getString(R.string.IN_APP_PRODUCT_ID))) {
                            Constants.isPremiumBuy = true;
                            Constants.billingStatus = true;
                        } else {
                            Constants.isPremiumBuy = false;
                        }
                    }
                }
            });
            // Any exception from construction or initialization is swallowed, which can leave bp
            // null. goPremium then shows its toast and returns without buying.
            bp.initialize();

        } catch (Exception e) {
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium2);
        context = this;

        TextView pr = findViewById(R.id.privacy);
        pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PremiumActivity.this,PrivacyPolicy.class));
            }
        });
        premium = findViewById(R.id.get_premium);
        close = findViewById(R.id.close_pre);
        intent = getIntent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spannableString();
        }

        Log.e("TAG", "premium extra intent" + intent.getExtras());
        ImageView genderImage = findViewById(R.id.genderImage);
        ImageView roadImage = findViewById(R.id.roadImage);
        from_main = intent.getStringExtra("fromMain");
        // "fromMain" equal to "main" shows genderImage and hides roadImage; any other value, or
        // none, does the reverse.
        if (from_main != null && from_main.equals("main")) {
            roadImage.setVisibility(View.GONE);
            genderImage.setVisibility(View.VISIBLE);

        } else {
            roadImage.setVisibility(View.VISIBLE);
            genderImage.setVisibility(View.GONE);
        }
        // The premium button and the three feature views below all start the same purchase flow.
        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPremium();
            }
        });
        findViewById(R.id.premium_feature_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPremium();
            }
        });
        findViewById(R.id.premium_feature_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPremium();
            }
        });
        findViewById(R.id.premium_feature_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPremium();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        checkPremiumStatus();
        ImageView gif = findViewById(R.id.special_offer);


        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        // Only this resource animation is started on the offer image.
        Animation animation2 = AnimationUtils.loadAnimation(PremiumActivity.this, R.anim.fade_anim);
        gif.startAnimation(animation2);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets from_main to the launch extra on every start, so the "others" value set by the
        // back handler does not survive a stop and restart.
        from_main = intent.getStringExtra("fromMain");
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable PurchaseInfo details) {
        Log.i(TAG, "onProducrPurchased: ");

        // Persisting the flag keeps it across restarts, and the in-memory Constants flag is
        // updated as well.
        SharedPreferences sharedPreferences = getSharedPreferences("billingStatus", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("billingStatus", true);
        editor.apply();
        Constants.billingStatus = true;

        Toast.makeText(context, "Product purchased successfully. Restarting Application!", Toast.LENGTH_LONG).show();
        // Sends the user to SplashScreen and closes this screen; the toast describes this as a
        // restart.
        startActivity(new Intent(PremiumActivity.this, SplashScreen.class));
        finish();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.i(TAG, "onPurchaseHistoryRestored: ");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.i(TAG, "onPurchaseHistoryRestored: ");
    }

    @Override
    public void onBillingInitialized() {
        Log.i(TAG, "onBillingInitialized: ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void forward() {
        // Same destination rule MainActivity uses for users with billing status: GoActivity when
        // GO_SCREEN_STATUS is "on", ignoring case, otherwise dashboard.
        if (Constants.GO_SCREEN_STATUS != null && Constants.GO_SCREEN_STATUS.equalsIgnoreCase("on")) {
            intent = new Intent(this, GoActivity.class);
        } else {
            intent = new Intent(this, dashboard.class);
        }
        intent.putExtra("mainActivity", "true");
        startActivity(intent);
        finish();
    }

    private void spannableString() {

    }

    private void goPremium() {
        // A null bp or an already-owned product shows the toast and skips the purchase call.
        if (bp == null || bp.isPurchased(getString(R.string.IN_APP_PRODUCT_ID))) {
            Toast.makeText(context, "Already Purchased!", Toast.LENGTH_SHORT).show();
            return;
        }
        bp.purchase(PremiumActivity.this, getString(R.string.IN_APP_PRODUCT_ID));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onBackPressed() {
        Constants.call_customevent(this,"Click_PremiumCross");
        // The close icon and the Back key both end up here. super.onBackPressed is not called, so
        // leaving depends on the ad callbacks, and dismissal and failure behave the same way.
        InterstitialAd_appLovin.showInterstitialAd(this, true, new adlistener() {
            @Override
            public void onadLoaded() {

            }

            @Override
            public void onadDismissed() {
                if (from_main != null && from_main.equals("main")) {
                    // from_main is changed before forwarding, so a later callback on this instance
                    // takes the finish path instead of starting another screen.
                    from_main = "others";
                    forward();
                } else {
                    finish();
                }
            }

            @Override
            public void onadFailed() {
                if (from_main != null && from_main.equals("main")) {
                    from_main = "others";
                    forward();
                } else {
                    finish();
                }
            }
        }, Constants.INTERSTITIAL_ID_LOVIN);


    }

}
