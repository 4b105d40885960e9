/*
 * Turns a tap on a debug menu entry into a developer action, chosen by the entry's index in the
 * dialog list. Indexes 0 to 14 each map to one action: restarting with no stored children, logging
 * stored data, dumping listings and the back stack, opening test screens, posting a rate-dialog
 * event, or scheduling a test alarm or notification. The listener reaches the activity and the
 * VMSkeleton through the DebugMenu it is built with. Any other index does nothing.
 */
package com.quasatra.seven.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quasatra.seven.GalleryActivity;
import com.quasatra.seven.ParseActivity;
import com.quasatra.seven.PlayGround;
import com.quasatra.seven.TutorialActivity;
import com.quasatra.seven.events.EventShowRateDialog;
import com.quasatra.seven.service.LeapAlarmReceiver;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Calificar;
import com.quasatra.seven.util.SLog;

import java.util.Calendar;

class DebugMenuListener implements DialogInterface.OnClickListener {

	/**
	 * Supplies both the activity used to start screens and the skeleton whose helpers run the
	 * cache, listing and notification actions.
	 */
	final DebugMenu menu;

	DebugMenuListener(DebugMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			menu.skeleton.clearCache();
			break;
		case 1:
			SLog.d("allchildren", App.get().memory().getBabies());
			break;
		case 2:
			menu.skeleton.printDirectoryListing();
			break;
		case 3:
			menu.skeleton.printBackStack();
			break;
		case 4:
			SLog.logList("allnotes", App.get().memory().getNotes());
			break;
		case 5:
			App.get().eventBus().post(new EventShowRateDialog());
			break;
		case 6:
			menu.activity.startActivity(new Intent(menu.activity, GalleryActivity.class));
			break;
		case 7:
			// The test alarm needs a child uuid, so with zero stored children only a toast is
			// shown.
			if (App.get().memory().getBabiesCount() != 0) {
				AlarmManager alarm = (AlarmManager) menu.activity
						.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(menu.activity, LeapAlarmReceiver.class);
				intent.putExtra("uuid", App.get().memory().getBaby(0).getUuid()); //get the first child id as test
				// A fixed request code with FLAG_UPDATE_CURRENT reuses the same pending broadcast,
				// so a second tap replaces its extras, and AlarmManager.set replaces the earlier
				// alarm.
				PendingIntent pendingIntentTest = PendingIntent.getBroadcast(
						menu.activity, 1219, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// Wakes the device and fires the receiver 10000 ms, about ten seconds, after the
				// current wall-clock time.
				alarm.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
						.getTimeInMillis() + 10000, pendingIntentTest);
			} else {
				Toast.makeText(menu.activity,
						"Could not schedule any alarm for no children!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 8:
			menu.activity.startActivity(new Intent(menu.activity, ParseActivity.class));
			break;
		case 9:
			menu.activity.startActivity(new Intent(menu.activity,
					TutorialActivity.class));
			break;
		case 10:
			menu.activity.startActivity(new Intent(menu.activity, PlayGround.class));
			break;
		case 11:
			menu.skeleton.printCacheListing();
			break;
		case 12:
			menu.skeleton.showDemoNotification();
			break;
		case 13:
			// The toast shows whatever clearAllData returns, appended to the text.
			Toast.makeText(menu.activity, "Clear: " + Calificar.clearAllData(menu.activity), Toast.LENGTH_SHORT)
					.show();
			break;
		case 14:
			App.get().testLeap04StringsBug(menu.activity);
			break;
		default:
			break;
		}

	}

}
