package com.quasatra.seven;

import android.content.Intent;

import com.quasatra.seven.fragments.FragmentInfo;
import com.quasatra.seven.fragments.FragmentSettings;
import com.quasatra.seven.fragments.FragmentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quasatra.seven.StoredBaby.rows;
import static com.quasatra.seven.StoredBaby.tap;
import static com.quasatra.seven.StoredBaby.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learn menu's articles and video channel, and the About screens of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Test
    public void eachLearnArticleOpensPersonalised() {
        StoredBaby.add("Emma", true, 40);
        AppDriver driver = StoredBaby.launch();
        StoredBaby.drawer(driver, 2);

        int[] rows = {0, 1, 5, 6};
        String[] titles = {"Leap ABC", "Why the due date?", "Fussy phases", "FAQ"};
        String[] texts = {"A leap is a period in which a baby's development takes a step forward.",
                "That is why the app asks for her due date when you add a profile.",
                "She may be fussier than usual for a short time during such a phase.",
                "When does the first leap start?\nAround week 5, counted from the due date."};
        for (int i = 0; i < rows.length; i++) {
            tap(driver, R.id.learn_listview, rows[i]);
            assertTrue(driver.currentFragment() instanceof FragmentWebView);
            assertEquals(titles[i], text(driver.top(), R.id.appbar_title));
            assertTrue(rows(driver, R.id.fragment_webview_wondercycler), rows(driver, R.id.fragment_webview_wondercycler).contains(texts[i]));
            StoredBaby.back(driver);
        }
    }

    @Test
    public void videosOpenTheChannelInACustomTab() {
        AppDriver driver = StoredBaby.launch();
        StoredBaby.drawer(driver, 2);
        tap(driver, R.id.learn_listview, 8);

        Intent tab = shadowOf(driver.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(driver.top().getString(R.string.youtube_videos_channel_link), tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void aboutShowsTheVersionAndTheAuthor() {
        AppDriver driver = StoredBaby.launch();
        StoredBaby.drawer(driver, 4);
        assertTrue(driver.currentFragment() instanceof FragmentSettings);
        tap(driver, R.id.about_listview, 0);
        assertTrue(driver.currentFragment() instanceof FragmentInfo);
        assertEquals("Version " + BuildConfig.VERSION_NAME, text(driver.top(), R.id.about_version_text));
        assertTrue(text(driver.top(), R.id.qsd_text).endsWith("write to support@example.com."));

        StoredBaby.back(driver);
        tap(driver, R.id.about_listview, 1);
        assertEquals("About the author", text(driver.top(), R.id.appbar_title));
        assertTrue(rows(driver, R.id.fragment_webview_wondercycler).startsWith("This page introduces the author"));
    }
}
