package com.quasatra.seven;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;

import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Two babies stored as the Add-baby screen stores them, then the app started up to My profiles. */
class TwoBabies {
    final AppDriver driver = new AppDriver();
    Baby girl, boy;

    /** A baby as FragmentAddBaby builds it without a photo, due the given number of days ago. */
    static Baby store(String name, boolean isGirl, int daysOld) {
        Baby baby = new Baby();
        baby.setGirl(isGirl);
        baby.initImageVariables();
        baby.invalidateImageFields();
        baby.setName(name);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, -daysOld);
        baby.setUnixTimeStamp(due.getTimeInMillis());
        baby.setTempImagePath(null);
        App.get().memory().addBaby(baby);
        return App.get().memory().getBaby(baby.getUuid());
    }

    /** Starts the app (through the tutorial) and returns MainActivity showing My profiles. */
    Activity start(int girlDays, int boyDays) throws InterruptedException {
        girl = store("Anna", true, girlDays);
        boy = store("Ben", false, boyDays);
        Activity activity = driver.launch();
        if (activity instanceof TutorialActivity) {
            ((TutorialActivity) activity).getStarted((ViewPager) activity.findViewById(R.id.intro_screen_viewpager));
            activity = driver.settle();
        }
        // The splash screen loads the babies in an AsyncTask, on a background thread.
        for (int i = 0; i < 250 && !(activity instanceof MainActivity); i++) {
            Thread.sleep(20);
            activity = driver.settle();
        }
        return activity;
    }

    /** Picks a drawer item (1 This week, 2 Leaps, 3 Notes, 4 Settings); it acts 300 ms later. */
    void openDrawerItem(Activity activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.main_drawerlayout)).openDrawer(GravityCompat.START, false);
        click((ListView) activity.findViewById(R.id.nav_listview), position);
        // The drawer's closing slide ends here: nothing draws the frames that would move it.
        ((DrawerLayout) activity.findViewById(R.id.main_drawerlayout)).closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        driver.settle();
    }

    /** Taps a list row as a finger does. */
    void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        driver.settle();
    }

    /** Taps a baby's row on My profiles, which opens its This week. */
    void openThisWeek(Activity activity, int position) {
        click((ListView) activity.findViewById(R.id.fragment_list_babies_listview), position);
    }
}
