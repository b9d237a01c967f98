/*
 * Robolectric tests walk the start screens: splash, terms (MainActivity), privacy policy, the
 * page2 intro slider, the location permission screen, the Go screen and the exit screen. Each test
 * builds an activity with setup(), clicks its views and then reads the intents it started, oldest
 * first, through next(). Routing depends on state that outlives one screen: the static
 * Constants.GO_SCREEN_STATUS and Constants.billingStatus, the static flags on locationPermission,
 * named SharedPreferences, and the remote config served from a JSON file named by a system
 * property. setUp clears the location flags and tearDown clears the fetched config, so each test
 * starts from a failed fetch.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 1-4, 6, 7, 9 and 27: the way from the launcher to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Gives each test fresh files for the served config JSON, deleted when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Its shadow keeps the queue of started activities that next() reads and the permissions that
     * grantPermissions sets.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // Static fields can keep values left by an earlier test, so both flags are cleared before
        // each one.
        locationPermission.Ispermissiongranted = false;
        locationPermission.permission_result = false;
    }

    @After
    public void tearDown() throws Exception {
        // Clears the fetched values so the next test's splash sees a failed fetch and the
        // defaults.
        forgetFetchedConfig();
    }

    @Test
    public void launcherSplashCopiesRemoteConfigAndOpensTerms() throws Exception {
        // Run first as well, so this splash finds no served file and its fetch fails.
        forgetFetchedConfig();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Set to a value no path writes, so the later check proves the splash wrote "off" itself.
        Constants.GO_SCREEN_STATUS = "stale";
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // Runs the tasks posted to the main looper, so the fetch callback and the navigation
        // finish before the asserts.
        idle();
        assertEquals("off", Constants.GO_SCREEN_STATUS); // fetch failed: the defaults hold
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        serveRemoteConfig("{\"GO_SCREEN_STATUS\": \"on\", \"INTERSTITIAL_ID_LOVIN\": \"lovin-7\"}");
        // A second splash with the same launch intent, now fetching the JSON above, copies both
        // keys into Constants.
        Robolectric.buildActivity(SplashScreen.class, launch).setup();
        idle();
        assertEquals("on", Constants.GO_SCREEN_STATUS);
        assertEquals("lovin-7", Constants.INTERSTITIAL_ID_LOVIN);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void termsScreenNeedsTheTickAndRoutesByRunAndPurchase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The policy link opens PrivacyPolicy whether or not the box is ticked.
        main.findViewById(R.id.link).performClick();
        assertEquals(PrivacyPolicy.class.getName(), next().getComponent().getClassName());
        // With the box unticked, Continue only shows a toast and starts nothing.
        main.findViewById(R.id.Con_button).performClick();
        assertEquals("Agree with terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // On a fresh install the "page2" flag is unset, so the intro comes first.
        assertEquals(page2.class.getName(), continueOnTerms().getComponent().getClassName()); // first run

        // commit() writes at once, so the next terms screen reads the flag.
        prefs("page2").edit().putBoolean("page2", true).commit();
        Intent later = continueOnTerms();
        assertEquals(PremiumActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("main", later.getStringExtra("fromMain"));
        // A buyer skips the premium screen and goes to the dashboard.
        Constants.billingStatus = true;
        assertEquals(dashboard.class.getName(), continueOnTerms().getComponent().getClassName());
        // billingStatus is still true here, so an "on" go screen wins over the dashboard.
        Constants.GO_SCREEN_STATUS = "on";
        assertEquals(GoActivity.class.getName(), continueOnTerms().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLinksOpen() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // Each of the four TextViews must hold exactly one URLSpan.
        for (int id : new int[]{R.id.link1, R.id.link2, R.id.link3, R.id.email}) {
            TextView link = policy.findViewById(id);
            URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), URLSpan.class);
            assertEquals(1, spans.length);
            // URLSpan.onClick starts an ACTION_VIEW intent for its URL, which must match the span.
            spans[0].onClick(link);
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(spans[0].getURL(), view.getDataString());
        }
    }

    @Test
    public void introShowsThreeSlidesThenGoesOn() {
        page2 intro = Robolectric.buildActivity(page2.class).setup().get();
        idle();
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The indicator's first child holds one view per dot, so three slides give three dots.
        ViewGroup dots = (ViewGroup) ((ViewGroup) intro.findViewById(R.id.spring_dots_indicator)).getChildAt(0);
        assertEquals(3, dots.getChildCount());
        // Each click moves one page: the button is hidden on slide one and shows after two clicks,
        // on slide three.
        assertEquals(View.INVISIBLE, intro.nextbut.getVisibility());
        intro.nextbut.performClick();
        intro.nextbut.performClick();
        assertEquals(View.VISIBLE, intro.nextbut.getVisibility());
        // Moving between slides starts nothing. Only a click on the last slide leaves.
        assertNull(next());
        intro.nextbut.performClick();
        Intent premium = next();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("main", premium.getStringExtra("fromMain"));

        // A buyer who passes the three slides lands on the dashboard, not the premium screen.
        Constants.billingStatus = true;
        intro = Robolectric.buildActivity(page2.class).setup().get();
        for (int i = 0; i < 3; i++) {
            intro.nextbut.performClick();
        }
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sliderAdaptorAndLottieDialogServeAnyScreen() {
        // page2 serves only as the context and the activity that gets finished.
        page2 host = Robolectric.buildActivity(page2.class).setup().get();
        SliderAdaptor adaptor = new SliderAdaptor(host);
        FrameLayout container = new FrameLayout(host);
        String[] titles = {"Explore beauty of the World.", "Live Country Cams", "Find Nearby Places to Travel"};
        View last = null;
        // instantiateItem adds each page to the container and returns it. Slide i carries
        // titles[i].
        for (int i = 0; i < adaptor.getCount(); i++) {
            last = (View) adaptor.instantiateItem(container, i);
            assertEquals(titles[i], ((TextView) last.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(3, container.getChildCount());
        // On the last page, a user who has not bought goes to PremiumActivity and the host
        // finishes.
        last.findViewById(R.id.Next_button).performClick();
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(host.isFinishing());

        // a buyer (flag written where PremiumActivity writes it) who granted location goes to the dashboard
        prefs("billingStatus").edit().putBoolean("billingStatus", true).commit();
        prefs("permission").edit().putBoolean("permission", true).commit();
        host = Robolectric.buildActivity(page2.class).setup().get();
        ((View) new SliderAdaptor(host).instantiateItem(new FrameLayout(host), 2)).findViewById(R.id.Next_button).performClick();
        // This route reads the two preference files, not Constants.billingStatus.
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());

        LottieDialogFragment dialog = LottieDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "lottie");
        // The show transaction is posted, so the looper must run before the dialog is checked.
        idle();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void locationPermissionAsksThenGoesToDashboard() {
        locationPermission screen = Robolectric.buildActivity(locationPermission.class).setup().get();
        // With both flags false, Allow asks for fine location.
        screen.findViewById(R.id.allowbut).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action, so it
        // must be drained before the next check.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        // The grant goes on the application, so checkSelfPermission sees it from then on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the callback directly, as the system would after the user answers.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());

        // permission held: Allow goes on, to GoActivity when the go screen is on
        locationPermission.Ispermissiongranted = false;
        assertEquals(dashboard.class.getName(), allowOnNewScreen().getComponent().getClassName());
        Constants.GO_SCREEN_STATUS = "on";
        assertEquals(GoActivity.class.getName(), allowOnNewScreen().getComponent().getClassName());
        // Gives GoActivity again with the flag false, so a flag left by the previous screen does
        // not choose the route.
        locationPermission.Ispermissiongranted = false;
        assertEquals(GoActivity.class.getName(), allowOnNewScreen().getComponent().getClassName());
        screen = Robolectric.buildActivity(locationPermission.class).setup().get();
        // Empties the queue, so next() returns only what the following callback starts.
        shadowOf(app).clearNextStartedActivities();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void goScreenOpensDashboard() {
        GoActivity go = Robolectric.buildActivity(GoActivity.class).setup().get();
        // Go opens the dashboard and finishes its own screen.
        go.findViewById(R.id.go_button).performClick();
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());
        assertTrue(go.isFinishing());
    }

    @Test
    public void exitScreenLeavesOrStays() {
        ExitSpy exit = Robolectric.buildActivity(ExitSpy.class).setup().get();
        // Yes ends the app's task through finishAffinity, which the spy records.
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(exit.leftApp);

        exit = Robolectric.buildActivity(ExitSpy.class).setup().get();
        // No only finishes the screen: it starts nothing and does not call finishAffinity.
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(exit.leftApp);
        assertNull(next());
    }

    /** ExitActivity that notes whether it ended the app's task. */
    public static class ExitSpy extends ExitActivity {
        boolean leftApp;

        /**
         * Records the call, then runs the real finishAffinity so the activity still finishes.
         */
        @Override
        public void finishAffinity() {
            leftApp = true;
            super.finishAffinity();
        }
    }

    /**
     * Builds a new terms screen on each call, so it reads the current prefs and Constants. It
     * ticks the box and presses Continue.
     */
    private Intent continueOnTerms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CheckBox) main.findViewById(R.id.checkBox)).setChecked(true);
        main.findViewById(R.id.Con_button).performClick();
        return next();
    }

    /**
     * Builds a new screen on each call and clears the queue, so the returned intent comes from
     * Allow alone.
     */
    private Intent allowOnNewScreen() {
        locationPermission screen = Robolectric.buildActivity(locationPermission.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(R.id.allowbut).performClick();
        return next();
    }

    /** The stand-in keeps what it fetched last: fetch an empty server file, then serve none. */
    private void forgetFetchedConfig() throws Exception {
        serveRemoteConfig("{}");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        idle();
        // With the property cleared, later fetches find no file and fail, which leaves the
        // defaults.
        System.clearProperty("stubs.remoteconfig.file");
    }

    private void serveRemoteConfig(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        // The path goes in a system property, where the next fetch reads it.
        System.setProperty("stubs.remoteconfig.file", file.getPath());
    }

    private android.content.SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Pops the oldest started intent. Each call consumes one, and it gives null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        // Runs every task queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
