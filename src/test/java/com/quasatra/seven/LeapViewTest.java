/*
 * Drives the leap screen under Robolectric for babies stored through AppDriver. It checks that
 * each of the four tabs fills the shared list with text naming the baby and the leap. It also
 * checks that the learn list leads to the ten-leap list, whose rows open the matching leap. Text
 * is read through driver.rows on the list view, so the checks match on the start of a tab's text
 * or on a phrase inside it.
 */
package com.quasatra.seven;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.fragments.FragmentGridView;
import com.quasatra.seven.fragments.FragmentLeapView;
import com.quasatra.seven.fragments.FragmentListLeaps;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A leap's four tabs, opened from This week, and the list of all ten leaps.
 */
@RunWith(RobolectricTestRunner.class)
public class LeapViewTest {

    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void eachTabShowsItsTextForTheBaby() {
        // At 40 days the checks below show leap 1 being presented.
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        // nav_1 on This week opens the leap view for the baby shown.
        driver.click(R.id.nav_1);

        // Intro is clicked last, so its text is what the checks after the loop read.
        int[] tabs = {R.id.fragment_leap_nav_skills, R.id.fragment_leap_nav_signs, R.id.fragment_leap_nav_help, R.id.fragment_leap_nav_intro};
        String[] firstRows = {
                "During leap 1 Emma may begin to explore new abilities.",
                "This section lists signs that parents may notice when leap 1 begins.",
                "This section describes ways to support Emma during leap 1.",
                "Leap 1 usually begins around week 5, counted from the due date."};
        for (int i = 0; i < tabs.length; i++) {
            driver.click(tabs[i]);
            assertTrue(driver.top().findViewById(tabs[i]).isSelected());
            // The full text is passed as the failure message, so a mismatch shows what was
            // rendered.
            assertTrue(driver.rows(R.id.leap_view_wondercycler), driver.rows(R.id.leap_view_wondercycler).startsWith(firstRows[i] + "\n"));
        }
        assertTrue(driver.rows(R.id.leap_view_wondercycler).contains("overview of leap 1 for Emma."));
        // Clicking a tab deselects the others.
        assertFalse(driver.top().findViewById(R.id.fragment_leap_nav_help).isSelected());
    }

    @Test
    public void theLeapListOpensTheTappedLeap() {
        AppDriver.storeBaby("Noah", false, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.openDrawerItem(2);
        assertTrue(driver.currentFragment() instanceof FragmentGridView);
        // Row 2 of the learn list leads to the list of all leaps.
        driver.tapRow(driver.top().findViewById(R.id.learn_listview), 2);
        assertTrue(driver.currentFragment() instanceof FragmentListLeaps);
        ListView leaps = driver.top().findViewById(R.id.fragment_list_leaps_listview);
        assertEquals(10, leaps.getAdapter().getCount());
        // Builds the row from the adapter, so a row's texts can be read whether or not it is laid
        // out on screen.
        View row = leaps.getAdapter().getView(2, null, leaps);
        assertEquals("3", ((TextView) row.findViewById(R.id.inflater_item_leap_number)).getText().toString());
        assertEquals("Leap 3", ((TextView) row.findViewById(R.id.inflater_item_leap_title)).getText().toString());
        assertEquals("Around week 12", ((TextView) row.findViewById(R.id.inflater_item_leap_subtitle)).getText().toString());

        // Tapping row 2 opens the third leap.
        driver.tapRow(driver.top().findViewById(R.id.fragment_list_leaps_listview), 2);
        assertTrue(driver.currentFragment() instanceof FragmentLeapView);
        assertEquals("Leap 3", driver.text(R.id.appbar_title));
        // Opened without a baby, the text is for the last baby viewed.
        assertTrue(driver.rows(R.id.leap_view_wondercycler).contains("This section gives an overview of leap 3 for Noah."));
        driver.click(R.id.fragment_leap_nav_help);
        // "him" shows that the help text follows Noah being stored as a boy.
        assertTrue(driver.rows(R.id.leap_view_wondercycler).contains("give him comfort when he asks for it."));
    }
}
