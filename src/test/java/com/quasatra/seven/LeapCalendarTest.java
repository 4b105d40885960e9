/*
 * Drives the app under Robolectric to check that leap events in the calendar provider stay in step
 * with the stored babies. Each test stores babies with AppDriver, launches the app and acts
 * through the leap alarm screen, the add-baby form or the profile menus. The permission prompt is
 * answered in two steps: the shadow application grants the permissions, and the activity's
 * onRequestPermissionsResult is called by hand. Results are read back through the content resolver
 * from the provider that FakeCalendarProvider registers, and are compared with the event ids the
 * app's memory keeps.
 */
package com.quasatra.seven;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the calendar permission flow the leap calendar switch puts the baby's leaps in the
 * calendar provider, and the events follow an edit and a delete of the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LeapCalendarTest {

    /**
     * A fresh driver for each test, because JUnit makes a new instance of the class for every test
     * method.
     */
    private final AppDriver driver = new AppDriver();
    private Application app;

    @Before
    public void setUp() {
        // The application's context serves for string lookups, permission grants and every
        // provider query in this class.
        app = RuntimeEnvironment.getApplication();
        // Runs before any launch, so every test's launch finds the tutorial already done.
        AppDriver.skipTutorial();
        // As on a device, DCIM (FragmentAddBaby's camera folder) lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Every event, reminder and calendar query below goes through this provider, so it must be
        // registered before the app is launched or queried.
        FakeCalendarProvider.register();
    }

    @Test
    public void eventsFollowTheSwitchAnEditAndADelete() {
        // Emma is 20 days old. Her leap 1 on day 31 is therefore 31 - 20 = 11 days ahead, the
        // figure checked below.
        AppDriver.storeBaby("Emma", true, 20);
        driver.launch();
        // Drawer item 2 is the learn list, whose leap alarm row leads to the calendar switch.
        driver.openDrawerItem(2);
        driver.tapRow(R.id.learn_listview, app.getString(R.string.leap_alarm));

        // Without the permission the switch asks for it; the user grants it, then switches on.
        driver.click(R.id.calendar_on);
        // The permission is only requested after the explanation dialog is confirmed.
        driver.dialogButton(R.id.six_dialog_action_positive);
        Activity main = driver.top();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // Robolectric does not call onRequestPermissionsResult itself, so the system's answer is
        // replayed here after the grant.
        main.onRequestPermissionsResult(202, new String[]{Manifest.permission.WRITE_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant alone makes no events; the switch has to be pressed again.
        assertEquals(0, eventTitles().size());
        driver.click(R.id.calendar_on);

        List<String> titles = eventTitles();
        // Ten events, one for each leap, since at day 20 none of them has begun.
        assertEquals(10, titles.size());
        assertEquals("Leap 1 for Emma", titles.get(0));
        assertEquals("Leap 10 for Emma", titles.get(9));
        // One stored id per event. These ids are what the off switch and the delete below clear.
        assertEquals(10, App.get().memory().getCalendarIDs().size());
        // Leap 1 (day 31) is 11 days away; its event starts 12 hours after that, with a reminder.
        long start = Long.parseLong(column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART, CalendarContract.Events.DTSTART).get(0));
        // Expected start: now + 11 days + 12 hours. The one-minute window absorbs the clock moving
        // between storing the baby and this check.
        long expected = System.currentTimeMillis() + 11 * AppDriver.DAY + 12 * 60 * 60 * 1000L;
        assertTrue(Math.abs(start - expected) < 60 * 1000L);
        // Ten reminder rows, one per event.
        assertEquals(10, column(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.MINUTES, null).size());

        // Off removes them, on makes them again.
        driver.click(R.id.calendar_off);
        assertEquals(0, eventTitles().size());
        driver.click(R.id.calendar_on);
        // Ten again after switching back on, not twenty, so the off switch left no events behind.
        assertEquals(10, eventTitles().size());

        // Edit the profile from This week: the events are made again under the new name.
        driver.openDrawerItem(1);
        // Option 0 of the photo menu opens the profile form.
        tapPhotoAndChoose(0);
        EditText name = driver.top().findViewById(R.id.edittext_firstname);
        name.setText("Mia");
        driver.click(R.id.save);
        titles = eventTitles();
        assertEquals(10, titles.size());
        // Still ten events, all under the new name, so the old ones were replaced and not kept
        // alongside.
        assertEquals("Leap 1 for Mia", titles.get(0));

        // Delete it: its events go too.
        tapPhotoAndChoose(1);
        // Confirms the delete that option 1 offers.
        driver.dialogButton(R.id.six_dialog_action_positive);
        assertEquals(0, eventTitles().size());
        // The stored ids are cleared with the events.
        assertEquals(0, App.get().memory().getCalendarIDs().size());
    }

    /**
     * The opt-in after adding a baby, once the permission is granted, makes events for every leap
     * each baby has not reached yet, numbered from the first leap; deleting a profile from My
     * profiles drops its events.
     */
    @Test
    public void optInAfterAddingAndDeleteFromMyProfiles() {
        AppDriver.storeBaby("Emma", true, 20);
        driver.launch();

        // The add button opens the new-profile form on top of the main screen.
        driver.click(R.id.appbar_add_child);
        ((EditText) driver.top().findViewById(R.id.edittext_firstname)).setText("Noah");
        driver.top().findViewById(R.id.boy_container).performClick();
        driver.top().findViewById(R.id.edittext_duedate).performClick();
        Calendar due = Calendar.getInstance();
        // A due date 100 days back makes Noah 100 days old.
        due.add(Calendar.DAY_OF_MONTH, -100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and DatePicker's updateDate both count months from zero, so the value
        // passes straight through.
        picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's result reach the form before it is saved.
        driver.settle();
        driver.click(R.id.save);
        // Yes to the opt-in, then the permission flow: grant, and the system's answer.
        driver.dialogButton(R.id.six_dialog_action_positive);
        driver.dialogButton(R.id.six_dialog_action_positive);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        driver.top().onRequestPermissionsResult(202, new String[]{Manifest.permission.WRITE_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        driver.dialogButton(R.id.six_dialog_action_positive);

        List<String> titles = eventTitles();
        // 17 = 10 for Emma (day 20, every leap still ahead) + 7 for Noah (leaps 4 to 10).
        assertEquals(17, titles.size());
        // Day 100: leaps 1 to 3 have begun, so Noah's events start at leap 4, the day-101 one.
        assertEquals("Leap 4 for Noah", titles.get(0));
        // Noah's leap 4 is one day away and Emma's leap 1 is eleven days away, so the sort by
        // start puts Noah's first.
        assertEquals("Leap 1 for Emma", titles.get(1));

        ListView babies = driver.top().findViewById(R.id.fragment_list_babies_listview);
        // Row 0 is Emma. Noah's seven events are what remain after the delete.
        babies.getChildAt(0).findViewById(R.id.delete).performClick();
        driver.dialogButton(R.id.six_dialog_action_positive);
        titles = eventTitles();
        assertEquals(7, titles.size());
        // Sorted by start, the last of Noah's seven is leap 10.
        assertEquals("Leap 10 for Noah", titles.get(6));
    }

    /**
     * Touches the photo on This week and picks an item from the resulting list dialog by position;
     * the position is passed as the item id too.
     */
    private void tapPhotoAndChoose(int option) {
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
        driver.touch(driver.top().findViewById(R.id.photo_container));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, option, option);
        driver.settle();
    }

    /** Event titles in the calendar, by start time. */
    private List<String> eventTitles() {
        // Sorted by DTSTART, so index 0 is the earliest event.
        return column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART);
    }

    /**
     * Reads one column of every row as strings. A null sortOrder leaves the provider's order, and
     * numeric columns come back as text.
     */
    private List<String> column(Uri uri, String name, String sortOrder) {
        List<String> values = new ArrayList<>();
        // The try-with-resources closes the cursor even when an assertion or a read throws.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{name}, null, null, sortOrder)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** On a device whose calendar 1 is read-only, the events go to a calendar they may be added to. */
    @Test
    public void eventsGoToAWritableCalendar() {
        ContentValues readOnly = new ContentValues();
        readOnly.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        // Calendar 1 becomes read-only, so the app must look for another calendar.
        app.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, 1), readOnly, null, null);
        ContentValues writable = new ContentValues();
        writable.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // A second calendar with owner access. Its id comes from the URI the insert returns.
        long calendar = ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, writable));
        // Granted up front, so the switch adds events without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        AppDriver.storeBaby("Emma", true, 20);
        driver.launch();
        driver.openDrawerItem(2);
        driver.tapRow(R.id.learn_listview, app.getString(R.string.leap_alarm));

        driver.click(R.id.calendar_on);
        // All ten CALENDAR_ID values are the new calendar's. Adding "" turns the long into the
        // text form the column is read in.
        assertEquals(Collections.nCopies(10, "" + calendar), column(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.CALENDAR_ID, null));
    }

    /** An event id added on its own joins the stored ids and leaves the babies alone. */
    @Test
    public void anAddedEventIdJoinsTheStoredOnes() {
        AppDriver.storeBaby("Emma", true, 20);
        App.get().memory().addCalendarIDs(new ArrayList<>(Collections.singletonList(5L)));
        // Appended after 5, so the stored list keeps insertion order.
        App.get().memory().addCalendarID(7L);
        assertEquals(Arrays.asList(5L, 7L), App.get().memory().getCalendarIDs());
        // The baby list is left as it was by the id writes.
        assertEquals(Arrays.asList("Emma"), App.get().memory().getBabyNames());
    }
}
