/*
 * Robolectric tests of the travelguide screen. With fine location granted, each of the 24 category
 * buttons opens a dialog whose start button sends a Google Maps search for that category's label.
 * Without the permission, the screen requests it when created. Once the result arrives granted,
 * the test waits for a location-settings check that it detects through GoogleApiManager log lines.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 15: travelguide. */
@RunWith(RobolectricTestRunner.class)
public class TravelGuideTest {
    /**
     * Pairs each category's button id with the id of the TextView holding its label, 24 pairs in
     * all.
     */
    private static final int[][] CATEGORIES = {
            {R.id.Resbtn, R.id.res_text}, {R.id.Bankbtn, R.id.bank_text}, {R.id.Busbtn, R.id.bus_text},
            {R.id.Parkingbtn, R.id.parking_text}, {R.id.Salonbtn, R.id.salon_text}, {R.id.Schoolbtn, R.id.school_text},
            {R.id.Zoobtn, R.id.zoo_text}, {R.id.Mosquebtn, R.id.mosque_text}, {R.id.Hospitalbtn, R.id.hospital_text},
            {R.id.Gasbtn, R.id.gas_text}, {R.id.Churchbtn, R.id.church_text}, {R.id.Moviebtn, R.id.movie_text},
            {R.id.Gymbtn, R.id.gym_text}, {R.id.Parkbtn, R.id.park_text}, {R.id.Collegebtn, R.id.college_text},
            {R.id.Dentistbtn, R.id.dentist_text}, {R.id.Tshirtbtn, R.id.tshirt_text}, {R.id.Carwashbtn, R.id.carwash_text},
            {R.id.Hostelbtn, R.id.hostel_text}, {R.id.Shopbtn, R.id.shopping_text}, {R.id.Bakerbtn, R.id.baker_text},
            {R.id.Pawbtn, R.id.paw_text}, {R.id.Pharmasybtn, R.id.pharmasy_text}, {R.id.Atmbtn, R.id.atm_text}};

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    /** With location granted (as after the permission screen) the screen opens and each category searches the map for its label. */
    @Test
    public void eachCategoryOpensAMapSearchForItsLabel() {
        // Granted before setup, so the screen does not ask for it when created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        travelguide activity = Robolectric.buildActivity(travelguide.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int[] category : CATEGORIES) {
            // The label read here is the text the map search must use, and it must not be empty.
            String label = ((TextView) activity.findViewById(category[1])).getText().toString();
            assertFalse(label.isEmpty());
            activity.findViewById(category[0]).performClick();
            // The category click opens a dialog. Its start button starts the map intent.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.butstartA).performClick();
            Intent map = shadowOf(activity).getNextStartedActivity();
            assertEquals(label, Intent.ACTION_VIEW, map.getAction());
            // The label goes into the geo query as it stands, so a label "ATM" gives
            // "geo:0,0?q=ATM".
            assertEquals("geo:0,0?q=" + label, map.getDataString());
            // The package is set, so only Google Maps is targeted.
            assertEquals("com.google.android.apps.maps", map.getPackage());
            // The dialog is dismissed once the map starts, so each category opens a new one.
            assertFalse(dialog.isShowing());
        }
    }

    /** Once granted, the settings check (GpsCheck) runs; without Play services it logs that the location service is missing. */
    @Test
    public void withoutPermissionAsksForFineLocationThenChecksTheSettings() throws InterruptedException {
        travelguide activity = Robolectric.buildActivity(travelguide.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Takes a baseline, since earlier tests in the same run may already have logged these
        // lines.
        int checks = locationServiceLogs();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The log line appears off the test thread, so the test polls up to 50 times 100 ms, about
        // five seconds, instead of idling the looper.
        for (int wait = 0; wait < 50 && locationServiceLogs() == checks; wait++) {
            Thread.sleep(100);
        }
        assertTrue(locationServiceLogs() > checks);
    }

    private static int locationServiceLogs() {
        // Counts the GoogleApiManager log entries whose message starts with this prefix.
        return (int) ShadowLog.getLogsForTag("GoogleApiManager").stream()
                .filter(item -> item.msg.startsWith("The service for com.google.android.gms.internal.location.")).count();
    }
}
