/*
 * Handles each incoming push message. It logs the message parts, schedules a TwwJobService job
 * when there is a data payload, and then always builds a notification from the data keys "title",
 * "message" and "link". Each message is stored in App's memory as a Notification record before it
 * is shown, so a list of received pushes builds up there. When "link" parses as a URL, tapping
 * opens it through ACTION_VIEW; otherwise tapping launches SplashActivity. Every push is shown
 * under the same notification id, so only the latest one stays visible.
 */
package com.quasatra.seven.service.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quasatra.seven.R;
import com.quasatra.seven.SplashActivity;
import com.quasatra.seven.pojo.Notification;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public class TwwFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "TwwFCMService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SLog.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            SLog.d(TAG, "Message data payload: " + remoteMessage.getData());
            // A job is scheduled for each message whose data map is not empty, always with the
            // same tag.
            scheduleJob();
        }

        // Check if message contains a link key/value
        if (remoteMessage.getData().containsKey("link")) {
            SLog.d(TAG, "Message Notification key and value " + remoteMessage.getData().get("link"));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            SLog.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs for every message, including ones with no data payload; then title, message and
        // link are null.
        sendNotification(remoteMessage);
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(TwwJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        SLog.d(TAG, "Short lived task is done.");
    }

    /**
     * Stores the received FCM message and shows it as a notification.
     */
    private void sendNotification(RemoteMessage messageBody) {
        Notification notification = new Notification();

        // The FCM message id becomes the stored notification's id.
        String id = messageBody.getMessageId();
        String title = messageBody.getData().get("title");
        String messageText = messageBody.getData().get("message");
        String url = messageBody.getData().get("link");

        notification.setId(id);
        notification.setTitle(title);
        notification.setContent(messageText);
        // The timestamp is the time of receipt in epoch milliseconds, as a string, not a time sent
        // by the server.
        notification.setTimestamp("" + Calendar.getInstance().getTimeInMillis());

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK lets the activity start from a service context, and CLEAR_TOP brings an
        // existing SplashActivity to the front instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Helper.checkIfStringIsValid(url)) {
            try {
                // The URL constructor acts as the check: only when it succeeds is the intent
                // switched to ACTION_VIEW and the link saved; a malformed link keeps the
                // SplashActivity intent and stores no url.
                URL url1 = new URL(url);
                intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url1.toString()));
                notification.setUrl(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // Stored before the notification is shown, so the record exists even if posting fails.
        App.get().memory().addNotification(notification);

        // Fixed request code 300 with FLAG_ONE_SHOT, so this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 300 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_baby_empty)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                .setContentTitle(title)
                .setContentText(messageText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(getResources().getColor(R.color.primary))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 301 makes each new push replace the one before it on screen, while every
        // push is still kept in App's memory.
        notificationManager.notify(301 /* ID of notification */, notificationBuilder.build());
    }
}
