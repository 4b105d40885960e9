package com.quasatra.seven;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * A baby stored as the Add-baby screen stores one, the app started for a returning user, and the
 * reading of content lists.
 */
final class StoredBaby {
    static final long DAY = 24L * 60 * 60 * 1000;

    private StoredBaby() {
    }

    /** A baby daysOld days past its due date, saved without a photo as FragmentAddBaby saves it. */
    static Baby add(String name, boolean girl, int daysOld) {
        Baby baby = new Baby();
        baby.setGirl(girl);
        baby.setName(name);
        baby.setUnixTimeStamp(System.currentTimeMillis() - daysOld * DAY);
        baby.invalidateImageFields();
        App.get().memory().addBaby(baby);
        return baby;
    }

    /** Starts the app from its launcher for a user who has seen the tutorial and made the privacy choice. */
    static AppDriver launch() {
        App.get().memory().setLastKnownVersionCode(BuildConfig.VERSION_CODE);
        App.get().memory().setGDRPChecked();
        AppDriver driver = new AppDriver();
        driver.launch();
        // The splash screen opens MainActivity when its background task is done.
        for (int i = 0; i < 500 && !(driver.top() instanceof MainActivity); i++) {
            pause();
            driver.settle();
        }
        return driver;
    }

    /** Gives background threads (the app's tasks, image loading, the network) a moment. */
    static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a drawer row (1 This week, 2 Leaps, 3 Notes, 4 Settings) and waits for the screen it opens. */
    static void drawer(AppDriver driver, int position) {
        ListView list = driver.top().findViewById(R.id.nav_listview);
        list.performItemClick(list, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        driver.settle();
    }

    /** Taps a row of a list screen. */
    static void tap(AppDriver driver, int listId, int position) {
        ListView list = driver.top().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        driver.settle();
    }

    static void back(AppDriver driver) {
        driver.top().onBackPressed();
        driver.settle();
    }

    static void click(AppDriver driver, int viewId) {
        driver.top().findViewById(viewId).performClick();
        driver.settle();
    }

    /** A finger put on the view and lifted (views that act on touch rather than on click). */
    static void touch(AppDriver driver, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        driver.settle();
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The texts of the content rows that are laid out, one line each. */
    static String rows(AppDriver driver, int listId) {
        RecyclerView list = driver.top().findViewById(listId);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).length() > 0) {
                rows.append(((TextView) row).getText()).append('\n');
            }
        }
        return rows.toString();
    }
}
