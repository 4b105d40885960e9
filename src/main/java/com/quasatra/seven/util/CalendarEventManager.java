/*
 * Adds one calendar event, with a one-minute alert reminder, for each age milestone that a stored
 * baby has not reached yet, and later deletes those events by the IDs kept in App memory. Ages are
 * compared in milliseconds: each entry of leapConstantsDay is a day count that becomes a
 * millisecond threshold, and the event is placed at the moment the child's age will reach it.
 * Provider work runs on AsyncTask background threads. Each public entry point first checks the
 * calendar write permission and, without it, only posts EventAskCalendarPermission. eventIDList
 * collects inserted IDs for storage, and an update chains remove and then create through the
 * isFromUpdate flag.
 */
package com.quasatra.seven.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;

import com.quasatra.seven.R;
import com.quasatra.seven.events.EventAskCalendarPermission;
import com.quasatra.seven.pojo.Baby;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarEventManager
{
    private final String TAG = "TWW_CalendarManager";
    private Context context;
    /**
     * ID of the most recent insert. setCalendarReminder reads it, so the reminder must be set
     * right after addCalendarEvent's insert.
     */
    private long eventID;
    private long millisPerDay = 86400000L;
    /**
     * Milestone ages in days, in ascending order. A milestone's position in this array plus one is
     * the number placed in its event title.
     */
    private int[] leapConstantsDay = {31,52,80,101,157,234,290,353,416,493};
    /**
     * IDs inserted during createCalendarEvents, handed to App memory for later removal.
     * removeCalendarEvents replaces the list with the stored one and then empties it.
     */
    private List<Long> eventIDList = new ArrayList<>();
    /**
     * Set only by updateCalendarEvents, so that the removal task starts a fresh create once its
     * deletions are done.
     */
    private boolean isFromUpdate = false;

    public CalendarEventManager(Context context)
    {
        this.context = context;
    }

    public void createCalendarEvents()
    {
        if(!checkCalendarPermissions())
        {
            App.get().eventBus().post(new EventAskCalendarPermission());
            return;
        }

        AsyncTask<Void,Void,Void> asyncTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                ArrayList<Long> triggerConstants = new ArrayList<Long>();

                // E.g. 31 days times 86,400,000 gives 2,678,400,000 ms. millisPerDay is a long, so
                // the product is computed as a long and the larger day counts do not overflow an
                // int.
                for(int i = 0; i < leapConstantsDay.length; i++)
                    triggerConstants.add(leapConstantsDay[i] * millisPerDay);

                List<Baby> children = App.get().memory().getBabies();
                for(int i = 0; i < children.size(); i++)
                {
                    Baby currentChild = children.get(i);

                    if(currentChild != null)
                    {
                        for(int j = 0; j < triggerConstants.size(); j++)
                        {
                            // Events are made only for milestones still ahead; an age exactly
                            // equal to a threshold is skipped. E.g. a child 60 days old is past 31
                            // and 52, so events are made from 80 onward, with numbers 3 to 10 in
                            // their titles.
                            if(currentChild.getMillisOld() < triggerConstants.get(j))
                            {
                                SLog.d(TAG, "children size: " + children.size());
                                SLog.d(TAG, "current child: " + currentChild.getName());
                                SLog.d(TAG, "dueDateLocal: " + currentChild.get_dueDateLocal());
                                SLog.d(TAG, "javaDate: " + Helper.formatDateNotifs(currentChild.getJavaDate().getTime(),Helper.LOCAL));
                                SLog.d(TAG, "Trigger calc: " + triggerConstants.get(j) + "-" + currentChild.getMillisOld());
                                // For a child 20 days old and the 31-day milestone this is 11 days
                                // in milliseconds, so the trigger falls 11 days from now.
                                long millisUntilTrigger = triggerConstants.get(j) - currentChild.getMillisOld();
                                long triggerTimeMillis = Calendar.getInstance().getTimeInMillis() + millisUntilTrigger;
                                // The start is the trigger time passed to Helper.addHoursToDate
                                // with 12, and each event lasts one hour from that start.
                                long startTimeMillis = Helper.addHoursToDate(triggerTimeMillis, 12);
                                long endOneHour = startTimeMillis + 1000 * 60 * 60;
                                // The title template's [NAME] and [NUMBER] placeholders take the
                                // child's name and the milestone's one-based position.
                                String calendarTitle = context.getString(R.string.calendar_title).replace("[NAME]", currentChild.getName()).replace("[NUMBER]", "" + (j+1));
                                addCalendarEvent(context, calendarTitle, startTimeMillis, endOneHour);

                                SLog.d(TAG, "Countdown: " + currentChild.getCountdown());
                                SLog.d(TAG, "DaysOld: " + currentChild.getDaysOld());
                                SLog.d(TAG, "MillisOld: " + currentChild.getMillisOld());
                                SLog.d(TAG, "Calender created for: " + currentChild.getName() + ", which is " + currentChild.getDaysOld() + " days old (" + currentChild.getMillisOld() + ")");
                                SLog.d(TAG, "Calender created at: (" + startTimeMillis + ") " + Helper.formatDateNotifs(startTimeMillis, Helper.LOCAL) + ", which is " + Helper.getDaysFromNow(Helper.formatDateNotifs(startTimeMillis, Helper.LOCAL)) + " days from now.");
                                SLog.d(TAG, "-------------------------------------------------------\n");
                            }
                        }
                        SLog.d(TAG, eventIDList);
                        // Runs once for each non-null child with the list built so far, so the
                        // last call carries the IDs from every child.
                        App.get().memory().addCalendarIDs(eventIDList);
                    }
                    else
                    {
                        SLog.d(TAG, "***************************************************************");
                        SLog.d(TAG, "******************** CHILD NULL *******************************");
                        SLog.d(TAG, "***************************************************************");
                    }
                }

                return null;
            }
        };

        asyncTask.execute();
    }

    public void removeCalendarEvents()
    {
        if(!checkCalendarPermissions())
        {
            App.get().eventBus().post(new EventAskCalendarPermission());
            return;
        }

        AsyncTask<Void,Void,Void> asyncTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                // Reads back the IDs stored by earlier creates; each one is deleted from the
                // calendar provider below.
                eventIDList = App.get().memory().getCalendarIDs();

                for(int i = 0; i < eventIDList.size(); i++)
                    removeCalendarEvent(context, eventIDList.get(i));

                eventIDList.clear();
                // Stores the now empty list, so the same IDs are not deleted a second time.
                App.get().memory().addCalendarIDs(eventIDList);

                // The flag is reset before recreating, so a later plain removal does not also
                // recreate events.
                if(isFromUpdate)
                {
                    isFromUpdate = false;
                    createCalendarEvents();
                }

                return null;
            }
        };

        asyncTask.execute();
    }

    public void updateCalendarEvents()
    {
        if(!checkCalendarPermissions())
        {
            App.get().eventBus().post(new EventAskCalendarPermission());
            return;
        }

        // The flag must be set before removal starts, because the removal task reads it after its
        // deletions.
        isFromUpdate = true;
        removeCalendarEvents();
    }

    //region Calendar entry support

    private void addCalendarEvent(Context context, String name, long startTimeMillis, long endTimeMillis)
    {
        try
        {
            ContentResolver cr = context.getContentResolver();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startTimeMillis);
            values.put(CalendarContract.Events.DTEND, endTimeMillis);
            values.put(CalendarContract.Events.TITLE, name);
            // If no writable calendar exists, this lookup throws and the catch below skips the
            // event, so no ID is recorded.
            values.put(CalendarContract.Events.CALENDAR_ID, getWritableCalendarId(cr));
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            SLog.d(TAG, Calendar.getInstance().getTimeZone().getID());

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // The inserted row's URI ends in its ID. A null URI throws here and is caught, which
            // leaves eventID and the list unchanged.
            eventID = Long.parseLong(uri.getLastPathSegment());
            eventIDList.add(eventID);

            // eventID now holds this event, so the reminder attaches to it.
            setCalendarReminder(cr,1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The first calendar that events may be added to. With none, getLong throws and
     * addCalendarEvent adds no event.
     */
    private long getWritableCalendarId(ContentResolver cr)
    {
        // No sort order is given, so the first row is whichever calendar the provider returns
        // first.
        Cursor c = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        try
        {
            c.moveToFirst();
            return c.getLong(0);
        }
        finally
        {
            c.close();
        }
    }

    private void setCalendarReminder(ContentResolver cr, int minutesBefore)
    {
        try
        {
            ContentValues valuesRem = new ContentValues();
            valuesRem.put(CalendarContract.Reminders.MINUTES, minutesBefore);
            // The reminder row is tied to the event through eventID. The query after the insert
            // only reads the stored minutes back for the log.
            valuesRem.put(CalendarContract.Reminders.EVENT_ID, eventID);
            valuesRem.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, valuesRem);
            Cursor c = CalendarContract.Reminders.query(cr, eventID, new String[]{CalendarContract.Reminders.MINUTES});
            if(c.moveToFirst())
                SLog.d("calendar" + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            c.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void removeCalendarEvent(Context ctx, long id)
    {
        ContentResolver cr = ctx.getContentResolver();

        // ret is the number of rows deleted: 0 when the event no longer exists, e.g. when it was
        // already removed in the calendar app.
        int ret = cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
        SLog.d(TAG, "Deleted " + ret + " calendar entry.");
    }

    private int updateCalendarEvent(Context ctx, String name, long startTime, long endTime, long id)
    {
        ContentResolver cr = ctx.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, name);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);

        Uri update = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);

        int ret = cr.update(update, values, null, null);
        SLog.d(TAG, "Updated " + ret + " calendar entry.");
        return ret;
    }

    public boolean checkCalendarPermissions()
    {
        int per = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);

        return per == PackageManager.PERMISSION_GRANTED;
    }

    //endregion
}
