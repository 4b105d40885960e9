/*
 * register installs the provider through Robolectric, so ContentResolver calls for the calendar
 * authority reach it, and onCreate builds the schema with its one calendar. Every operation takes
 * the table name from the uri's first path segment; where and args add an "_id = ?" condition,
 * with the last segment as its value, when the uri carries an id. Insert returns the given uri
 * with the new row id appended.
 */
package com.quasatra.seven;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * Test support: the device calendar for CalendarContract.AUTHORITY (Robolectric has none), with
 * the calendars, events and reminders tables in an in-memory SQLite database. Paths are the table
 * name, optionally followed by "/#". It starts with one calendar, id 1, that the owner can write.
 */
public class FakeCalendarProvider extends ContentProvider {
    /**
     * Created in onCreate; SQLiteDatabase.create(null) makes an in-memory database, so each
     * registered provider starts from the same empty state.
     */
    private SQLiteDatabase db;

    public static FakeCalendarProvider register() {
        // Builds the provider, calls its onCreate and registers it under the calendar authority.
        return Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The tables have only these columns, so a query or insert that names any other column
        // fails in SQLite.
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_access_level INTEGER)");
        db.execSQL("INSERT INTO calendars (_id, calendar_access_level) VALUES (1, "
                + CalendarContract.Calendars.CAL_ACCESS_OWNER + ")");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                + " title TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, hasAlarm INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " minutes INTEGER, method INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 when the insert fails, and that value is appended as is.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** Adds the row id of an "events/#" or "reminders/#" uri to the selection, as a parameter. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // The caller's selection is put in parentheses so that an OR inside it cannot widen the
        // match past the one id.
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // Null args count as none; the id goes last to fill the "?" that where added at the end,
        // so "title = ?" with ["A"] on events/5 becomes "(title = ?) AND _id = ?" with ["A", "5"].
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        for (int i = 0; i < count; i++) {
            args[i] = selectionArgs[i];
        }
        args[count] = uri.getLastPathSegment();
        return args;
    }
}
