/*
 * Delivers push messages the way the platform does, by resolving and starting the service
 * registered for the MESSAGING_EVENT action. It then checks what TwwFirebaseMessagingService does
 * with each one. message builds the data extras and adds "link" only when one is given. deliver
 * and message are also used by NotificationInboxTest. The test checks the job service start, the
 * notification posted under id 301 and its tap intent, and the list kept in App memory in delivery
 * order.
 */
package com.quasatra.seven;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.quasatra.seven.service.push.TwwFirebaseMessagingService;
import com.quasatra.seven.service.push.TwwJobService;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each delivered push message is stored and shown as the push notification, whose tap opens
 * the message's link or the app; a data payload schedules the job service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Delivers a message as FCM does: a MESSAGING_EVENT start of the service the manifest names. */
    static void deliver(Bundle extras) {
        // Static, so other tests can deliver messages without an instance.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(extras);
        // Resolving through the package manager checks that the manifest routes the action to this
        // service, instead of building the service directly.
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        assertEquals(TwwFirebaseMessagingService.class.getName(), service.serviceInfo.name);
        // create followed by startCommand runs the service's delivery path synchronously on the
        // test thread.
        Robolectric.buildService(TwwFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    static Bundle message(String id, String title, String text, String link) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        extras.putString("google.message_id", id);
        extras.putString("title", title);
        extras.putString("message", text);
        // A null link is left out entirely, so the message has no "link" key at all.
        if (link != null) {
            extras.putString("link", link);
        }
        return extras;
    }

    @Test
    public void messagesAreStoredAndShown() {
        AppDriver.storeBaby("Emma", true, 20);
        AppDriver.skipTutorial();
        new AppDriver().launch();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        deliver(message("m1", "Leap 2", "Leap 2 is near", "https://example.org/leap2"));
        // A data message schedules TwwJobService, which shows up as a started service with the
        // job-dispatcher execute action.
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(TwwJobService.class.getName(), job.getComponent().getClassName());
        assertEquals("com.firebase.jobdispatcher.ACTION_EXECUTE", job.getAction());
        Notification shown = notifications.getNotification(301);
        assertEquals("Leap 2", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/leap2", open.getDataString());

        // A link that is no URL is not kept, and the notification opens the app.
        deliver(message("m2", "Notes", "Write a note", "no link"));
        // Both messages are posted under id 301, so the second replaces the first and only one
        // stays shown.
        assertEquals(1, notifications.size());
        shown = notifications.getNotification(301);
        assertEquals("Write a note", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no link kept, the tap intent names SplashActivity, so tapping starts the app.
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        assertEquals(2, App.get().memory().getNotifications().size());
        assertEquals("m1", App.get().memory().getNotifications().get(0).getId());
        assertEquals("https://example.org/leap2", App.get().memory().getNotifications().get(0).getUrl());
        // "no link" was dropped because it is no URL, so the stored second message has a null URL.
        assertNull(App.get().memory().getNotifications().get(1).getUrl());

        // A message with a notification payload only schedules no job.
        Bundle bare = new Bundle();
        // This message has only an id and a notification body, with no "from" or data keys.
        bare.putString("google.message_id", "m3");
        bare.putString("gcm.notification.body", "Hello");
        // Clears the job started by the earlier deliveries, so the null check below sees only this
        // delivery.
        shadowOf(app).clearStartedServices();
        deliver(bare);
        assertNull(shadowOf(app).getNextStartedService());
        // Even without a data payload the message is stored, making three in all.
        assertEquals(3, App.get().memory().getNotifications().size());
    }
}
