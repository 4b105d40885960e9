/*
 * Schedules one wake-up alarm for each stored baby at the next of ten fixed age milestones,
 * counted in days. The work runs in an AsyncTask's background thread. It first clears request
 * codes 0 to 19, then reads the babies and their current ages from MemoryManager. For each baby,
 * the first milestone later than its current age gives the trigger time, and a PendingIntent for
 * LeapAlarmReceiver carries the baby's uuid. A baby already older than the last milestone gets no
 * alarm.
 */
package com.quasatra.seven.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.service.LeapAlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationAlarmManager {

    private final String TAG = "TWW_AlarmManager";
    private Context context;

    public NotificationAlarmManager() {
        this.context = App.get().getBaseContext();
    }


    public void scheduleAlarms() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Clearing first means that a child who has been removed or has moved in the list
                // keeps no stale alarm under an old request code, for codes below 20.
                cancelAllAlarms();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                int days[] = {31, 52, 80, 101, 157, 234, 290, 353, 416, 493};
                ArrayList<Long> alarms = new ArrayList<>();
                for (int i = 0; i < days.length; i++) {
                    // days*24*60*60 is still int arithmetic, and it fits (493*86400 = 42,595,200)
                    // before the 1000L factor widens the product to long.
                    alarms.add(days[i] * 24 * 60 * 60 * 1000L);
                }

                // getBabies runs updateValues on each baby before the ages below are read.
                List<Baby> childrenArray = App.get().memory().getBabies();

                for (int i = 0; i < childrenArray.size(); i++) {
                    Baby currentChild = childrenArray.get(i);
                    if (currentChild != null) {
                        boolean alarmSet = false;
                        for (int j = 0; j < alarms.size(); j++) {
                            // Once one alarm is set, the remaining milestones are passed over, so
                            // each child gets at most one alarm.
                            if (!alarmSet) {
                                // Picks the first milestone that is strictly later than the
                                // current age; a child 40 days old gets the 52-day milestone.
                                if (currentChild.getMillisOld() < alarms.get(j)) {
                                    SLog.d(TAG, "children size: " + childrenArray.size());
                                    SLog.d(TAG, "current child: " + currentChild.getName());
                                    Intent intent = new Intent(context, LeapAlarmReceiver.class);
                                    intent.putExtra("uuid", currentChild.getUuid());
                                    // The request code is the child's place in the list, so each
                                    // child has its own alarm. Extras take no part in PendingIntent
                                    // matching, so an equal code updates the existing PendingIntent
                                    // in place because of FLAG_UPDATE_CURRENT.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                            i, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    SLog.d(TAG, "dueDateLocal: " + currentChild.get_dueDateLocal());
                                    SLog.d(TAG, "javaDate: " + Helper.formatDateNotifs(currentChild.getJavaDate().getTime(), Helper.LOCAL));

                                    SLog.d(TAG, "Trigger calc: " + alarms.get(j) + "-" + currentChild.getMillisOld());
                                    // For the 40-day-old child, this is 12 days in millis, made
                                    // absolute by adding the current time and then passed through
                                    // Helper.addHoursToDate with 11.
                                    long trigger = alarms.get(j) - currentChild.getMillisOld();
                                    trigger += Calendar.getInstance().getTimeInMillis();
                                    trigger = Helper.addHoursToDate(trigger, 11);
                                    alarmManager.set(
                                            AlarmManager.RTC_WAKEUP,
                                            trigger,
                                            pendingIntent);
                                    SLog.d(TAG, "Countdown: " + currentChild.getCountdown());
                                    SLog.d(TAG, "DaysOld: " + currentChild.getDaysOld());
                                    SLog.d(TAG, "MillisOld: " + currentChild.getMillisOld());
                                    SLog.d(TAG, "Alarm set for " + currentChild.getName() + ", which is " + currentChild.getDaysOld() + " days old (" + currentChild.getMillisOld() + ")");
                                    SLog.d(TAG, "Alarm scheduled at: (" + trigger + ") " + Helper.formatDateNotifs(trigger, Helper.LOCAL) + ", which is " + Helper.getDaysFromNow(Helper.formatDateNotifs(trigger, Helper.LOCAL)) + " days from now.");
                                    SLog.d(TAG, "-------------------------------------------------------\n");
                                    alarmSet = true;
                                }
                            }
                        }
                    } else {
                        SLog.d(TAG, "***************************************************************");
                        SLog.d(TAG, "******************** CHILD NULL *******************************");
                        SLog.d(TAG, "***************************************************************");
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Covers request codes 0 to 19. scheduleAlarms uses each child's place in the list as its
     * request code, so these are the alarms of the first twenty children.
     */
    private void cancelAllAlarms() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LeapAlarmReceiver.class);
        PendingIntent assignedPI;
        for (int i = 0; i < 20; i++) {
            // Get pending intent by ID (same kind as the scheduled broadcast alarms)
            assignedPI = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            intent.putExtra("name", i);

            assignedPI.cancel();

            try {
                // A failure is logged, and the loop goes on to the next request code.
                am.cancel(assignedPI);
            }catch(Exception e){
                SLog.d(TAG,"AlarmManager update was not canceled. " + e.toString());
            }
        }
    }
}
