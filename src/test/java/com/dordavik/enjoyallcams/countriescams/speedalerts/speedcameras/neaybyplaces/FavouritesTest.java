/*
 * Robolectric tests for the favourites screen and the DatabaseHandler behind it. save stores rows,
 * favouriteVideos is opened, and the rows laid out are read back by name, with null marking a row
 * that has no name view. Unpaid users see an ad row after the third cam and paid users see none,
 * while an empty table hides the list and shows a message. The database tests cover storing,
 * deleting by name and id, substring search, and closing every cursor. The tall screen qualifier
 * lets all five rows be laid out at once, since rows reads only attached children.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 14 (favouriteVideos) and job 26 (DatabaseHandler). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FavouritesTest {
    private Application app;
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        db = new DatabaseHandler(app);
    }

    private void save(int id, String name) {
        // The id is appended to a fixed prefix, so id 4 gives video000004 after v=, which is the
        // value the player must receive as url_link.
        db.addVideo(new LiveCamsData(id, name, "https://www.youtube.com/watch?v=video00000" + id,
                "file:///none/" + id + ".jpg", "Canada", "City", "true"));
    }

    private RecyclerView openList() {
        favouriteVideos activity = Robolectric.buildActivity(favouriteVideos.class,
                new Intent().putExtra("mainActivity", "false")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_view);
    }

    /** The name of each row shown, null for the ad slot. */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_view_creator);
            // null marks the ad slot, whose layout has no text_view_creator.
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }

    @Test
    public void favouritesShownInOrderWithAdSlotAndOpenThePlayer() {
        for (int id = 1; id <= 4; id++) {
            save(id, "Cam " + id);
        }
        RecyclerView list = openList();
        // Four cams for an unpaid user put the ad slot at index 3, which pushes Cam 4 to index 4.
        assertEquals(Arrays.asList("Cam 1", "Cam 2", "Cam 3", null, "Cam 4"), rows(list));
        View root = list.getRootView();
        assertEquals(View.GONE, root.findViewById(R.id.noH_text).getVisibility());

        list.getChildAt(3).performClick();
        // Tapping the ad slot starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        list.getChildAt(4).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(youtubeplayer.class.getName(), player.getComponent().getClassName());
        // url_link is the part of the stored URL after v=.
        assertEquals("video000004", player.getStringExtra("url_link"));
        assertEquals("https://www.youtube.com/watch?v=video000004", player.getStringExtra("fav_url"));
        assertEquals(4, player.getIntExtra("fav_id", 0));
        assertEquals("Cam 4", player.getStringExtra("fav_name"));
        assertEquals("Canada", player.getStringExtra("fav_country"));

        // The heart on Cam 4's row deletes it from the database, leaving Cam 1 to Cam 3 in order.
        list.getChildAt(4).findViewById(R.id.heart).performClick();
        List<String> left = new ArrayList<>();
        for (LiveCamsData cam : db.getVideos()) {
            left.add(cam.getName());
        }
        assertEquals(Arrays.asList("Cam 1", "Cam 2", "Cam 3"), left);
    }

    @Test
    public void paidUsersGetNoAdSlotAndEmptyListShowsText() {
        // For a paid user the same four cams give four rows and no ad slot.
        Constants.billingStatus = true;
        for (int id = 1; id <= 4; id++) {
            save(id, "Cam " + id);
        }
        assertEquals(Arrays.asList("Cam 1", "Cam 2", "Cam 3", "Cam 4"), rows(openList()));

        for (int id = 1; id <= 4; id++) {
            // deleteVideos takes both the name and the id of the row to remove.
            db.deleteVideos("Cam " + id, id);
        }
        RecyclerView empty = openList();
        // An empty table hides the list itself and shows noH_text instead.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, empty.getRootView().findViewById(R.id.noH_text).getVisibility());
    }

    @Test
    public void databaseStoresReadsDeletesAndSearches() {
        // Two rows share id 1 and two share the name Niagara Falls, so the delete below must
        // remove only the row that matches both.
        save(1, "Niagara Falls");
        save(1, "Toronto Harbour");
        save(2, "Niagara Falls");
        List<LiveCamsData> cams = db.getVideos();
        // Reads return rows in insertion order, with all seven fields intact.
        assertEquals(3, cams.size());
        LiveCamsData first = cams.get(0);
        assertEquals(1, first.getId());
        assertEquals("Niagara Falls", first.getName());
        assertEquals("https://www.youtube.com/watch?v=video000001", first.getUrl());
        assertEquals("file:///none/1.jpg", first.getThumbnail());
        assertEquals("Canada", first.getCountry());
        assertEquals("City", first.getCategory());
        assertEquals("true", first.isFavourite());

        db.deleteVideos("Niagara Falls", 1);
        List<String> left = new ArrayList<>();
        for (LiveCamsData cam : db.getVideos()) {
            left.add(cam.getId() + " " + cam.getName());
        }
        assertEquals(Arrays.asList("1 Toronto Harbour", "2 Niagara Falls"), left);

        // arbo is found inside the name rather than at its start, and it matches only Toronto
        // Harbour.
        List<LiveCamsData> found = db.searchVideos("arbo");
        assertEquals(1, found.size());
        assertEquals("Toronto Harbour", found.get(0).getName());
    }

    @Test
    public void everyReadClosesItsCursor() {
        List<Cursor> cursors = new ArrayList<>();
        // This subclass records every cursor handed to the two converters, so the test can check
        // afterwards that each read closed its cursor.
        DatabaseHandler watched = new DatabaseHandler(app) {
            @Override
            public ArrayList<LiveCamsData> cursorToFavouriteCams(Cursor cursor) {
                cursors.add(cursor);
                return super.cursorToFavouriteCams(cursor);
            }

            @Override
            public ArrayList<SpeedHistoryData> cursorToSpeedHistoryArray(Cursor cursor) {
                cursors.add(cursor);
                return super.cursorToSpeedHistoryArray(cursor);
            }
        };
        watched.getVideos();
        watched.getSpeedHistory();
        watched.searchVideos("Cam");
        // Three reads must hand over three cursors, one each, and every one must be closed by now.
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
