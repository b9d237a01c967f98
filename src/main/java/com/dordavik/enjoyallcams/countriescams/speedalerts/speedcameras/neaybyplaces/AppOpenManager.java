/*
 * Holds at most one loaded app-open ad and the activity in front, and shows that ad over it when
 * the whole process comes back to the foreground. The constructor registers this object for
 * per-activity callbacks, which keep currentActivity up to date. It also registers with the
 * process lifecycle, whose ON_START drives onStart. onStart either shows the held ad, clearing it
 * and loading another once it is dismissed, or starts a load so that a later foreground start has
 * an ad ready. Purchasers skip both showing and loading.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the foreground, for users without
 * Constants.billingStatus. ON_START reaches onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final MyApplication myApplication;
    /**
     * Null until a load succeeds, and null again once a shown ad is dismissed; onStart uses null
     * to choose loading over showing.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Last activity started or resumed; it can be null between activities.
     */
    private Activity currentActivity;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // The process lifecycle sends ON_START when the app as a whole becomes visible, not on
        // each activity change, so moving between screens does not show the ad.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the loaded ad over the current activity, or else starts loading one for the next
     * start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Returning here also skips fetchAd, so no ad is loaded for a purchaser.
        if (Constants.billingStatus) {
            return;
        }
        // show needs an activity. On the first start no ad has loaded yet, so that start only
        // loads one.
        if (appOpenAd != null && currentActivity != null) {
            // The callback is set before show, so a dismissal is always seen by this listener.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the used ad before fetching means the next start loads rather than
                    // shows it again; the new ad arrives asynchronously.
                    appOpenAd = null;
                    fetchAd();
                }
            });
            appOpenAd.show(currentActivity);
        } else {
            // Nothing is shown this time. Each start that finds no ad begins another load, and
            // whichever load finishes last sets appOpenAd.
            fetchAd();
        }
    }

    private void fetchAd() {
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(myApplication, Constants.app_open_id, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // Only stored; it is shown at the next ON_START.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On failure appOpenAd keeps its old value, and the next foreground start tries
                // again.
                Log.e(TAG, "onAdFailedToLoad: " + loadAdError);
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Start and resume both set it, so the ad shows over the newest visible activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Compared by identity, so destroying an older activity does not clear a newer one that
        // has already started.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
