/*
 * Drives the app through AppDriver to check the notification inbox that is reached from the
 * drawer's Settings entry. Push messages are delivered with PushMessageTest's helpers after
 * launch. Then openInbox taps the notifications row and returns the inbox list. The first test
 * checks row count, order and text, and clicks rows to show that only a message with a link starts
 * a VIEW activity. The second shows that an empty inbox hides the list and shows the empty-list
 * text. setUp skips the tutorial so each launch lands in MainActivity.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.fragments.FragmentNotifications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The inbox under Settings lists the received push messages in stored order, and a message's
 * link opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.skipTutorial();
    }

    @Test
    public void inboxListsMessagesAndOpensALink() {
        // One stored baby makes the launch open the this-week screen, as StartTest checks. The
        // second message has no link.
        AppDriver.storeBaby("Emma", true, 20);
        driver.launch();
        PushMessageTest.deliver(PushMessageTest.message("m1", "Leap 2", "Leap 2 is near", "https://example.org/leap2"));
        PushMessageTest.deliver(PushMessageTest.message("m2", "Notes", "Write a note", null));

        ListView list = openInbox();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Leap 2", rowText(list, 0, R.id.notification_item_title));
        assertEquals("Write a note", rowText(list, 1, R.id.notification_item_content));

        Activity main = driver.top();
        // Clears activities started earlier, so the checks below see only what the row clicks
        // start.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        // The row without a link is clicked first, and a null next activity shows that it starts
        // nothing. The linked row then gives the VIEW intent with its link as data.
        list.performItemClick(list.getChildAt(1), 1, 1);
        driver.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.settle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/leap2", opened.getDataString());
    }

    @Test
    public void emptyInboxShowsTheEmptyView() {
        AppDriver.storeBaby("Emma", true, 20);
        driver.launch();
        ListView list = openInbox();
        // With no messages the list is GONE, and the empty-list string appears in the screen text
        // instead.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(driver.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.empty_list)));
    }

    private ListView openInbox() {
        Application app = RuntimeEnvironment.getApplication();
        // Drawer position 4 is Settings, since position 0 is the header. The inbox row is found by
        // its visible title, not by index.
        driver.openDrawerItem(4);
        driver.tapRow(R.id.about_listview, app.getString(R.string.notifications));
        assertTrue(driver.currentFragment() instanceof FragmentNotifications);
        return driver.top().findViewById(R.id.notification_listview);
    }

    private static String rowText(ListView list, int row, int id) {
        // getChildAt indexes the laid-out children, so a row can be read only while it is on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
