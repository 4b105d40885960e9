package com.quasatra.seven;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the alert tests: stored babies, the app's start past the tutorial, and the
 * drawer.
 */
final class AlertsFixtures {
    static final long DAY = 24L * 60 * 60 * 1000;

    private AlertsFixtures() {
    }

    /**
     * Runs AsyncTasks on the calling thread, so that their results are posted before the next
     * settle().
     */
    static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Stores a baby as FragmentAddBaby saves one without a photo: girl, due date daysOld ago. */
    static Baby storeBaby(String name, int daysOld) {
        Baby baby = new Baby();
        baby.setGirl(true);
        baby.setUnixTimeStamp(System.currentTimeMillis() - daysOld * DAY);
        baby.initImageVariables();
        baby.invalidateImageFields();
        baby.setName(name);
        baby.setTempImagePath(null);
        App.get().memory().addBaby(baby);
        return baby;
    }

    /** Starts the app as on a later launch (the tutorial was seen) and returns its driver. */
    static AppDriver start() {
        // As on a device, DCIM (FragmentAddBaby's camera folder) lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        App.get().memory().setLastKnownVersionCode(BuildConfig.VERSION_CODE);
        AppDriver driver = new AppDriver();
        driver.launch();
        return driver;
    }

    /** Taps a drawer item (1 this week, 2 leaps, 3 notes, 4 settings) and waits for its screen. */
    static void openFromDrawer(AppDriver driver, int position) {
        DrawerLayout drawer = driver.top().findViewById(R.id.main_drawerlayout);
        drawer.openDrawer(GravityCompat.START, false);
        driver.settle();
        ListView list = driver.top().findViewById(R.id.nav_listview);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        driver.settle();
    }

    /** Taps the row of a list in the current screen whose text is title. */
    static void tapRow(AppDriver driver, int listId, String title) {
        ListView list = driver.top().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (title.equals(((com.quasatra.seven.pojo.LearnItem) item).getTitle())) {
                list.performItemClick(list.getChildAt(i), i, i);
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
