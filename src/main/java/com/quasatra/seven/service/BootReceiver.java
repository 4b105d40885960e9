/*
 * Reschedules the app's notification alarms whenever a broadcast reaches this receiver, ignoring
 * the intent's contents.
 */
package com.quasatra.seven.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasatra.seven.util.NotificationAlarmManager;
import com.quasatra.seven.util.SLog;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SLog.d("TWW_AlarmManager", "Alarm started via BootReceiver");
        setAlarms();
    }

    /**
     * Builds a new NotificationAlarmManager each time and asks it to schedule the alarms again.
     * The method is public, so it can also be called without a broadcast.
     */
    public void setAlarms() {
        NotificationAlarmManager nam = new NotificationAlarmManager();
        nam.scheduleAlarms();
    }
}
