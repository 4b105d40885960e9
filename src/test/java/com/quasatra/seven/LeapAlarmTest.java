/*
 * Stores babies with ages given in days, then either launches the app or sends
 * ACTION_BOOT_COMPLETED, and reads the alarms that result from ShadowAlarmManager. Expected
 * trigger times are the days left until the next day threshold, 31 or 52 in these tests, plus 11
 * hours after now, compared with a one-minute tolerance because the test reads the clock only
 * after scheduling. The first test also fires the alarm's PendingIntent and uses the leap alarm
 * screen's switch, checking ShadowNotificationManager for what was posted. assertAlarm checks the
 * request code, the time and, through the uuid extra, which baby an alarm belongs to.
 */
package com.quasatra.seven;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quasatra.seven.fragments.FragmentLeapAlarm;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leap alarms are scheduled at the app's start, a fired alarm posts the notification, and the
 * switch on the leap alarm screen turns the notifications off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class LeapAlarmTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test reads alarms and notifications from this application's system services.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scheduledAlarmFiresAndSwitchTurnsItOffAndOn() throws Exception {
        Baby baby = AppDriver.storeBaby("Emma", true, 20);
        AppDriver.skipTutorial();
        AppDriver driver = new AppDriver();
        driver.launch();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One stored baby gives exactly one alarm after launch.
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Day 31 is the first threshold not reached: 11 days from now, plus 11 hours.
        long expected = System.currentTimeMillis() + 11 * AppDriver.DAY + 11 * 60 * 60 * 1000L;
        assertTrue(Math.abs(alarm.triggerAtTime - expected) < 60 * 1000L);

        driver.openDrawerItem(2);
        driver.tapRow(R.id.learn_listview, app.getString(R.string.leap_alarm));
        FragmentLeapAlarm screen = (FragmentLeapAlarm) driver.currentFragment();
        // The switch starts on off, so the alarm sent below must post nothing.
        assertTrue(screen.getView().findViewById(R.id.alarm_off).isSelected());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Sends the alarm's PendingIntent directly; settle lets the receiver run before the count
        // is read.
        alarm.operation.send();
        driver.settle();
        assertEquals(0, notifications.size());

        screen.getView().findViewById(R.id.alarm_on).performClick();
        assertTrue(App.get().memory().areLeapAlarmNotificationsEnabled());
        // fireAlarm sends the same operation through the shadow after notifications were turned
        // on.
        alarms.fireAlarm(alarm);
        driver.settle();
        // The notification is tagged with the baby's uuid and uses id 1.
        Notification shown = notifications.getNotification(baby.getUuid(), 1);
        assertNotNull(shown);
        assertEquals("A new leap is about to start for Emma.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntents()[0].getComponent().getClassName());

        // Clears what was posted, so the final count of 0 shows only what the last send posted.
        manager.cancelAll();
        screen.getView().findViewById(R.id.alarm_off).performClick();
        alarm.operation.send();
        driver.settle();
        assertEquals(0, notifications.size());
    }

    /**
     * After boot, each baby gets one alarm for the first threshold its age has not reached, with
     * the baby's place in the list as request code; a baby past the last threshold gets none, and
     * rescheduling drops the alarms of a removed baby.
     */
    @Test
    public void bootSchedulesTheNextUnreachedLeapOfEachBaby() {
        // No app runs here: the receiver's AsyncTask runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Stored first, Ava is at list position 0 and request code 0; she is kept for removal
        // below.
        Baby unborn = AppDriver.storeBaby("Ava", true, -10);
        AppDriver.storeBaby("Ben", true, 31);
        AppDriver.storeBaby("Cal", true, 500);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the main looper so the receiver and its AsyncTask finish before the alarms are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Three babies, but Cal at 500 days gets none.
        assertEquals(2, scheduled.size());
        long now = System.currentTimeMillis();
        long hours11 = 11 * 60 * 60 * 1000L;
        // Sorted by trigger time: Ben reached day 31, so day 52 is next; Ava is 41 days from day 31.
        assertAlarm(scheduled.get(0), 1, now + 21 * AppDriver.DAY + hours11, "Ben");
        assertAlarm(scheduled.get(1), 0, now + 41 * AppDriver.DAY + hours11, "Ava");

        // With Ava gone, Ben moves to position 0, so his new alarm has request code 0 and the same
        // trigger time; now from above is reused, within the one-minute tolerance.
        App.get().memory().removeBaby(unborn.getUuid());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertAlarm(alarms.getScheduledAlarms().get(0), 0, now + 21 * AppDriver.DAY + hours11, "Ben");
    }

    /**
     * A trigger time within a minute of the expected one passes.
     */
    private static void assertAlarm(ShadowAlarmManager.ScheduledAlarm alarm, int requestCode, long trigger, String name) {
        assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
        assertTrue(Math.abs(alarm.triggerAtTime - trigger) < 60 * 1000L);
        String uuid = shadowOf(alarm.operation).getSavedIntent().getStringExtra("uuid");
        assertEquals(name, App.get().memory().getBaby(uuid).getName());
    }

    /** Two babies below the same threshold each get their own alarm. */
    @Test
    public void babiesBelowTheSameThresholdEachGetAnAlarm() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppDriver.storeBaby("Ava", true, 10);
        AppDriver.storeBaby("Ben", false, 20);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        long now = System.currentTimeMillis();
        long hours11 = 11 * 60 * 60 * 1000L;
        // Ben at 20 days is 11 days from day 31 and Ava at 10 days is 21 days from it, so Ben
        // comes first by time even though his request code is 1.
        assertAlarm(scheduled.get(0), 1, now + 11 * AppDriver.DAY + hours11, "Ben");
        assertAlarm(scheduled.get(1), 0, now + 21 * AppDriver.DAY + hours11, "Ava");
    }
}
