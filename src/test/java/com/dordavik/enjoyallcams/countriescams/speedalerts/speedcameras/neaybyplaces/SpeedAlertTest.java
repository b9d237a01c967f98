/*
 * Covers the destination-and-limit screen speedalert, the summary screen speedalert1 and the
 * floating speed overlay FloatingViewService under Robolectric. speedalert takes a transport card,
 * a NumberPicker limit and a destination, which must be chosen from geocoder search results, and
 * passes them to speedalert1 as extras. Tests later feed those same extras directly through
 * openSpeedalert1. speedalert1 needs the overlay permission before it starts Google Maps
 * navigation and the service. The NameGeocoder shadow serves name searches, and setUp resets its
 * static results and failure flag before every test, along with the internet flag and
 * speedalert.clicked.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Jobs 16 (speedalert), 17 (speedalert1) and 18 (FloatingViewService). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedAlertTest.NameGeocoder.class)
public class SpeedAlertTest {
    /** The platform geocoder's name search (ShadowGeocoder 4.18 leaves getFromLocationName(String, int) to a service that times out). */
    @Implements(Geocoder.class)
    public static class NameGeocoder {
        /**
         * Addresses returned for every query, in order; the query text itself is ignored.
         */
        static final List<Address> results = new ArrayList<>();
        /**
         * When true, every name search throws IOException, which drives the failed-search path.
         */
        static boolean fail;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws IOException {
            if (fail) {
                throw new IOException("geocoder service unavailable");
            }
            // Returns a copy of at most max leading results, so the caller's changes never touch
            // the shared list. For example, max 5 with two addresses stored gives both.
            return new ArrayList<>(results.subList(0, Math.min(max, results.size())));
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // Search only runs while this flag is true; one test clears it to get the "No Internet"
        // toast.
        Constants.isConnectedInternet = true;
        // A static field on speedalert, reset so that state left by an earlier test's activity
        // does not carry over.
        speedalert.clicked = false;
        NameGeocoder.results.clear();
        NameGeocoder.fail = false;
        // With two results the list shows two rows: position 0 is Germany and position 1 is New
        // Hampshire. The tests pick rows by these positions.
        NameGeocoder.results.add(address("Berlin, Germany", 52.52, 13.405));
        NameGeocoder.results.add(address("Berlin, New Hampshire, USA", 44.47, -71.18));
    }

    private static Address address(String line, double lat, double lng) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    private static void search(speedalert activity, String text) {
        ((EditText) activity.findViewById(R.id.location_search_view)).setText(text);
        activity.findViewById(R.id.searchBtn).performClick();
    }

    /**
     * Builds a fresh row through the adapter instead of reading an on-screen child, so it works
     * whether or not the list has been laid out.
     */
    private static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.address_text)).getText().toString();
    }

    private static void pick(ListView list, int position) {
        // Fires the list's item-click listener with the row view, passing the position as the item
        // id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void searchPickAndNextOpenSpeedalert1() {
        speedalert activity = Robolectric.buildActivity(speedalert.class).setup().get();
        // type3 is Bicycle, whose picker tops out at 100 and starts at 60.
        activity.findViewById(R.id.type3).performClick();
        NumberPicker picker = activity.findViewById(R.id.number_picker);
        assertEquals(100, picker.getMaxValue());
        assertEquals(60, picker.getValue());
        // Scrolling left by a quarter of the picker's width moves the value as a drag would. The
        // chosen limit then differs from the card's default, which proves the picker's own value
        // is what gets sent.
        picker.scrollBy(-picker.getWidth() / 4, 0);
        int chosen = picker.getValue();
        assertNotEquals(60, chosen);

        search(activity, "Berlin");
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Berlin, New Hampshire, USA", rowText(list, 1));
        // Picking row 1 copies its address into the search field and hides the list; its
        // coordinates later go out as extras.
        pick(list, 1);
        assertEquals("Berlin, New Hampshire, USA", ((EditText) activity.findViewById(R.id.location_search_view)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.nextbut).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(speedalert1.class.getName(), next.getComponent().getClassName());
        // The extras carry the card's view id, its label, the picked limit, and the picked address
        // with its latitude and longitude.
        assertEquals(R.id.type3, next.getIntExtra("transport_type_id", 0));
        assertEquals("Bicycle", next.getStringExtra("trantype_text"));
        assertEquals(chosen, next.getIntExtra("speedlimit_id", 0));
        assertEquals("Berlin, New Hampshire, USA", next.getStringExtra("destination"));
        assertEquals(44.47, next.getDoubleExtra("destination_latitude", 0), 1e-9);
        assertEquals(-71.18, next.getDoubleExtra("destination_longitude", 0), 1e-9);

        // Choosing another card resets the picker to that card's default, 100 for Car, and
        // discards the scrolled value.
        activity.findViewById(R.id.type1).performClick();
        assertEquals(100, picker.getValue());
        activity.findViewById(R.id.nextbut).performClick();
        assertEquals(100, shadowOf(activity).getNextStartedActivity().getIntExtra("speedlimit_id", 0));
    }

    @Test
    public void nextRefusesEmptyOrUnpickedDestinationAndSearchNeedsInternet() {
        speedalert activity = Robolectric.buildActivity(speedalert.class).setup().get();
        EditText field = activity.findViewById(R.id.location_search_view);
        // With the field empty, Next puts an error on the field instead of showing a toast.
        activity.findViewById(R.id.nextbut).performClick();
        assertEquals("Please enter a destination!", field.getError().toString());

        // Typed text that was not picked from the result list is refused with a toast.
        field.setText("Berlin");
        activity.findViewById(R.id.nextbut).performClick();
        assertEquals("Please select correct destination by clicking search button", ShadowToast.getTextOfLatestToast());

        // Offline, search shows a toast and leaves the list empty, and Next still starts nothing.
        Constants.isConnectedInternet = false;
        search(activity, "Berlin");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void untouchedPickerGivesEachTypeItsDefaultLimit() {
        speedalert activity = Robolectric.buildActivity(speedalert.class).setup().get();
        search(activity, "Berlin");
        pick((ListView) activity.findViewById(R.id.list_view), 0);
        NumberPicker picker = activity.findViewById(R.id.number_picker);
        int[] cards = {R.id.type1, R.id.type2, R.id.type3, R.id.type4};
        String[] labels = {"Car", "Bike", "Bicycle", "Walk"};
        // For each card in the order Car, Bike, Bicycle, Walk, these arrays hold the picker
        // maximum and the limit sent when the picker is untouched. For example, Walk allows up to
        // 50 and sends 30.
        int[] max = {180, 180, 100, 50};
        int[] limits = {100, 100, 60, 30};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            assertEquals(labels[i], max[i], picker.getMaxValue());
            activity.findViewById(R.id.nextbut).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(labels[i], next.getStringExtra("trantype_text"));
            assertEquals(labels[i], limits[i], next.getIntExtra("speedlimit_id", 0));
        }
    }

    @Test
    public void afterBackANewVisitMustPickTheDestinationAgain() {
        speedalert first = Robolectric.buildActivity(speedalert.class).setup().get();
        search(first, "Berlin");
        pick((ListView) first.findViewById(R.id.list_view), 0);
        // Back finishes the first visit, and the idle lets the finish go through.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // A new speedalert does not count the earlier visit's pick, so the same typed text is
        // refused.
        speedalert second = Robolectric.buildActivity(speedalert.class).setup().get();
        ((EditText) second.findViewById(R.id.location_search_view)).setText("Berlin");
        second.findViewById(R.id.nextbut).performClick();
        assertEquals("Please select correct destination by clicking search button", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void editedTextOrFailedSearchNeedsANewPickAndLeavingReleasesTheNetworkCallback() {
        ActivityController<speedalert> controller = Robolectric.buildActivity(speedalert.class).setup();
        speedalert activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        search(activity, "Berlin");
        assertEquals(2, list.getCount());
        pick(list, 0);
        ((EditText) activity.findViewById(R.id.location_search_view)).setText("Hamburg");
        activity.findViewById(R.id.nextbut).performClick();
        assertEquals("Please select correct destination by clicking search button", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A geocoder IOException empties the list instead of keeping the previous two rows.
        NameGeocoder.fail = true;
        search(activity, "Hamburg");
        assertEquals(0, list.getCount());

        // Destroying the activity unregisters one network callback. The check compares against the
        // count taken just before, so it does not depend on callbacks registered elsewhere.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        int registered = network.getNetworkCallbacks().size();
        controller.destroy();
        assertEquals(registered - 1, network.getNetworkCallbacks().size());
    }

    /**
     * Starts speedalert1 with the extras speedalert would send, fixing the limit at 80 and the
     * destination at Berlin, Germany, so only the transport label and id vary.
     */
    private speedalert1 openSpeedalert1(String type, int typeId) {
        Intent intent = new Intent(app, speedalert1.class).putExtra("transport_type_id", typeId)
                .putExtra("trantype_text", type).putExtra("speedlimit_id", 80).putExtra("destination", "Berlin, Germany")
                .putExtra("destination_latitude", 52.52).putExtra("destination_longitude", 13.405);
        return Robolectric.buildActivity(speedalert1.class, intent).setup().get();
    }

    /**
     * Opens the start dialog from the map button, presses its start button and checks that the
     * dialog is dismissed whatever happens next.
     */
    private static void startFromDialog(speedalert1 activity) {
        activity.findViewById(R.id.tomapbut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.butstartA).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void speedalert1ShowsTheAlertAndStartsNavigationWithTheFloatingSpeed() {
        speedalert1 activity = openSpeedalert1("Bike", R.id.type2);
        assertEquals("Bike", ((TextView) activity.findViewById(R.id.typetext)).getText().toString());
        // The limit is shown as the number, a line break, then km/h.
        assertEquals("80\nkm/h", ((TextView) activity.findViewById(R.id.speed_lim)).getText().toString());
        assertEquals("Berlin, Germany", ((TextView) activity.findViewById(R.id.text_address)).getText().toString());

        // Without overlay permission, start asks for it through the overlay settings screen for
        // this package and starts no service.
        startFromDialog(activity);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        startFromDialog(activity);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Navigation targets the destination coordinates, and mode l comes from the Bike label.
        assertEquals("google.navigation:q=52.52,13.405&mode=l", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        assertEquals(80, service.getIntExtra("service_speedlimit", 0));
        assertEquals(52.52, service.getDoubleExtra("service_lat", 0), 1e-9);
        assertEquals(13.405, service.getDoubleExtra("service_lng", 0), 1e-9);

        // The host reports the started service as running; Back stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatingViewService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        activity.findViewById(R.id.Speed1backbut).performClick();
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationModeFollowsTheTransportLabel() {
        ShadowSettings.setCanDrawOverlays(true);
        String[] labels = {"Car", "Walk", "Bicycle"};
        int[] ids = {R.id.type1, R.id.type4, R.id.type3};
        // Label-to-mode pairs: Car gives d, Walk gives w and Bicycle gives b; Bike's l is checked
        // in the previous test.
        String[] modes = {"d", "w", "b"};
        for (int i = 0; i < labels.length; i++) {
            speedalert1 activity = openSpeedalert1(labels[i], ids[i]);
            startFromDialog(activity);
            assertEquals(labels[i], "google.navigation:q=52.52,13.405&mode=" + modes[i],
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Advances the main looper two seconds so that successive fixes are spaced in time. It then
     * delivers a GPS fix at a fixed point with the given speed in m/s, and idles so the service's
     * listener has run.
     */
    private static void fix(LocationManager manager, float metresPerSecond) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.52);
        location.setLongitude(13.405);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatingViewShowsSpeedAndWarnsOverTheLimit() {
        // Fine location is granted so the service can subscribe to GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Create, then one start command with limit 50; after these calls exactly one overlay view
        // is in the window manager.
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class,
                new Intent(app, FloatingViewService.class).putExtra("service_speedlimit", 50)).create().startCommand(0, 1);
        FloatingViewService service = controller.get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View floating = windows.getViews().get(0);
        TextView speed = floating.findViewById(R.id.floating_speed);
        assertEquals("50 km/h", ((TextView) floating.findViewById(R.id.floating_limit)).getText().toString());
        int normal = ContextCompat.getColor(app, R.color.colorPrimary);
        int warning = ContextCompat.getColor(app, R.color.warning);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // Speeds are converted from m/s to km/h by multiplying by 3.6 and shown as whole numbers.
        // Here 10 m/s gives 36, under the 50 limit, so the background keeps the normal colour.
        fix(manager, 10);
        assertEquals("36", speed.getText().toString());
        assertEquals(normal, ((ColorDrawable) floating.getBackground()).getColor());
        // 20 m/s is 72 km/h, over the 50 limit, so the background switches to the warning colour.
        fix(manager, 20);
        assertEquals("72", speed.getText().toString());
        assertEquals(warning, ((ColorDrawable) floating.getBackground()).getColor());
        // 12 m/s is 43.2 km/h, shown as 43, and the colour returns to normal once the speed is
        // back under the limit.
        fix(manager, 12);
        assertEquals("43", speed.getText().toString());
        assertEquals(normal, ((ColorDrawable) floating.getBackground()).getColor());

        // The close button makes the service stop itself; destroying the service then removes the
        // overlay from the window manager.
        floating.findViewById(R.id.floating_close).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
    }
}
