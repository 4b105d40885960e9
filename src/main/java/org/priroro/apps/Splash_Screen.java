package org.priroro.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Shows the splash layout for up to 2.5 s, then opens NewMainActivity. A touch ends the wait
 * early.
 */
public class Splash_Screen extends Activity {

	private Thread mSplashThread;
	private volatile boolean mShouldExit = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash__screen);

		final Splash_Screen screen = this;
		// Thread for displaying the SplashScreen
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Waits on the thread object itself, the same monitor onTouchEvent notifies.
					// An interrupt counts as the end of the wait.
					synchronized (this) {
						// Wait given period of time or exit on touch
						wait(2500);
					}
				} catch (InterruptedException ex) {
				}

				if (!mShouldExit) {
					// Run next activity
					Intent intent = new Intent();
					intent.setClass(screen, NewMainActivity.class);
					startActivity(intent);
				}
				// Runs in every case, so the splash closes.
				finish();
			}
		};

		mSplashThread.start();
	}

	/**
	 * Leaving with back before the wait ends opens nothing afterwards.
	 */
	@Override
	public void onBackPressed() {
		mShouldExit = true;
		super.onBackPressed();
	}

	/**
	 * when touch a splash screen move to main activity
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			// Must hold the lock of the object being notified. A touch after the wait has ended
			// has no effect.
			synchronized (mSplashThread) {
				// close thread and close activity at touch
				mSplashThread.notifyAll();
			}
		}
		return true;
	}
}
