/*
 * Launches the app through AppDriver and prints every screen that changes, without asserting
 * anything. On the tutorial it steps the pager from page 1 to the last, then calls getStarted to
 * reach MainActivity. Finally it opens the drawer without animation and prints it. settle returns
 * the top activity once pending work has run, so activity is reassigned after getStarted.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as the host: launches the LAUNCHER activity on a fresh app data
 * directory and prints what each screen shows until MainActivity shows its first screen. A person's
 * taps on the tutorial's pages and its "get started" button, and on the drawer, are made as clicks.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch();
        driver.printIfChanged();
        if (activity instanceof TutorialActivity) {
            android.support.v4.view.ViewPager pager = activity.findViewById(R.id.intro_screen_viewpager);
            // Page 0 was already printed at launch, so paging starts at 1.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                driver.settle();
                driver.printIfChanged();
            }
            ((TutorialActivity) activity).getStarted(pager);
            activity = driver.settle();
            driver.printIfChanged();
        }
        // The drawer is null if the top activity has no drawer layout, and then nothing more is
        // printed.
        DrawerLayout drawer = activity.findViewById(R.id.main_drawerlayout);
        if (drawer != null) {
            // With no animation, one settle leaves the drawer fully open before it is printed.
            drawer.openDrawer(GravityCompat.START, false);
            driver.settle();
            System.out.println("-- drawer open");
            driver.printIfChanged();
        }
    }
}
