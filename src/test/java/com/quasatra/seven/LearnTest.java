/*
 * Checks the learn menu's entries and the settings' About pages by tapping list rows through
 * AppDriver and reading the screen that opens. Articles open in FragmentWebView with a title and
 * text fitted to the stored baby. The videos row starts an external view intent instead of a
 * fragment. After each visit the test goes back, so the next tap finds the same list again.
 */
package com.quasatra.seven;

import android.content.Intent;

import com.quasatra.seven.fragments.FragmentInfo;
import com.quasatra.seven.fragments.FragmentSettings;
import com.quasatra.seven.fragments.FragmentWebView;
import com.quasatra.seven.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learn menu's articles and video channel, and the About screens of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void eachLearnArticleOpensPersonalised() {
        // Emma is stored as a girl, so the article texts below use "her" and "she".
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.openDrawerItem(2);

        // Each row index pairs with the title and text at the same position in the arrays below.
        int[] rows = {0, 1, 5, 6};
        String[] titles = {"Leap ABC", "Why the due date?", "Fussy phases", "FAQ"};
        String[] texts = {"A leap is a period in which a baby's development takes a step forward.",
                "That is why the app asks for her due date when you add a profile.",
                "She may be fussier than usual for a short time during such a phase.",
                "When does the first leap start?\nAround week 5, counted from the due date."};
        for (int i = 0; i < rows.length; i++) {
            driver.tapRow(driver.top().findViewById(R.id.learn_listview), rows[i]);
            assertTrue(driver.currentFragment() instanceof FragmentWebView);
            assertEquals(titles[i], driver.text(R.id.appbar_title));
            assertTrue(driver.rows(R.id.fragment_webview_wondercycler), driver.rows(R.id.fragment_webview_wondercycler).contains(texts[i]));
            // Back returns to the learn list, whose view is looked up again on the next pass.
            driver.back();
        }
    }

    @Test
    public void videosOpenTheChannelInACustomTab() {
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.openDrawerItem(2);
        // Row 8 starts an activity instead of opening a fragment.
        driver.tapRow(driver.top().findViewById(R.id.learn_listview), 8);

        // The intent is read from the shadow activity, because nothing is actually started.
        Intent tab = shadowOf(driver.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(driver.top().getString(R.string.youtube_videos_channel_link), tab.getDataString());
        // The session extra is what makes this a custom tab intent and not a plain view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aboutShowsTheVersionAndTheAuthor() {
        AppDriver driver = new AppDriver();
        driver.launch();
        // Drawer item 4 is the settings screen.
        driver.openDrawerItem(4);
        assertTrue(driver.currentFragment() instanceof FragmentSettings);
        driver.tapRow(driver.top().findViewById(R.id.about_listview), 0);
        assertTrue(driver.currentFragment() instanceof FragmentInfo);
        // The version text comes from the build's own VERSION_NAME.
        assertEquals("Version " + BuildConfig.VERSION_NAME, driver.text(R.id.about_version_text));
        assertTrue(driver.text(R.id.qsd_text).endsWith("write to support@example.com."));

        // Back to settings before the next About row.
        driver.back();
        driver.tapRow(driver.top().findViewById(R.id.about_listview), 1);
        assertEquals("About the author", driver.text(R.id.appbar_title));
        assertTrue(driver.rows(R.id.fragment_webview_wondercycler).startsWith("This page introduces the author"));
    }
}
