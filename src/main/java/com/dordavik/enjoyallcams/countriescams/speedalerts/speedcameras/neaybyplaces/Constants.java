/*
 * Holds process-wide settings: ad placement switches, ad unit ids, feature flags and a stored
 * purchase flag, plus one helper that logs a timestamped analytics event. Every setting is a
 * public static field that starts as "off", empty or a fixed value, and any code can reassign it;
 * Admob_Ads reads the AdMob ids and SHOW_LOADING directly. Loading the class reads shared
 * preferences, so MyApplication.context must already be set when Constants is first used.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class Constants
{
    public static String SPLASH_NATIVE_STATUS_LOVIN = "off";
    public static String SPLASH_INTERSTITIAL_STATUS_ADMOB = "off";
    public static String INTRO_NATIVE_STATUS_LOVIN = "off";
    public static String INTRO_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String PERMISSION_NATIVE_STATUS_LOVIN = "";
    public static String BACK_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String DASHBOARD_NATIVE_STATUS_LOVIN = "off";
    public static String EXIT_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String EXIT_NATIVE_STATUS_LOVIN = "";
    public static String GO_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String GO_NATIVE_STATUS_LOVIN = "off";
    public static String GO_SCREEN_STATUS = "off";
    public static String INNER_FRONT_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String INNER_BACK_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String INNER_NATIVE_STATUS_LOVIN = "off";
    public static String INTRO_SCREEN_STATUS = "off";
    public static Boolean isConnectedInternet = false;
    public static String BANNER_STATUS_LOVIN = "";
    public static String BANNER_ID_LOVIN = "off";
    public static String TRAVEL_GUIDE_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String LIVE_EARTH_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String FAVORITES_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String SPEED_CAMERA_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String SPEED_LIMIT_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String SPEEDOMETER_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String LIVE_COUNTRY_CAMS_INTERSTITIAL_STATUS_LOVIN = "off";
    public static String PREMIUM_INTERSTITIAL_STATUS_LOVIN = "off";
    /**
     * Admob_Ads passes this value unchanged as the native ad unit id, as it does
     * INTERSTITIAL_ID_ADMOB for interstitials.
     */
    public static String NATIVE_ID_ADMOB = "off";
    public static String NATIVE_ID_LOVIN = "off";
    public static String INTERSTITIAL_SECOND_ID_LOVIN = "off";
    public static String INTERSTITIAL_ID_ADMOB = "off";
    public static String INTERSTITIAL_ID_LOVIN = "off";
    public static boolean isPremiumBuy = true;
    public static String YOUTUBE_API_KEY = "";
    public static String app_open_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * When true, Admob_Ads shows a loading dialog for 1500 ms before an interstitial and reveals
     * native ad containers before their ad loads. When false, the interstitial is shown without
     * that wait.
     */
    public static boolean SHOW_LOADING = false;


    static SharedPreferences sharedPreferences;
    /**
     * Read once when the class loads, from the "billingStatus" preferences file, and false when
     * the key is absent. A value written to preferences later doesn't reach this field unless code
     * assigns it.
     */
    public static boolean billingStatus = (sharedPreferences = MyApplication.context.getSharedPreferences("billingStatus", android.content.Context.MODE_PRIVATE)).getBoolean("billingStatus", false);

    public static String native_size = "";

    /**
     * Logs an analytics event called name. Its bundle has one entry, keyed by the same name,
     * holding the current local time on a 12-hour clock with an AM/PM marker.
     */
    public static void call_customevent(final Context context, final String name)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        String date_screen = String.valueOf(DateFormat.format("yyyy-MM-dd hh:mm a", new Date()));
        bundle.putString(name, date_screen);
        firebaseAnalytics.logEvent(name, bundle);
    }
}
