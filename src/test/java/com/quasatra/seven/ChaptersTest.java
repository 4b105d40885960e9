/*
 * Drives the app in Robolectric through an AppDriver, from launch to the book screens, then checks
 * the chapter list, purchases, chapter views and the store links. openLearnRow is the shared
 * entry: it launches past the tutorial, opens drawer item 2 and clicks the Learn row whose
 * LearnItem icon matches, and it sets activity for every later lookup. openChapterList goes one
 * step further into the in-app chapter list. row, button and tap find a chapter by its visible
 * title among the list's current child views, so a title must be on screen to be found. Whether a
 * purchase succeeds is set through BillingServiceStandIn.setPurchasable, and started activities
 * are read back from Robolectric's application shadow.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.billing.stub.BillingServiceStandIn;
import com.quasatra.seven.fragments.FragmentAudioBook;
import com.quasatra.seven.fragments.FragmentChapterContent;
import com.quasatra.seven.fragments.FragmentChapterView;
import com.quasatra.seven.fragments.FragmentReadScreen;
import com.quasatra.seven.pojo.LearnItem;
import com.quasatra.seven.util.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book from the app's start: drawer "Leaps" → the Learn menu → "Read the book" (chapters,
 * purchases, book links) or "Audiobook".
 */
@RunWith(RobolectricTestRunner.class)
public class ChaptersTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Set by openLearnRow; the helpers call findViewById on it, so every test must reach the book
     * through openLearnRow first.
     */
    private Activity activity;

    @After
    public void resetStore() {
        // Runs after each test, even a failing one, so a purchase allowed by one test is not still
        // allowed in the next.
        BillingServiceStandIn.setPurchasable(false);
    }

    @Test
    public void chapterListShowsPricesAndAPurchaseUnlocksTheChapter() {
        ListView list = openChapterList();
        // The free chapter's button reads "Read", while a paid chapter's button shows its price
        // text.
        assertEquals("Read", button(list, "Introduction"));
        assertEquals("1.99 USD", button(list, "Chapter 1: Leap 1"));

        // From here the store completes purchases, so the tap below buys the chapter instead of
        // opening it.
        BillingServiceStandIn.setPurchasable(true);
        tap(list, "Chapter 1: Leap 1");
        // The chapter is looked up by its sku "chapter1"; the same list object is then read again,
        // so its row must have been redrawn with "Read".
        assertTrue(App.get().memory().getChapterBySku("chapter1").isPurchased());
        assertEquals("Read", button(list, "Chapter 1: Leap 1"));

        // The chapter is now owned, so a second tap opens the chapter view instead of starting a
        // purchase.
        tap(list, "Chapter 1: Leap 1");
        assertTrue(driver.currentFragment() instanceof FragmentChapterView);
        assertEquals("Chapter 1: Leap 1", driver.text(R.id.fragment_chapter_view_title));
    }

    @Test
    public void cancelledPurchaseKeepsAPaidChapterLocked() {
        ListView list = openChapterList();
        // Purchases are not allowed in this test, so the tap leaves the read screen showing and
        // buys nothing.
        tap(list, "Chapter 2: Leap 2");
        assertTrue(driver.currentFragment() instanceof FragmentReadScreen);
        assertFalse(App.get().memory().getChapterBySku("chapter2").isPurchased());
        assertEquals("1.99 USD", button(list, "Chapter 2: Leap 2"));

        // Asking the store again (swipe to refresh) does not unlock it either.
        ((FragmentReadScreen) driver.currentFragment()).onRefresh();
        // Lets the work posted by onRefresh run before the row is tapped again.
        driver.settle();
        tap(list, "Chapter 2: Leap 2");
        assertTrue(driver.currentFragment() instanceof FragmentReadScreen);
        assertEquals("1.99 USD", button(list, "Chapter 2: Leap 2"));
    }

    @Test
    public void freeChapterShowsItsPreviewAndHtml() {
        tap(openChapterList(), "Introduction");
        assertTrue(driver.currentFragment() instanceof FragmentChapterView);
        assertTrue(driver.screen().contains("Introduction is a free chapter of the e-book."));

        // The preview item opens the content fragment, which puts the chapter HTML into a WebView
        // through loadDataWithBaseURL; the shadow keeps the data of the last such call.
        driver.click(R.id.fragment_chapter_view_item);
        assertTrue(driver.currentFragment() instanceof FragmentChapterContent);
        String html = shadowOf((android.webkit.WebView) activity.findViewById(R.id.fragment_webview_webview))
                .getLastLoadDataWithBaseURL().data;
        // The HTML is also the failure message, so a failing run prints the page that was loaded.
        assertTrue(html, html.contains("<h1>Introduction</h1>\n<p>"));
    }

    @Test
    public void bookLinksOpenTheirStorePages() {
        openLearnRow(R.drawable.ic_learn_research);
        // The e-book image shows the book list in place of the chapter list.
        driver.click(R.id.fragment_read_screen_ebook_img);
        ListView books = activity.findViewById(R.id.fragment_read_screen_book_listview);
        books.performItemClick(books.getChildAt(0), 0, 0);
        driver.settle();
        // Takes the intent of the first book's click off Robolectric's list of started activities.
        Intent intent = lastStartedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.tww_amazon_url), intent.getDataString());

        activity.findViewById(R.id.fragment_read_screen_book_img).performClick();
        // The book image is clicked first; only then is the ebook app container clicked, and that
        // click starts the second store link.
        activity.findViewById(R.id.layout_ebook_app_container).performClick();
        driver.settle();
        assertEquals(activity.getString(R.string.kindle_url), lastStartedIntent().getDataString());
    }

    @Test
    public void audiobookBadgeOpensTheStore() {
        openLearnRow(R.drawable.ic_learn_audiobook);
        assertTrue(driver.currentFragment() instanceof FragmentAudioBook);
        // The badge gets a touch through driver.touch, not a performClick.
        driver.touch(activity.findViewById(R.id.fragment_audiobook_store));
        Intent intent = lastStartedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.audiobook.app", intent.getDataString());
    }

    /** Start → tutorial → drawer "Leaps" → the Learn menu row with this icon. */
    private void openLearnRow(int icon) {
        activity = driver.launchPastTutorial();
        // Drawer item 2 is the "Leaps" entry that holds the Learn menu.
        driver.openDrawerItem(2);
        ListView learn = activity.findViewById(R.id.learn_listview);
        // There is no break, so every row with this icon gets clicked; the child index subtracts
        // the first visible position because ListView keeps child views only for rows on screen.
        for (int i = 0; i < learn.getCount(); i++) {
            if (((LearnItem) learn.getItemAtPosition(i)).getIcon() == icon) {
                learn.performItemClick(learn.getChildAt(i - learn.getFirstVisiblePosition()), i, 0);
            }
        }
        // Lets the fragment change that the click started finish before the caller looks up views.
        driver.settle();
    }

    private ListView openChapterList() {
        openLearnRow(R.drawable.ic_learn_research);
        driver.click(R.id.fragment_read_screen_inapp_img);
        return activity.findViewById(R.id.fragment_read_screen_chapters_listview);
    }

    private View row(ListView list, String title) {
        // Only rows that have a child view are searched; a title scrolled out of view fails with
        // the full screen text in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.inflater_chapter_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("No row " + title + " in\n" + driver.screen());
    }

    private String button(ListView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.inflater_chapter_button)).getText().toString();
    }

    private void tap(ListView list, String title) {
        View row = row(list, title);
        // getPositionForView gives the adapter position of the row, which is its child index only
        // while the list is at the top.
        list.performItemClick(row, list.getPositionForView(row), 0);
        driver.settle();
    }

    /** The activity started last (Robolectric hands out the newest first). */
    private static Intent lastStartedIntent() {
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reads a different
        // started activity, and a null means nothing was started.
        assertNotNull(last);
        return last;
    }
}
