/*
 * Stores callers in a single SQLite table of name, number, photo URI and video URI, keyed by an
 * autoincrementing id. addEntry inserts one row, loadAll reads every row back as RowItems in id
 * order, and deleteEntry removes rows by name and number. Each screen makes its own handler and
 * closes it after use.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved callers, one table. The column names name and number are also the intent extra keys
 * that the screens pass a caller on with.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "callers.db";
    /**
     * Raising this runs onUpgrade, which drops the table, and every saved caller with it, before
     * recreating it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CALLERS = "callers";
    private static final String KEY_ID = "id";
    public static final String name = "name";
    public static final String number = "number";
    private static final String path = "path";
    private static final String videoPath = "videoPath";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CALLERS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + name + " TEXT, " + number + " TEXT, " + path + " TEXT, " + videoPath + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLERS);
        onCreate(db);
    }

    public void addEntry(String callerName, String callerNumber, String imagePath, String callerVideoPath) {
        ContentValues values = new ContentValues();
        values.put(name, callerName);
        values.put(number, callerNumber);
        values.put(path, imagePath);
        values.put(videoPath, callerVideoPath);
        getWritableDatabase().insert(TABLE_CALLERS, null, values);
    }

    // Every caller, in the order they were added.
    public List<RowItems> loadAll() {
        List<RowItems> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CALLERS, new String[]{name, number, path, videoPath},
                null, null, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 name, 1 number, 2 photo, 3
                // video.
                rows.add(new RowItems(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    // Deletes the callers that match both the number and the name.
    public void deleteEntry(String callerNumber, String callerName) {
        // Both arguments must match. Rows that share only the name or only the number stay, and
        // every row with that exact pair is deleted.
        getWritableDatabase().delete(TABLE_CALLERS, number + " = ? AND " + name + " = ?",
                new String[]{callerNumber, callerName});
    }
}
