/*
 * Launches MainActivity as a returning user and drives DebugMenu directly, built on the activity's
 * private vmSkeleton field, then checks what each of its 15 items does: logging, a dialog, started
 * screens, a scheduled alarm, a notification, toasts and a clear-and-restart that ends with
 * System.exit. show builds the menu and returns the list of the newest AlertDialog; run shows a
 * new menu on the current top activity each time, clicks one item by position and settles. The
 * other tests start the debug activities with Robolectric.setupActivity and check their content,
 * the parse screen's MediaPlayer life cycle and a BadgeView built in code. The exit is caught with
 * a SecurityManager that refuses only exit.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.service.LeapAlarmReceiver;
import com.quasatra.seven.ui.DebugMenu;
import com.quasatra.seven.ui.VMSkeleton;
import com.quasatra.seven.util.App;
import com.quasatra.seven.views.BadgeView;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The developer menu (opened by the app-bar title in a DEVMODE build) and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    /**
     * Runs before every test, so launch always gets past the tutorial and the privacy prompt.
     */
    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void theMenuListsItsItemsAndRunsEach() {
        // One stored baby lets the alarm item schedule something, unlike the no-baby test at the
        // end.
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        Activity main = driver.top();
        // vmSkeleton is a private field read by reflection, so renaming it breaks this test.
        VMSkeleton skeleton = ReflectionHelpers.getField(main, "vmSkeleton");

        ListView items = show(main, skeleton);
        // The positions used by run below follow this order, from "Clear cache and restart" at 0
        // to the leap 04 string test at 14.
        assertEquals(15, items.getCount());
        assertEquals("Clear cache and restart", items.getItemAtPosition(0));
        assertEquals("Gallery", items.getItemAtPosition(6));
        assertEquals("Test leap 04 strings", items.getItemAtPosition(14));

        // These items must only complete without throwing; nothing visible is checked.
        for (int item : new int[]{1, 2, 3, 4, 11}) {
            run(driver, skeleton, item); // log only
        }
        run(driver, skeleton, 5);
        assertEquals(main.getString(R.string.rate_app_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_title)).getText().toString());
        Class<?>[] screens = {GalleryActivity.class, ParseActivity.class, TutorialActivity.class, PlayGround.class};
        int[] screenItems = {6, 8, 9, 10};
        // The two arrays are read in pairs; after each check, back returns to MainActivity, so the
        // next run opens its menu on the main screen.
        for (int i = 0; i < screens.length; i++) {
            run(driver, skeleton, screenItems[i]);
            assertEquals(screens[i], driver.top().getClass());
            driver.back();
        }
        assertTrue(driver.top() instanceof MainActivity);

        // Item 7 schedules an alarm for LeapAlarmReceiver carrying the uuid of the first stored
        // baby.
        run(driver, skeleton, 7);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LeapAlarmReceiver.class.getName(), alarmIntent.getComponent().getClassName());
        assertEquals(App.get().memory().getBaby(0).getUuid(), alarmIntent.getStringExtra("uuid"));
        run(driver, skeleton, 12);
        // Item 12 posts a notification under id 1132.
        assertNotNull(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1132));
        run(driver, skeleton, 13);
        assertEquals("Clear: true", ShadowToast.getTextOfLatestToast());
        run(driver, skeleton, 14);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(" checked, 0 missing"));

        // Item 0 ends the process after scheduling the restart; the exit is stopped here.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        try {
            System.setSecurityManager(noExit);
        } catch (UnsupportedOperationException e) {
            // Newer JVMs refuse setSecurityManager by default; the test is then skipped, not
            // failed.
            Assume.assumeNoException("this JVM cannot stop System.exit", e);
        }
        try {
            // The exit surfaces as the SecurityException thrown by checkExit, so reaching fail
            // means no exit was attempted.
            run(driver, skeleton, 0);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Resets in finally, so the manager is removed even when an assertion above fails.
            System.setSecurityManager(null);
        }
        // Before exiting, item 0 cleared the stored babies and scheduled an alarm that starts
        // MainActivity.
        assertTrue(App.get().memory().getBabies().isEmpty());
        Intent restart = shadowOf(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void theDebugScreensStart() {
        Activity gallery = Robolectric.setupActivity(GalleryActivity.class);
        // No gallery items exist in a fresh test app, so the count reads "0".
        assertEquals("0", ((TextView) gallery.findViewById(R.id.gallery_items_count)).getText().toString());
        ViewGroup parsed = Robolectric.setupActivity(ParseActivity.class).findViewById(R.id.scrollViewContainer);
        // The audiobook text split around its video: two pages, the video surface between them.
        assertEquals(3, parsed.getChildCount());
        assertTrue(shadowOf((WebView) parsed.getChildAt(0)).getLastLoadData().data.contains("lets you listen"));
        assertTrue(Robolectric.setupActivity(PlayGround.class).findViewById(R.id.badge) instanceof BadgeView);
        WebView slider = Robolectric.setupActivity(SliderActivity.class).findViewById(R.id.sliderweb);
        assertTrue(shadowOf(slider).getLastLoadData().data.contains("overview of leap 1"));
    }

    /** The parse screen plays its video once the surface is there and lets go of it with it. */
    @Test
    public void theParseScreenPlaysItsVideoAndReleasesIt() {
        // The shadow player needs media info for every data source; this one answers every source
        // with 1000 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer as it is built, so the test can read the state
        // of the one the screen creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ViewGroup parsed = Robolectric.setupActivity(ParseActivity.class).findViewById(R.id.scrollViewContainer);
        TextureView video = (TextureView) parsed.getChildAt(1);
        SurfaceTexture texture = new SurfaceTexture(0);
        // The listener is called by hand with a new 100 by 100 texture, as if the surface had just
        // become available; this is what starts playback.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 100, 100);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(video.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture));
        // After the surface is destroyed the player is in END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /** A badge built in code takes its texts later, and redrawn curved, it spaces its text once. */
    @Test
    public void aBadgeBuiltInCodeSpacesItsCurvedTextOnce() {
        BadgeView badge = new BadgeView(Robolectric.setupActivity(PlayGround.class));
        // setValues gives the label and value; the two draws with true then check that redrawing
        // does not add more spaces between letters.
        badge.setValues("year", "16");
        badge.setValueAndDraw("16", R.color.primary, true);
        badge.setValueAndDraw("17", R.color.primary, true);
        assertEquals("y  e  a  r", badge.getText());
    }

    private static ListView show(Activity main, VMSkeleton skeleton) {
        // A new DebugMenu is built on each call; its item list is read from the dialog it shows.
        new DebugMenu(main, skeleton).show();
        return ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
    }

    private static void run(AppDriver driver, VMSkeleton skeleton, int item) {
        ListView items = show(driver.top(), skeleton);
        // The list itself is passed as the clicked view, and the item number serves as both
        // position and id.
        items.performItemClick(items, item, item);
        driver.settle();
    }

    /** The test-alarm item with no baby stored says that there is none. */
    @Test
    public void theTestAlarmWithNoBabySaysSo() {
        AppDriver driver = new AppDriver();
        driver.launch();
        // No baby is stored in this test, so item 7 only shows a toast.
        run(driver, ReflectionHelpers.getField(driver.top(), "vmSkeleton"), 7);
        assertEquals("Could not schedule any alarm for no children!", ShadowToast.getTextOfLatestToast());
    }
}
