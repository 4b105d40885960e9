/*
 * Counts app launches in a private preferences file and, once the count reaches a threshold, has
 * the calling Context prompt for a rating through RateTime. check does the counting. dontShowAgain
 * stops it for good, resetLaunchCounter restarts the count with a higher threshold,
 * forceShowDialog primes the count, and clearAllData wipes every key back to the defaults. All
 * writes use commit, so they are on disk when each method returns.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Calificar
{
	public interface RateTime
	{
		void onRateTime();
	}

	private static final String TAG = "Calificar";

	private static final String KEY_DONT_SHOW_AGAIN = "KEY_DONT_SHOW_AGAIN";
	private static final String KEY_TOTAL_LAUNCH_COUNT = "KEY_TOTAL_LAUNCH_COUNT";
	private static final String KEY_LAUNCH_THRESHOLD = "KEY_LAUNCH_THRESHOLD";
	/**
	 * The first prompt comes on the fifth check; after resetLaunchCounter the threshold rises to
	 * 15.
	 */
	private static final int DEFAULT_LAUNCH_THRESHOLD = 5;
	private static final int NEXT_LAUNCH_THRESHOLD = 15;

	public static void check(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences("calificar", Context.MODE_PRIVATE);
		if(sharedpreferences.getBoolean(KEY_DONT_SHOW_AGAIN, false))
			SLog.d(TAG, KEY_DONT_SHOW_AGAIN + ": " + true);
		else
		{
			int launchCount = sharedpreferences.getInt(KEY_TOTAL_LAUNCH_COUNT, 0);
			// The context passed in must implement RateTime, or the cast in the trigger branch
			// throws ClassCastException.
			int launchCountThreshold = sharedpreferences.getInt(KEY_LAUNCH_THRESHOLD, DEFAULT_LAUNCH_THRESHOLD);
			launchCount += 1;
			// When the prompt triggers, the count is not stored, so every later check triggers
			// again until dontShowAgain or resetLaunchCounter is called. E.g. stored 4 with
			// threshold 5: the count becomes 5 and the prompt fires.
			if(launchCount >= launchCountThreshold)
			{
				//Reach the time to rate
				SLog.d(TAG, "Time to rate! Launch count: "+launchCount);
				((RateTime)context).onRateTime();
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

	public static void dontShowAgain(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences("calificar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(KEY_DONT_SHOW_AGAIN, true);
		editor.commit();
		SLog.d(TAG, "Don't show it again!");
	}

	public static void resetLaunchCounter(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences("calificar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(KEY_TOTAL_LAUNCH_COUNT, 0);
		editor.putInt(KEY_LAUNCH_THRESHOLD, NEXT_LAUNCH_THRESHOLD);
		editor.commit();
		SLog.d(TAG, "Launch count is now at 0!");
	}

	public static boolean clearAllData(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences("calificar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.clear();
		// commit returns whether the cleared values were written.
		return editor.commit();
	}

	public static void forceShowDialog(Context context)
	{
		SharedPreferences sharedpreferences = context.getSharedPreferences("calificar", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// Stores 4, so with the default threshold of 5 the next check reaches it and prompts.
		editor.putInt(KEY_TOTAL_LAUNCH_COUNT, DEFAULT_LAUNCH_THRESHOLD - 1);
		editor.commit();
		SLog.d(TAG, "Force show!");
	}
}
