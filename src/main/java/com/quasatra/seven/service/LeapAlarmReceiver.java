/*
 * Looks up the baby named in the alarm and, if the user has leap notifications turned on, posts a
 * notification. The baby's name fills in the message text, and the decoded photo becomes the large
 * icon. Tapping the notification opens SplashActivity through a synthetic back stack.
 * Notifications are posted with the baby's uuid as tag and a fixed id of 1, so each baby has at
 * most one at a time, and a later alarm replaces it.
 */
package com.quasatra.seven.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.quasatra.seven.R;
import com.quasatra.seven.SplashActivity;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.SLog;

/**
 * Receives leap alarm broadcasts and shows a notification for the baby whose uuid is in the extras.
 */
public class LeapAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SLog.d("twwalarms", "RECEIVED!!!!");
        // Precondition: the intent must carry extras with a "uuid" string, because the extras are
        // read without a null check.
        Bundle data = intent.getExtras();
        String uuid = data.getString("uuid");
        Baby baby = getBaby(context, uuid);
        // An alarm for a baby no longer in memory is dropped without a notification.
        if (baby == null) {
            return;
        }

        // The global setting is checked on every alarm, so turning it off stops notifications
        // without cancelling any alarms.
        boolean enabled = App.get().memory().areLeapAlarmNotificationsEnabled();
        if (enabled) {
            String content = context.getResources().getString(R.string.notification_message);
            // Replaces every "[NAME]" placeholder in the string resource with the baby's name.
            content = content.replace("[NAME]", baby.getName());

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_leap_notification);
            // BitmapFactory.decodeFile returns null when the image path can't be decoded, so the
            // large icon may be null.
            Bitmap babyImage = BitmapFactory.decodeFile(baby.getFullImagePath());
            builder.setLargeIcon(babyImage);
            builder.setColor(context.getResources().getColor(R.color.primary));
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(content);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);

            Intent resultIntent = new Intent(context, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(SplashActivity.class);

            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT means these notifications share one
            // PendingIntent, which is updated each time rather than created anew.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            int notId = 1;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tag plus id identifies the notification, so alarms for different babies stay apart,
            // and a repeat for the same baby replaces the earlier one.
            notificationManager.notify(intent.getExtras().getString("uuid"), notId, builder.build());
            SLog.d(SplashActivity.class.getSimpleName(), "Notification triggered via AlarmReceiver");
        }
    }

    /**
     * Reads the baby from App's memory and returns null for an unknown uuid.
     */
    public Baby getBaby(Context c, String uuid) {
        return App.get().memory().getBaby(uuid);
    }

}
