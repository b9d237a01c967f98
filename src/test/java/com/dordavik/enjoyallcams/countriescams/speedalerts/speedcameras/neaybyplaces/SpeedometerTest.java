/*
 * Checks the live speedometer speedometer2, the trip list speedhistory and the limit picker
 * speedlimit under Robolectric. Simulated GPS fixes drive speedometer2's readout. Two clicks on
 * the same button, start then stop, record one trip through DatabaseHandler and open speedhistory,
 * which lists stored trips newest first. speedlimit hands its chosen limit to FloatingViewService
 * once overlay drawing is allowed, and otherwise asks for that permission.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs 19 (speedometer2), 20 (speedhistory) and 21 (speedlimit). */
@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    /**
     * Builds a GPS fix at the given latitude, a fixed longitude of 13.4 and the given speed in
     * m/s, stamped with the current wall-clock and elapsed times.
     */
    private static Location fix(double lat, float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(13.4);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Delivers the fix and idles, so the activity's location listener has run before the caller
     * reads the screen.
     */
    private static void simulate(LocationManager manager, Location location) {
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tripShowsSpeedAndIsSavedToHistory() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        speedometer2 activity = Robolectric.buildActivity(speedometer2.class).setup().get();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // 5 m/s is 18 km/h. This fix arrives before start, so it updates the readout but its speed
        // is left out of the trip average.
        Location a = fix(52.500, 5);
        simulate(manager, a);
        assertEquals("18", text(activity, R.id.speed_text));

        // Start begins the trip. Ten seconds pass before each of the next two fixes, which gives
        // the 20-second duration.
        activity.findViewById(R.id.startbut).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location b = fix(52.501, 10);
        simulate(manager, b);
        assertEquals("36", text(activity, R.id.speed_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location c = fix(52.502, 15);
        simulate(manager, c);
        // The maximum is the highest speed since start: 15 m/s, or 54 km/h.
        assertEquals("54 km/h", text(activity, R.id.maxspeed_text));
        // The second click ends the trip, saves it and opens speedhistory.
        activity.findViewById(R.id.startbut).performClick();

        ArrayList<SpeedHistoryData> trips = new DatabaseHandler(app).getSpeedHistory();
        assertEquals(1, trips.size());
        SpeedHistoryData trip = trips.get(0);
        assertEquals(54.0, trip.getMax_speed(), 1e-9);
        // The average is the mean of the two in-trip readings: (36 + 54) / 2 = 45.
        assertEquals(45.0, trip.getAvg_speed(), 1e-9);
        // The distance is the sum of the two legs in metres divided by 1000, checked to within 5
        // m.
        assertEquals((a.distanceTo(b) + b.distanceTo(c)) / 1000, trip.getDistance(), 0.005);
        assertEquals(20, trip.getDuration());
        assertEquals("00:00:20", trip.getTotaltime());
        // The start point is the fix held when start was pressed (52.500), and the end point is
        // the last fix (52.502).
        assertEquals(52.500, trip.getStart_lat(), 1e-9);
        assertEquals(52.502, trip.getEnd_lat(), 1e-9);
        assertEquals(speedhistory.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionSpeedometerAsksForIt() {
        // Without fine location granted, opening the screen requests exactly that one permission.
        speedometer2 activity = Robolectric.buildActivity(speedometer2.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    private static SpeedHistoryData trip(double startLat, double endLat, String date) {
        // Only the start and end latitudes and the date vary between trips; the two address texts
        // are built from the latitudes.
        return new SpeedHistoryData(60, startLat, 13.1, endLat, 13.2, 50, 40, 1.5, date, "From " + startLat, "To " + endLat, "00:01:00");
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void historyListsNewestFirstAndATapOpensThatTripsRoute() {
        DatabaseHandler db = new DatabaseHandler(app);
        // Trips are stored oldest first, so the newest-first order seen on screen cannot come from
        // insertion order.
        db.addData(trip(10.0, 11.0, "01/01/2026 09:00 AM"));
        db.addData(trip(20.0, 21.0, "02/01/2026 09:00 AM"));
        speedhistory activity = Robolectric.buildActivity(speedhistory.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_viewH);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("02/01/2026 09:00 AM", ((TextView) first.findViewById(R.id.date)).getText().toString());
        assertEquals("01/01/2026 09:00 AM",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.date)).getText().toString());

        // Tapping the newest row opens a Google Maps directions URL running from that trip's start
        // coordinates to its end coordinates.
        first.performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?saddr=20.0,13.1&daddr=21.0,13.2", route.getDataString());
    }

    @Test
    public void emptyHistoryShowsTheEmptyText() {
        speedhistory activity = Robolectric.buildActivity(speedhistory.class).setup().get();
        // With no trips stored, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noH_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_viewH).getVisibility());
    }

    @Test
    public void speedLimitStartsTheFloatingAlertWithTheChosenLimit() {
        ShadowSettings.setCanDrawOverlays(true);
        speedlimit activity = Robolectric.buildActivity(speedlimit.class).setup().get();
        // speedlimit also requests fine location when it opens, even though overlay drawing is
        // already allowed here.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ((NumberPicker) activity.findViewById(R.id.number_picker)).setValue(70);
        // Start sends the picker's value, 70, as service_speedlimit.
        activity.findViewById(R.id.startbut).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        assertEquals(70, service.getIntExtra("service_speedlimit", 0));
    }

    @Test
    public void speedLimitWithoutOverlayPermissionAsksForIt() {
        speedlimit activity = Robolectric.buildActivity(speedlimit.class).setup().get();
        // Without overlay permission, Start opens the overlay settings for this package and no
        // service starts.
        activity.findViewById(R.id.startbut).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
