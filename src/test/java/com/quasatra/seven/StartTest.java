/*
 * Checks which screen a launch shows first, based on the app's stored state. A fresh install runs
 * the tutorial, then MainActivity with the add-baby screen and a drawer of four entries below the
 * header. The last known version code selects the migrations and the rate prompt, and the number
 * of stored babies selects the first screen. Drawer screens opened again are not stacked twice.
 * Each launch uses a new AppDriver, while App memory persists across launches within a test.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentListBabies;
import com.quasatra.seven.fragments.FragmentListNotes;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.NavigationItem;
import com.quasatra.seven.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsTutorialThenAddBabyWithDrawer() {
        AppDriver driver = new AppDriver();
        Activity tutorial = driver.launch();
        assertTrue(tutorial instanceof TutorialActivity);
        // The tutorial pager has four pages.
        assertEquals(4, ((android.support.v4.view.ViewPager) tutorial.findViewById(R.id.intro_screen_viewpager)).getAdapter().getCount());

        ((TutorialActivity) tutorial).getStarted(null);
        Activity main = driver.settle();
        assertTrue(main instanceof MainActivity);
        assertTrue(driver.currentFragment() instanceof FragmentAddBaby);
        // Finishing the tutorial records the current version code, so the next launch needs no
        // migration.
        assertEquals(BuildConfig.VERSION_CODE, App.get().memory().getLastKnownVersionCode());

        ListView drawer = main.findViewById(R.id.nav_listview);
        // Position 0 is the drawer's header.
        assertEquals(5, drawer.getAdapter().getCount());
        // These are the titles of items 1 to 4, and the loop offsets by one to skip the header.
        String[] titles = {"This week", "Leaps", "Notes", "Settings"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((NavigationItem) drawer.getAdapter().getItem(i + 1)).getTitle());
        }

        // A second start skips the tutorial.
        assertTrue(new AppDriver().launch() instanceof MainActivity);
    }

    @Test
    public void migrationBreakpointsFollowTheLastKnownVersion() throws Exception {
        // An update from 1070: the tutorial (1078) shows, the rate prompt (1081) is asked for.
        App.get().memory().setLastKnownVersionCode(1070);
        AppDriver driver = new AppDriver();
        // 1070 is below the tutorial breakpoint 1078, so the tutorial shows again.
        assertTrue(driver.launch() instanceof TutorialActivity);
        driver.top().onBackPressed();
        // Leaving the tutorial with back reaches a screen whose intent carries the rate-dialog
        // flag, because 1070 is also below 1081.
        assertTrue(driver.settle().getIntent().getBooleanExtra(SplashActivity.ARGS_RATE_US_DIALOG, false));

        // An update from 1074 moves the avatars out of the old cache folder (1075).
        App.get().memory().setLastKnownVersionCode(1074);
        Baby baby = AppDriver.storeBaby("Mia", true, 40);
        // Its photo is in the old cache folder.
        baby.initImageVariables();
        App.get().memory().updateBaby(baby);
        File old = new File(App.get().getCacheDirPath(), baby.getImageFileName());
        // An empty file is enough, since only its location is checked.
        new FileOutputStream(old).close();
        driver = new AppDriver();
        Activity main = driver.launch();
        assertTrue(main instanceof TutorialActivity);
        // 1074 is below 1075, so the launch moves the photo from the cache folder to the avatar
        // folder. The tutorial also shows, because 1074 is below 1078.
        assertFalse(old.exists());
        assertTrue(new File(App.get().getAvatarDirPath(), baby.getImageFileName()).exists());

        // The same version again: no migration and no rate prompt.
        App.get().memory().setLastKnownVersionCode(BuildConfig.VERSION_CODE);
        // At the current code neither breakpoint applies, so MainActivity opens without the rate
        // flag.
        Activity again = new AppDriver().launch();
        assertTrue(again instanceof MainActivity);
        assertFalse(again.getIntent().getBooleanExtra(SplashActivity.ARGS_RATE_US_DIALOG, false));
    }

    @Test
    public void firstScreenDependsOnTheNumberOfBabies() {
        AppDriver.skipTutorial();
        // With no baby the first screen is the add-baby form, with one it is the this-week screen,
        // and with two it is the baby list.
        assertEquals(FragmentAddBaby.class, firstScreen());
        AppDriver.storeBaby("Mia", true, 40);
        assertEquals(FragmentThisWeek.class, firstScreen());
        AppDriver.storeBaby("Noah", true, 100);
        assertEquals(FragmentListBabies.class, firstScreen());
    }

    /** A drawer screen opened again is the one already in the stack: one back leaves it. */
    @Test
    public void aScreenOpenedAgainFromTheDrawerIsNotStackedTwice() {
        AppDriver.skipTutorial();
        AppDriver.storeBaby("Mia", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        // Opens Notes, then Leaps, then Notes again. Returning to Notes reuses its stack entry and
        // drops Leaps above it, so one back lands on This week.
        driver.openDrawerItem(3);
        driver.openDrawerItem(2);
        driver.openDrawerItem(3);
        assertTrue(driver.currentFragment() instanceof FragmentListNotes);
        driver.back();
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
    }

    private static Class<? extends Fragment> firstScreen() {
        AppDriver driver = new AppDriver();
        driver.launch();
        return driver.currentFragment().getClass();
    }
}
