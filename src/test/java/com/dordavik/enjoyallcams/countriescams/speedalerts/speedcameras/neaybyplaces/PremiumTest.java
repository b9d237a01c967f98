/*
 * Drives PremiumActivity through Robolectric to check the purchase flow and where its close button
 * leads. Each test opens the screen with a "fromMain" extra, clicks its buttons, idles the main
 * looper so posted work runs, and reads the next started activity from the application shadow.
 * Nothing is recorded as bought until BillingProcessor.markPurchasedForTest is called. tearDown
 * empties BillingProcessor's static purchased set so that one test's purchase does not carry into
 * the next.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

/** Job 5: the premium screen, its purchase and where it goes on. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Every assertion reads preferences and the started-activity queue from the Application
        // that AppHost.start returns.
        app = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        // The purchased set is static and outlives each test, so it is reached by reflection and
        // cleared here; otherwise the product would stay bought for later tests.
        Field purchased = BillingProcessor.class.getDeclaredField("purchased");
        purchased.setAccessible(true);
        ((Set<?>) purchased.get(null)).clear();
    }

    @Test
    public void purchaseIsRecordedAndSurvivesTheRestart() {
        app.getSharedPreferences("page2", Context.MODE_PRIVATE).edit().putBoolean("page2", true).commit();
        PremiumActivity premium = open("main");
        premium.findViewById(R.id.get_premium).performClick();
        // A click alone records nothing. Without a completed purchase, both billing flags stay
        // false, no toast shows and no activity starts.
        idle();
        assertFalse(app.getSharedPreferences("billingStatus", Context.MODE_PRIVATE).getBoolean("billingStatus", false));
        assertFalse(Constants.billingStatus);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Marking the product id as purchased completes the purchase. The idle then runs the
        // posted work that sets the billingStatus preference and Constants.billingStatus, shows
        // the toast and restarts at SplashScreen.
        BillingProcessor.markPurchasedForTest(app.getString(R.string.IN_APP_PRODUCT_ID));
        idle();
        assertTrue(app.getSharedPreferences("billingStatus", Context.MODE_PRIVATE).getBoolean("billingStatus", false));
        assertTrue(Constants.billingStatus);
        assertEquals("Product purchased successfully. Restarting Application!", ShadowToast.getTextOfLatestToast());
        Intent restart = next();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(premium.isFinishing());

        // the restart runs through the terms screen: the buyer is not offered premium again
        Robolectric.buildActivity(SplashScreen.class, restart).setup();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        ((CheckBox) main.findViewById(R.id.checkBox)).setChecked(true);
        main.findViewById(R.id.Con_button).performClick();
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());

        // After the purchase, the same button on a screen opened from "others" only reports the
        // existing purchase.
        open("others").findViewById(R.id.get_premium).performClick();
        assertEquals("Already Purchased!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeGoesOnFromTheIntroElseJustFinishes() {
        open("main").findViewById(R.id.close_pre).performClick();
        assertEquals(dashboard.class.getName(), next().getComponent().getClassName());

        // With GO_SCREEN_STATUS set to "on", closing a screen opened from "main" goes to
        // GoActivity instead of dashboard.
        Constants.GO_SCREEN_STATUS = "on";
        open("main").findViewById(R.id.close_pre).performClick();
        assertEquals(GoActivity.class.getName(), next().getComponent().getClassName());

        // When the screen is opened from "others", close finishes it and starts nothing.
        Activity fromOthers = open("others");
        fromOthers.findViewById(R.id.close_pre).performClick();
        assertTrue(fromOthers.isFinishing());
        assertNull(next());
    }

    /**
     * Builds the activity through setup (create, start, resume), then idles so work posted during
     * startup has run before the caller clicks.
     */
    private PremiumActivity open(String fromMain) {
        Intent intent = new Intent(app, PremiumActivity.class).putExtra("fromMain", fromMain);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        idle();
        return premium;
    }

    /**
     * Removes and returns the oldest unread started activity from the application, or null when
     * none has started since the last read.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
