/*
 * Robolectric tests for the camera screens. highwaycam and countrycam list cameras read from the
 * JSON file named by the stubs.firestore.file system property, and streetcam lists countries;
 * tapping a row must start the next screen with the expected extras. youtubeplayer is checked for
 * showing the video id, adding a favourite only once, and sharing the watch URL. setUp points the
 * property at a test resource and tearDown clears it. open builds an activity, runs it through
 * setup and drains the main looper before the asserts.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 10-13: the cam lists (Firestore stand-in) and the player. */
@RunWith(RobolectricTestRunner.class)
public class CamsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // getResource gives a classpath URL; toURI and File turn it into the plain file path that
        // the property carries.
        System.setProperty("stubs.firestore.file",
                new File(getClass().getResource("/CamsTest-firestore.json").toURI()).getPath());
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the property is cleared after every test and the file
        // choice cannot reach other test classes.
        System.clearProperty("stubs.firestore.file");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted during setup, so callbacks that fill the views have run before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads only attached children, so the result is the rows laid out on screen, not the
     * adapter's full count.
     */
    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view_creator)).getText().toString());
        }
        return names;
    }

    @Test
    public void highwaycamListsStreetCamsAndOpensThePlayer() {
        highwaycam activity = open(highwaycam.class, new Intent().putExtra("mainActivity", "false"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The resource file yields exactly these two rows in this order, and the loading text
        // disappears once the data arrives.
        assertEquals(Arrays.asList("Alpine Road", "Harbour View"), rowNames(list));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_cams_text).getVisibility());

        // This clicks the second row, Harbour View. The extras show that the player gets the bare
        // video id in url_link and a short share link in fav_url.
        list.getChildAt(1).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(youtubeplayer.class.getName(), player.getComponent().getClassName());
        assertEquals("WorldCams", player.getStringExtra("CamIntent"));
        assertEquals("harbour1234", player.getStringExtra("url_link"));
        assertEquals("https://youtu.be/harbour1234", player.getStringExtra("fav_url"));
        // 0 is the default, so a missing fav_id extra cannot pass as 12.
        assertEquals(12, player.getIntExtra("fav_id", 0));
        assertEquals("Harbour View", player.getStringExtra("fav_name"));
        assertEquals("Finland", player.getStringExtra("fav_country"));
        assertEquals("file:///none/harbour.jpg", player.getStringExtra("fav_thumbnail"));
    }

    @Test
    public void highwaycamKeepsLoadingTextWhenTheCollectionFails() {
        // With the property cleared the load fails, the loading text stays visible, and no adapter
        // is ever set.
        System.clearProperty("stubs.firestore.file");
        highwaycam activity = open(highwaycam.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_cams_text).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getChildCount());
        assertNull(list.getAdapter());
    }

    @Test
    public void streetcamListsCountriesAndOpensCountrycam() {
        streetcam activity = open(streetcam.class, new Intent().putExtra("mainActivity", "false"));
        ListView list = activity.findViewById(R.id.country_list);
        List<String> shown = new ArrayList<>();
        // Reads the adapter rather than the children, so all 18 names are checked, including rows
        // drawn off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("Finland", "Australia", "Austria", "Belarus", "Belgium", "Belize and Bermuda",
                "Bosnia", "Brazil", "Bulgaria", "Canada", "Chile", "China", "Croatia", "Cypruss", "Czech Republic",
                "Denmark", "Dr Congo", "United Kingdom"), shown);
        assertEquals("Finland", ((TextView) list.getChildAt(0).findViewById(R.id.country_name)).getText().toString());

        // Position 9 is Canada; the intent must carry country_id 9 and fromWhere Street.
        shadowOf(list).performItemClick(9);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(countrycam.class.getName(), next.getComponent().getClassName());
        assertEquals("Street", next.getStringExtra("fromWhere"));
        // get() returns the boxed value and Integer.equals rejects a Long, so this also checks
        // that the extra is stored as an int.
        assertEquals(9, next.getExtras().get("country_id"));
    }

    @Test
    public void countrycamShowsThatCountrysCamsAndOpensThePlayerWithTheVideoId() {
        // country_id 9 with fromWhere Street selects Canada, and the resource file holds only
        // Niagara Falls for it.
        countrycam activity = open(countrycam.class,
                new Intent().putExtra("fromWhere", "Street").putExtra("country_id", 9));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Niagara Falls"), rowNames(list));

        list.getChildAt(0).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(youtubeplayer.class.getName(), player.getComponent().getClassName());
        assertEquals("niagara1234", player.getStringExtra("url_link"));
        // Here fav_url is the full watch URL, while url_link stays the bare id.
        assertEquals("https://www.youtube.com/watch?v=niagara1234", player.getStringExtra("fav_url"));
        assertEquals(31, player.getIntExtra("fav_id", 0));
        assertEquals("Niagara Falls", player.getStringExtra("fav_name"));
        // getLongExtra returns the default 0 for a value of another type, so this passes only if
        // selectedId was put as a long.
        assertEquals(9L, player.getLongExtra("selectedId", 0));
    }

    @Test
    public void youtubeplayerPlaysAddsToFavouritesOnceAndShares() {
        String url = "https://www.youtube.com/watch?v=niagara1234";
        youtubeplayer activity = open(youtubeplayer.class, new Intent()
                .putExtra("url_link", "niagara1234").putExtra("fav_id", 31).putExtra("fav_url", url)
                .putExtra("fav_name", "Niagara Falls").putExtra("fav_country", "Canada")
                .putExtra("fav_thumbnail", "file:///none/niagara.jpg").putExtra("CamIntent", "CountryCams"));
        ViewGroup player = activity.findViewById(R.id.ytPlayer);
        // The player view's first child is a TextView showing the id, and that is how the test
        // sees what was loaded.
        assertEquals("niagara1234", ((TextView) player.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.fav).performClick();
        assertEquals("Cam added in your favourities", ShadowToast.getTextOfLatestToast());
        // A second tap on the same cam only shows a toast saying Already added; the table below
        // still holds one row.
        activity.findViewById(R.id.fav).performClick();
        assertEquals("Already added", ShadowToast.getTextOfLatestToast());
        List<LiveCamsData> saved = new DatabaseHandler(app).getVideos();
        assertEquals(1, saved.size());
        assertEquals(31, saved.get(0).getId());
        assertEquals("Niagara Falls", saved.get(0).getName());
        assertEquals(url, saved.get(0).getUrl());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text is the full URL
        // passed as fav_url.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
