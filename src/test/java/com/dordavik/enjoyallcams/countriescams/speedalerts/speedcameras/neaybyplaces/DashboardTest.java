/*
 * Robolectric tests for the dashboard activity. Each tile and drawer item must start its screen.
 * The rate dialog thanks the user below four stars and opens the store listing from four up.
 * Feedback must fall back to a chooser when nothing resolves the direct mail intent. Destroying a
 * dashboard must drop the network callback it registered. Back must close an open drawer before it
 * opens ExitActivity. setUp builds the activity and keeps its drawer and navigation view; menu
 * fires one item and returns the next started intent, and settle draws frames until the drawer's
 * animated slide finishes.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 8: the dashboard's tiles, drawer, rate dialog and Back. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Application app;
    private dashboard activity;
    private DrawerLayout drawer;
    private NavigationView nav;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        activity = Robolectric.buildActivity(dashboard.class, new Intent().putExtra("mainActivity", "false")).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        nav = activity.findViewById(R.id.nav_view);
        // Drains work posted during setup before any test reads views or started intents.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work and draws frames until the drawer's slide (driven from draw) settles. */
    private void settle() {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; createBitmap throws on zero, so this relies on
        // setup() having laid out the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms give 800 ms of looper time for the slide, which advances on each
        // draw, to finish.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
        // A final idle runs whatever the last frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent menu(int id) {
        // Runs the item as a tap would, reaching the navigation listener; 0 means no flags.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
        // Pops one started intent, or null if none, so each call sees only what this item started.
        return next();
    }

    private void openDrawer() {
        activity.findViewById(R.id.menubut).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachTileOpensItsScreen() {
        // tiles and screens are parallel arrays: tile i must open screens[i].
        int[] tiles = {R.id.buthc, R.id.butsc, R.id.butsa, R.id.butsl, R.id.butsm, R.id.buttg, R.id.dash_premium};
        Class<?>[] screens = {highwaycam.class, streetcam.class, speedalert.class, speedlimit.class,
                speedometer2.class, travelguide.class, PremiumActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            idle();
            Intent started = next();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertEquals(favouriteVideos.class.getName(), menu(R.id.favourites_menu).getComponent().getClassName());

        // Share wraps a SEND intent in a chooser, and its text is the store link built from this
        // package name.
        Intent chooser = menu(R.id.share_menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(PrivacyPolicy.class.getName(), menu(R.id.privacy_menu).getComponent().getClassName());

        Intent mail = menu(R.id.feedback_menu);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent carries exactly one recipient address.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        assertEquals(ExitActivity.class.getName(), menu(R.id.exit_menu).getComponent().getClassName());

        // The drawer is opened first, so closing it through menu_close can be observed.
        openDrawer();
        menu(R.id.menu_close);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateDialogThanksBelowFourStarsAndOpensTheStoreFromFour() {
        menu(R.id.rateus_menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(3);
        // Three stars is below the threshold: a toast shows the rating, the dialog is dismissed,
        // and no activity starts.
        dialog.findViewById(R.id.butrate).performClick();
        assertEquals("3.0 stars Thanks for your rating", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(null, next());

        menu(R.id.rateus_menu);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(4);
        dialog.findViewById(R.id.butrate).performClick();
        // Four stars opens the market URI for this package instead.
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void feedbackWithoutGmailOffersAnotherAppAndLeavingReleasesTheNetworkCallback() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. Only
        // the system chooser is registered, so the direct mail intent fails and the code has to
        // fall back to a chooser.
        shadowOf(app).checkActivities(true); // no Gmail; the system's chooser, as Android always has it
        ResolveInfo chooserApp = new ResolveInfo();
        chooserApp.activityInfo = new ActivityInfo();
        chooserApp.activityInfo.packageName = "android";
        chooserApp.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooserApp);
        Intent chooser = menu(R.id.feedback_menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The wrapped send has no package set, so any app that accepts it can take it.
        assertEquals(null, mail.getPackage());

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Callbacks are counted before a second dashboard is built and destroyed; an equal count
        // afterwards means whatever it registered was removed on destroy.
        int registered = network.getNetworkCallbacks().size();
        Robolectric.buildActivity(dashboard.class).setup().destroy();
        assertEquals(registered, network.getNetworkCallbacks().size());
    }

    @Test
    public void backClosesTheOpenDrawerElseOpensExit() {
        openDrawer();
        // The first Back only closes the drawer and starts nothing; the second, with the drawer
        // shut, opens ExitActivity.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, next());

        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next().getComponent().getClassName());
    }
}
