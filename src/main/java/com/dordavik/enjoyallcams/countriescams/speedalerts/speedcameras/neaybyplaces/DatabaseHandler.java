/*
 * Keeps favourite live cams and recorded speed trips in a local SQLite database, one table each.
 * Writers turn a LiveCamsData or SpeedHistoryData into ContentValues with every field saved as
 * text. Readers query a whole table and rebuild objects by column position, parsing numbers back
 * from text, so they depend on the column order set in onCreate.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // SQLITE VARIABLES
    public static final String db_name="MYDB.db";
    public static final String table_favourite_cams = "FAVOURITE_LIVE_CAMS";
    public static final String table_speed_history = "SPEEDOMETER_HISTORY";

    public DatabaseHandler(@Nullable Context context) {
        // Schema version 1. Raising it makes onUpgrade run, which deletes all stored rows.
        super(context, db_name,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        String create_table_favourite_Cams = "CREATE TABLE IF NOT EXISTS "+table_favourite_cams+ " (cam_id INT, cam_Category TEXT, cam_name TEXT, url_mjpeg TEXT, cam_country TEXT, cam_thumbnail TEXT, is_favourite TEXT)";
        // cam_id is the only column declared INT. Every other value, including coordinates, speeds
        // and the favourite flag, is stored as TEXT.
        db.execSQL(create_table_favourite_Cams);
        String CREATE_SPED_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS "+ table_speed_history +" (duration TEXT, start_lat TEXT, " + "start_lng TEXT, end_lat TEXT, end_lng TEXT, max_speed TEXT, avg_speed TEXT, distance TEXT, date TEXT, start_address TEXT, end_address TEXT, total_time TEXT)";
        db.execSQL(CREATE_SPED_HISTORY_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Upgrades don't migrate data: both tables are dropped and recreated empty, so favourites
        // and trip history are lost.
        db.execSQL("DROP TABLE IF EXISTS FAVOURITE_LIVE_CAMS");
        db.execSQL("DROP TABLE IF EXISTS SPEEDOMETER_HISTORY");
        onCreate(db);
    }

    public void addVideo(LiveCamsData item) {
        SQLiteDatabase db = getWritableDatabase();
        // The table has no key or unique constraint, so adding the same cam twice stores two rows.
        db.insert(table_favourite_cams, null, videoToContentValue(item));
    }

    public void deleteVideos(String name, int id) {
        SQLiteDatabase db = getWritableDatabase();
        // A row is removed only when both id and name match, and every duplicate row with that
        // pair goes at once. The id is bound as text, and SQLite's integer affinity on cam_id lets
        // a bound "12" match a stored 12.
        db.delete(table_favourite_cams, "cam_id =? and cam_name =?", new String[] {String.valueOf(id),name});
    }

    // sped dashboard code to insert data to database table
    public void addData(SpeedHistoryData data) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(table_speed_history,null,speedHistoryToContentValue(data));

    }

    public ArrayList<LiveCamsData> getVideos() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns all columns and rows in table order, unsorted. The list is built before the
        // cursor is closed because a closed cursor can't be read.
        Cursor cursor = db.query(table_favourite_cams, null, null, null, null, null, null);
        ArrayList<LiveCamsData> data = cursorToFavouriteCams(cursor);
        Log.d("cursor: ", String.valueOf(cursor.getCount()));
        cursor.close();
        return data;
    }

    public ArrayList<SpeedHistoryData> getSpeedHistory() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(table_speed_history, null, null, null, null, null, null);
        ArrayList<SpeedHistoryData> data = cursorToSpeedHistoryArray(cursor);
        Log.d("cursor: ", String.valueOf(cursor.getCount()));
        cursor.close();
        return data;
    }

    /**
     * Searches favourite cams by name substring; % or _ in text act as wildcards.
     */
    public ArrayList<LiveCamsData> searchVideos(String text) {
        SQLiteDatabase db = getWritableDatabase();
        // The text is bound as a parameter and wrapped in %, giving a substring match: "bridge"
        // becomes "%bridge%". An empty text matches every row with a non-null name, and SQLite's
        // LIKE ignores ASCII case.
        Cursor cursor = db.rawQuery("select * from FAVOURITE_LIVE_CAMS WHERE cam_name Like ?",new String[]{"%"+text+"%"});
        ArrayList<LiveCamsData> data = cursorToFavouriteCams(cursor);
        cursor.close();
        return data;
    }

    public ContentValues speedHistoryToContentValue(SpeedHistoryData item) {
        ContentValues values = new ContentValues();
        // Each value goes through String.valueOf, so an object-typed field that is null is stored
        // as the text "null", not SQL NULL.
        values.put("duration", String.valueOf(item.getDuration()));
        values.put("start_lat", String.valueOf(item.getStart_lat()));
        values.put("start_lng", String.valueOf(item.getStart_lng()));
        values.put("end_lat", String.valueOf(item.getEnd_lat()));
        values.put("end_lng", String.valueOf(item.getEnd_lng()));
        values.put("max_speed", String.valueOf(item.getMax_speed()));
        values.put("avg_speed", String.valueOf(item.getAvg_speed()));
        values.put("distance", String.valueOf(item.getDistance()));
        values.put("date", String.valueOf(item.getDate()));
        values.put("start_address", String.valueOf(item.getStart_address()));
        values.put("end_address", String.valueOf(item.getEnd_address()));
        values.put("total_time", String.valueOf(item.getTotaltime()));
        return values;
    }

    public ContentValues videoToContentValue(LiveCamsData item) {
        ContentValues values = new ContentValues();
        values.put("cam_id", String.valueOf(item.getId()));
        values.put("cam_Category", String.valueOf(item.getCategory()));
        values.put("cam_name", String.valueOf(item.getName()));
        values.put("url_mjpeg", String.valueOf(item.getUrl()));
        values.put("cam_country", String.valueOf(item.getCountry()));
        values.put("cam_thumbnail", String.valueOf(item.getThumbnail()));
        values.put("is_favourite", String.valueOf(item.isFavourite()));
        return values;
    }

    public ArrayList<SpeedHistoryData> cursorToSpeedHistoryArray(Cursor cursor) {
        ArrayList<SpeedHistoryData> items = new ArrayList<>();
        // An empty table gives an empty list. moveToFirst before the do-while makes sure the first
        // row is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SpeedHistoryData item = new SpeedHistoryData();
                // Columns are read by position 0 to 11, matching the CREATE order from duration to
                // total_time. Duration is parsed as a long and cast to int. Each numeric column
                // must hold parseable text, or a NumberFormatException ends the read.
                item.setDuration((int) Long.parseLong(cursor.getString(0)));
                item.setStart_lat(Double.parseDouble(cursor.getString(1)));
                item.setStart_lng(Double.parseDouble(cursor.getString(2)));
                item.setEnd_lat(Double.parseDouble(cursor.getString(3)));
                item.setEnd_lng(Double.parseDouble(cursor.getString(4)));
                item.setMax_speed(Double.parseDouble(cursor.getString(5)));
                item.setAvg_speed(Double.parseDouble(cursor.getString(6)));
                item.setDistance(Double.parseDouble(cursor.getString(7)));
                item.setDate(cursor.getString(8));
                item.setStart_address(cursor.getString(9));
                item.setEnd_address(cursor.getString(10));
                item.setTotaltime(cursor.getString(11));
                items.add(item);
            } while (cursor.moveToNext());
        }
        return items;
    }

    public ArrayList<LiveCamsData> cursorToFavouriteCams(Cursor cursor) {
        ArrayList<LiveCamsData> items = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                LiveCamsData item = new LiveCamsData();
                // Positions 0 to 6 follow the CREATE order from cam_id to is_favourite. cam_id is
                // read as text, parsed to a long, then cast to int.
                item.setId((int) Long.parseLong(cursor.getString(0)));
                item.setCategory(cursor.getString(1));
                item.setName(cursor.getString(2));
                item.setUrl(cursor.getString(3));
                item.setCountry(cursor.getString(4));
                item.setThumbnail(cursor.getString(5));
                item.setFavourite(cursor.getString(6));
                items.add(item);
            } while (cursor.moveToNext());
        }
        return items;
    }
}
