/*
 * Decides on each check whether the calling Context should show the GDPR notice through GDPRTime,
 * using a launch counter kept in its own preferences file. With the default threshold of 0, the
 * very first check already triggers. resetLaunchCounter raises the threshold to 5 launches, and
 * dontShowAgain takes a flag, so it can also turn the notice back on. The count is stored only on
 * checks that do not trigger.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GDPRCalificar
{
	public interface GDPRTime
	{
		void showGDPR();
	}

	private static final String TAG = "GDPRCalificar";

	private static final String PREF_NAME = "tww_gdpr_calificar";

	private static final String KEY_DONT_SHOW_AGAIN = "KEY_GDPR_DONT_SHOW_AGAIN";
	private static final String KEY_TOTAL_LAUNCH_COUNT = "KEY_GDPR_TOTAL_LAUNCH_COUNT";
	private static final String KEY_LAUNCH_THRESHOLD = "KEY_GDPR_LAUNCH_THRESHOLD";
	/**
	 * With 0, any count of 1 or more passes, so a fresh install shows the notice on its first
	 * check.
	 */
	private static final int DEFAULT_LAUNCH_THRESHOLD = 0;
	private static final int NEXT_LAUNCH_THRESHOLD = 5;

	public static void check(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if(sharedpreferences.getBoolean(KEY_DONT_SHOW_AGAIN, false))
			SLog.d(TAG, KEY_DONT_SHOW_AGAIN + ": " + true);
		else
		{
			int launchCount = sharedpreferences.getInt(KEY_TOTAL_LAUNCH_COUNT, 0);
			// The context must implement GDPRTime, or the cast in the trigger branch throws
			// ClassCastException.
			int launchCountThreshold = sharedpreferences.getInt(KEY_LAUNCH_THRESHOLD, DEFAULT_LAUNCH_THRESHOLD);
			launchCount += 1;
			// E.g. after resetLaunchCounter the threshold is 5: checks store counts 1 to 4, and
			// the fifth check triggers without storing.
			if (launchCount >= launchCountThreshold)
			{
				//Reach the time to show GDPR
				SLog.d(TAG, "Check GDPR Launch count: "+launchCount);
				((GDPRTime)context).showGDPR();
			}
			else
			{
				//Threshold not reached yet, store this launch
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putInt(KEY_TOTAL_LAUNCH_COUNT, launchCount);
				editor.commit();
				SLog.d(TAG, "Launch count: "+launchCount);
			}
		}
	}

	public static void dontShowAgain(Context context, boolean dontShowAgain)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// Passing false lifts the block, so check resumes counting from the stored value.
		editor.putBoolean(KEY_DONT_SHOW_AGAIN, dontShowAgain);
		editor.commit();
		SLog.d(TAG, "Don't show it again!");
	}

	public static void resetLaunchCounter(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(KEY_TOTAL_LAUNCH_COUNT, 0);
		editor.putInt(KEY_LAUNCH_THRESHOLD, NEXT_LAUNCH_THRESHOLD);
		editor.commit();
		SLog.d(TAG, "Launch count is now at 0!");
	}

	public static boolean clearAllData(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.clear();
		return editor.commit();
	}

	public static void forceShowDialog(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// Stores -1, so with the default threshold of 0 the next check increments the count to 0
		// and triggers.
		editor.putInt(KEY_TOTAL_LAUNCH_COUNT, DEFAULT_LAUNCH_THRESHOLD - 1);
		editor.commit();
		SLog.d(TAG, "Force show!");
	}
}
