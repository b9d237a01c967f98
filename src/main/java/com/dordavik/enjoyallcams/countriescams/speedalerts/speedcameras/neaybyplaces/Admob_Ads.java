/*
 * Loads and shows AdMob interstitial and native ads. LoadInterstitialAd fills the single shared
 * interstitialAdFront field. ShowInterstitialAd uses that ad, clearing the field when the ad
 * closes or fails and optionally loading another. NativeAd requests one native ad and binds it
 * into a caller's RelativeLayout, showing or hiding that layout together with its LinearLayout
 * parent. Callers pass an AdListener whose onAdClosed means "carry on", whether an ad ran, failed
 * or was never ready; NativeAd also calls onAdLoaded on success.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public class Admob_Ads
{

    private static final String TAG = "Admob Ads";
    /**
     * The one cached interstitial shared by the load and show methods; null means no ad is ready,
     * because none has loaded yet, a load failed, or the last ad was shown or failed to show.
     */
    public static InterstitialAd interstitialAdFront;

    public static void LoadInterstitialAd(final Context context)
    {
        Log.e(TAG, "onAdloadInterstitial  admob interstitial ad: Context " + context);
        Log.e(TAG, "onAdunit id: " + Constants.INTERSTITIAL_ID_ADMOB);
        final String adUnit = Constants.INTERSTITIAL_ID_ADMOB;
        // Only a null field starts a request. The field stays null until onAdLoaded runs, so a
        // second call made while a load is pending sends another request, and whichever callback
        // arrives last sets the field.
        if (interstitialAdFront == null)
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e(TAG, "loadInterstitialFront: adrequest: " + adRequest);
            InterstitialAd.load(context, adUnit, adRequest, new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                {
                    super.onAdLoaded(interstitialAd);
                    Log.e(TAG, "onAdLoaded: admob interstitial ad loaded");
                    interstitialAdFront = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                {
                    super.onAdFailedToLoad(loadAdError);
                    // Leaving the field null lets the next LoadInterstitialAd call try again.
                    interstitialAdFront = null;
                    Log.i(TAG, "onAdFailedToLoad:  admob interstitial ad  fail load  " + loadAdError.getResponseInfo());
                }
            });
        }
        Log.i(TAG, "onAdLoadExit:  admob interstitial ad loaded  ");
    }


    /**
     * Shows the cached interstitial if there is one; otherwise it calls adload.onAdClosed at once
     * so the caller can continue. CallAgain is unboxed when the ad is dismissed, so it must not be
     * null, and true starts loading a fresh ad after dismissal. adload may be null.
     */
    public static void ShowInterstitialAd(Activity context, Boolean CallAgain, AdListener adload)
    {
        Log.d(TAG, "showInterstitialAd  admob interstitial ad show ");
        // The dialog is built on every call but shown only when an ad is cached and SHOW_LOADING
        // is true; it is closed once the ad shows or fails to show.
        Dialog addProgressDialog = new Dialog(context);
        addProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addProgressDialog.setContentView(R.layout.lottie_dialog);
        addProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog can't close the loading overlay before the ad appears.
        addProgressDialog.setCanceledOnTouchOutside(false);

        // With SHOW_LOADING the dialog stays up for 1500 ms, ticking every 500 ms with ticks that
        // do nothing, before the ad is shown. Otherwise both values are 0 and onFinish follows as
        // soon as the timer is started.
        CountDownTimer countDownTimerAd = new CountDownTimer(Constants.SHOW_LOADING ? 1500 : 0, Constants.SHOW_LOADING ? 500 : 0)
        {
            @Override
            public void onTick(long l)
            {
            }

            @Override
            public void onFinish()
            {
                try
                {
                    // The callback is attached before show so that no full-screen event is missed.
                    interstitialAdFront.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            // Clearing the field before the reload matters because
                            // LoadInterstitialAd only sends a request while the field is null.
                            interstitialAdFront = null;
                            if (adload != null)
                                adload.onAdClosed();
                            if (CallAgain)
                                LoadInterstitialAd(context);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                        {
                            Log.e(TAG, "onAdFailedToShowFullScreenContent:  admob interstitial ad show fail");
                            interstitialAdFront = null;
                            if (adload != null)
                                adload.onAdClosed();
                            try
                            {
                                addProgressDialog.hide();
                                addProgressDialog.dismiss();
                            }
                            catch (Exception ignored)
                            {
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            try
                            {
                                // Failures while closing the dialog are ignored so they can't
                                // interrupt the ad that is now on screen.
                                addProgressDialog.hide();
                                addProgressDialog.dismiss();
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                    });
                    interstitialAdFront.show(context);
                }
                catch (Exception e)
                {
                    // Any exception from attaching the callback or showing is handled like a
                    // failed show: the caller is released and the cache is cleared.
                    Log.d(TAG, e.getMessage());
                    if (adload != null)
                        adload.onAdClosed();
                    interstitialAdFront = null;
                }
            }
        };
        // The timer starts only when an ad is cached, which is what lets onFinish use
        // interstitialAdFront directly.
        if (interstitialAdFront != null)
        {
            if (Constants.SHOW_LOADING)
            {
                try
                {
                    addProgressDialog.show();
                }
                catch (Exception ignored)
                {
                }
            }
            countDownTimerAd.start();
        }
        else
        {
            // No ad is ready, so closed is reported right away and the waiting flow continues
            // without an ad.
            if (adload != null)
                adload.onAdClosed();
        }
    }

    /**
     * Requests one native ad from NATIVE_ID_ADMOB and binds it into ad_relative_layout when it
     * arrives. The layout's parent must be a LinearLayout, because it is cast as one and is shown
     * or hidden together with the layout.
     */
    public static void NativeAd(RelativeLayout ad_relative_layout, AdListener adListener, Activity activity)
    {
        LinearLayout linearLayout = (LinearLayout) ad_relative_layout.getParent();
        if (Constants.SHOW_LOADING)
        {
            // With SHOW_LOADING the containers appear before the ad loads; otherwise they keep
            // their visibility until a load succeeds or fails.
            ad_relative_layout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        }
        Log.e(TAG, "loadAdmobNativeAd:::: ");
        String unitId = Constants.NATIVE_ID_ADMOB;

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // Video ads start muted, and the AdChoices icon is placed in the top right corner.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
        AdLoader adLoader = new AdLoader.Builder(activity, unitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd)
            {
                // The response can arrive after the screen is gone, so the ad is destroyed to
                // release it and nothing is bound.
                if (activity.isDestroyed())
                {
                    nativeAd.destroy();
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Because a root is passed, inflate attaches ad_layout_new to the container's
                // first child and returns that child. The cast therefore needs the first child to
                // be a NativeAdView.
                NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_layout_new, (ViewGroup) ad_relative_layout.getChildAt(0));

                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);
                // These lookups set which ids the layout must contain. A missing headline view or
                // null media content makes the requireNonNull calls below throw.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));


                ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
                adView.getMediaView().setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
                if (nativeAd.getBody() == null)
                {
                    // INVISIBLE keeps the body's space so the layout doesn't shift, while a
                    // missing call-to-action or icon below uses GONE and collapses.
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                }
                else
                {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null)
                    adView.getCallToActionView().setVisibility(View.GONE);
                else
                {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                if (nativeAd.getIcon() == null)
                {
                    adView.getIconView().setVisibility(View.GONE);
                }
                else
                {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                adView.setNativeAd(nativeAd);
                VideoController vc = nativeAd.getMediaContent().getVideoController();
                if (vc.hasVideoContent())
                {
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
                    {
                        @Override
                        public void onVideoEnd()
                        {
                            super.onVideoEnd();
                        }
                    });
                }
                adView.setNativeAd(nativeAd);
                // After this, adView is the container's only child.
                ad_relative_layout.removeAllViews();
                ad_relative_layout.addView(adView);
                ad_relative_layout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        })
                .withAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        try
                        {
                            // A failed load is reported through onAdClosed, the same signal used
                            // when an interstitial ends, and both containers collapse so no empty
                            // ad space is left.
                            if (adListener != null)
                                adListener.onAdClosed();
                            ad_relative_layout.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                        }
                        catch (Exception ignored)
                        {
                        }
                    }

                    @Override
                    public void onAdClosed()
                    {
                        super.onAdClosed();
                    }
                }).withNativeAdOptions(adOptions).build();

        // Loading is asynchronous: the method returns at once, and the result arrives later
        // through the listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
