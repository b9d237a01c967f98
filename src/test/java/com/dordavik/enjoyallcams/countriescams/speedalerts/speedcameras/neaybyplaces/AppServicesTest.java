/*
 * Robolectric tests for app-wide services, checked through log lines under the FirebaseMessaging,
 * AppOpenManager and FirebaseAnalytics tags or through listener calls. A new push token must
 * subscribe the package-name topic again. The app-open ad must load on foregrounding only for
 * unpaid users. Every ad helper must report a close or failure, or collapse its views, so that
 * navigation can go on. A custom analytics event must carry the local 12-hour time. setUp resets
 * process state through AppHost before each test, and the logs and idle helpers filter log items
 * by prefix and drain the main looper.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.InterstitialAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.NativeAd_appLovin;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.adlistener;
import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;
import com.fennemex.mycustomnotification.myservices.myFcmFireBaseID;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 22-25: push topic, app-open ad, the ad helpers, analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    @Test
    public void newTokenSubscribesTheTopicAgain() {
        // The count is taken before and after rather than expecting exactly one, because the log
        // can already hold earlier subscribe lines; the test needs exactly one more.
        int before = logs("FirebaseMessaging", "subscribeToTopic: " + app.getPackageName()).size();
        myFcmFireBaseID service = Robolectric.buildService(myFcmFireBaseID.class).create().get();
        service.onNewToken("token-2");
        assertEquals(before + 1, logs("FirebaseMessaging", "subscribeToTopic: " + app.getPackageName()).size());
        List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("FirebaseMessaging");
        // The latest line under the tag must end with a topics list that holds only the package
        // name, so the subscription targets that one topic.
        assertTrue(calls.get(calls.size() - 1).msg.endsWith(" topics=[" + app.getPackageName() + "]"));
    }

    @Test
    public void appOpenAdLoadsOnStartForUnpaidUsersOnly() {
        // the process lifecycle is process-wide and its activity count carries over from earlier
        // tests, so the app is sent to the background and brought back through it directly
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stopping first makes the following ON_START a real move back to the foreground rather
        // than an event for a state the registry has already reached.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        idle();
        // A failed load is the visible sign that a load was tried, so the count rising from before
        // to loaded proves the load ran on start.
        int before = logs("AppOpenManager", "onAdFailedToLoad").size();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        int loaded = logs("AppOpenManager", "onAdFailedToLoad").size(); // the stand-in answers no fill
        assertTrue(loaded > before);

        // Now paid, the same stop and start pair must leave the failure count unchanged, showing
        // that no load is attempted.
        Constants.billingStatus = true;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        assertEquals(loaded, logs("AppOpenManager", "onAdFailedToLoad").size());
    }

    @Test
    public void everyAdPathLetsNavigationGoOnWithoutAnAd() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is one flag per AdMob helper, set from the anonymous listeners; an array is used
        // because the locals they capture must be effectively final.
        boolean[] closed = new boolean[2];
        Admob_Ads.ShowInterstitialAd(host, true, new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        });
        // This is asserted right after the call with no idle, so the close callback has to arrive
        // synchronously.
        assertTrue(closed[0]);

        RelativeLayout adLayout = host.findViewById(R.id.ad_relative_layout);
        Admob_Ads.NativeAd(adLayout, new AdListener() {
            @Override
            public void onAdClosed() {
                closed[1] = true;
            }
        }, host);
        // The native path is checked only after the looper drains, so a close posted rather than
        // called directly still counts.
        idle();
        assertTrue(closed[1]);
        assertEquals(View.GONE, adLayout.getVisibility());
        // Both the ad layout and its parent must collapse, so no empty slot is left on screen.
        assertEquals(View.GONE, ((View) adLayout.getParent()).getVisibility());

        boolean[] failed = new boolean[1];
        // Only onadFailed is recorded; the test needs the failure to be reported and ignores the
        // other two callbacks.
        InterstitialAd_appLovin.showInterstitialAd(host, true, new adlistener() {
            @Override
            public void onadLoaded() {
            }

            @Override
            public void onadDismissed() {
            }

            @Override
            public void onadFailed() {
                failed[0] = true;
            }
        }, Constants.INTERSTITIAL_ID_LOVIN);
        assertTrue(failed[0]);

        RelativeLayout nativeLayout = new RelativeLayout(host);
        NativeAd_appLovin.showNativeAd(host, nativeLayout, null, true, 8);
        // The result of the two view helpers is read from visibility alone: the new layouts must
        // end up GONE.
        assertEquals(View.GONE, nativeLayout.getVisibility());
        FrameLayout banner = new FrameLayout(host);
        TextView bannerText = new TextView(host);
        applovin_banner.show_banner_ad(host, banner, bannerText);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, bannerText.getVisibility());
    }

    @Test
    public void customEventCarriesTheLocalTime() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // This picks a whole-hour offset that puts local time near 15:00. With a UTC hour of 20,
        // shift = (15 - 20 + 24) % 24 = 19; that is over 12, so the offset becomes 19 - 24 = -5
        // hours and local time is 15. Offsets stay within -11..12 hours.
        int shift = (15 - utcHour + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((shift > 12 ? shift - 24 : shift) * 3600000, "afternoon"));
        // hh together with a gives a 12-hour clock with an AM/PM marker, so 15:00 prints as 03.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault());
        // Formatting both before and after the event brackets a minute boundary; the logged value
        // must equal one of the two strings.
        String before = format.format(new Date());
        Constants.call_customevent(app, "Click_Test"); // at about 3 PM local time: 03, not 15
        String after = format.format(new Date());
        // The default zone is restored before the asserts, so a failing assert cannot leave the
        // shifted zone in place for later tests.
        TimeZone.setDefault(zone);
        List<ShadowLog.LogItem> events = logs("FirebaseAnalytics", "logEvent: Click_Test ");
        assertEquals(1, events.size());
        String message = events.get(0).msg;
        assertTrue(message, message.equals("logEvent: Click_Test {Click_Test=" + before + "}")
                || message.equals("logEvent: Click_Test {Click_Test=" + after + "}"));
    }

    private static List<ShadowLog.LogItem> logs(String tag, String prefix) {
        // Stream.toList returns an unmodifiable list; callers only read its size and items.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix)).toList();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
