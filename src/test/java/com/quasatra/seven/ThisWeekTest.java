/*
 * Drives the app through AppDriver with a stored baby and checks the "this week" screen. The first
 * two tests cover the title, the leap counter and the personalised rows, moving to the leap, chart
 * and note screens and back, and removing the baby through the photo's option dialog. The third
 * test builds Baby objects directly and checks the countdown, the in-leap state and the week's
 * text for ages before birth, inside a leap, between leaps and past the last leap. setUp runs
 * before each test so that launching lands on content.
 */
package com.quasatra.seven;

import android.widget.ListView;

import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentChart;
import com.quasatra.seven.fragments.FragmentLeapView;
import com.quasatra.seven.fragments.FragmentNote;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "This week" of a stored baby: its leap, countdown and personalised text, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ThisWeekTest {

    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void showsTheBabysWeekAndOpensItsScreens() {
        // storeBaby's 40 here matches the 40-day baby in StringParserTest, and both give the
        // 12-day countdown checked below.
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();

        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
        assertEquals("Emma", driver.text(R.id.appbar_title));
        assertEquals("12 days\nuntil the next leap", driver.text(R.id.baby_leap_counter));
        // In the text that rows gives back, every row ends in a newline, the last one included.
        assertEquals("Leap 1 is behind Emma. The next leap is expected in about 12 days.\n"
                + "She can now take time to practise what she discovered during the leap.\n",
                driver.rows(R.id.fragment_this_week_wondercycler));

        // Each nav button opens its screen on top, and back returns to "this week". The final
        // assertion checks that after the third round trip.
        driver.click(R.id.nav_1);
        assertTrue(driver.currentFragment() instanceof FragmentLeapView);
        // For a 40-day-old baby the leap opened is leap 1, the one the row text calls behind her.
        assertEquals("Leap 1", driver.text(R.id.appbar_title));
        driver.back();
        driver.click(R.id.nav_2);
        assertTrue(driver.currentFragment() instanceof FragmentChart);
        driver.back();
        driver.click(R.id.nav_3);
        assertTrue(driver.currentFragment() instanceof FragmentNote);
        driver.back();
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
    }

    @Test
    public void aBabyInALeapCountsToItsEndAndCanBeRemoved() {
        // At 33 days Noah is inside leap 1, so the counter names the end of the leap rather than
        // the next leap, with 5 days left.
        AppDriver.storeBaby("Noah", false, 33);
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals("5 days\nuntil the end of the leap", driver.text(R.id.baby_leap_counter));
        // Only the start is compared, since the row text goes on after "He may ask".
        assertTrue(driver.rows(R.id.fragment_this_week_wondercycler).startsWith(
                "Noah is in leap 1 now. This phase is expected to last about 5 more days.\nHe may ask"));

        // Touching the photo opens an AlertDialog of options. Position 1, the second item, is the
        // one that leads to removal, as the empty baby list afterwards shows.
        driver.touch(driver.top().findViewById(R.id.photo_container));
        ListView options = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options, 1, 1);
        driver.settle();
        // The removal takes effect only after the positive button of the app's own dialog is
        // pressed.
        driver.dialogButton(R.id.six_dialog_action_positive);

        assertTrue(App.get().memory().getBabies().isEmpty());
        // With the only baby gone, the app falls back to the add-baby screen.
        assertTrue(driver.currentFragment() instanceof FragmentAddBaby);
    }

    /** The leap table's rules: countdown target, in-leap or not, and the week's text. */
    @Test
    public void countdownAndTextFollowTheLeapTable() {
        // Before the due date: counts to day 31 and tells how long until leap 1.
        Baby unborn = baby(-5);
        assertTrue(unborn.hasUndergrown());
        // The due date lies 5 days ahead, so the count to day 31 is 31 - (-5) = 36 days, the same
        // number the text names.
        assertEquals(36, unborn.getCountdown());
        assertTrue(unborn.getContentThisWeek().contains("in about 36 days"));
        // In leap 4 (days 101-135): counts to its end.
        Baby inLeap = baby(120);
        assertTrue(inLeap.isInLeap());
        // The count runs to the first day after the leap: 136 - 120 = 16, because day 135 still
        // belongs to leap 4.
        assertEquals(16, inLeap.getCountdown());
        // The leap number comes back as a string, not an int.
        assertEquals("4", inLeap.getContentLeap().getNumber());
        assertTrue(inLeap.getContentThisWeek().startsWith("<p>Lea is in leap 4 now. This phase is expected to last about 16 more days."));
        // After leap 5 the fussy phase is skipped: the countdown runs to leap 6 on day 234.
        Baby afterFive = baby(190);
        assertFalse(afterFive.isInLeap());
        // Here the count runs to the first day of leap 6: 234 - 190 = 44.
        assertEquals(44, afterFive.getCountdown());
        // The skipped phase still shows in the text: at 205 days the text speaks of a fussy phase,
        // although the countdown passes over it.
        assertTrue(baby(205).getContentThisWeek().contains("in a fussy phase"));
        // Past the last leap the countdown is hidden and leap 10's texts stay.
        Baby grown = baby(600);
        assertTrue(grown.hasOvergrown());
        // Past the last leap, leap 10 stays the current content rather than none.
        assertEquals("10", grown.getContentLeap().getNumber());
    }

    private static Baby baby(int daysOld) {
        Baby baby = new Baby();
        baby.setGirl(true);
        baby.setName("Lea");
        // Before the due date a started day counts whole (3 hours before is day -1), so the due
        // date is set an hour nearer.
        baby.setUnixTimeStamp(System.currentTimeMillis() - daysOld * AppDriver.DAY + (daysOld < 0 ? -3600000L : 0));
        // Called last, after the name, gender and stamp are set, since the assertions read what
        // the baby derives from them.
        baby.updateValues();
        return baby;
    }
}
