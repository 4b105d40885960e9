/*
 * Walks the Settings list by position through SettingsHelper and checks each entry. These are the
 * info, web, notifications and tutorial screens, the support mail form with its attachment pick,
 * the share chooser, and the rate dialog with the Calificar launch counter. setUp marks consent as
 * given, so shownDialog never returns the consent dialog in place of the rate dialog. Every test
 * starts with launchPastTutorial, so MainActivity is on top before the first entry opens.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasatra.seven.fragments.FragmentInfo;
import com.quasatra.seven.fragments.FragmentNotifications;
import com.quasatra.seven.fragments.FragmentSettings;
import com.quasatra.seven.fragments.FragmentSupport;
import com.quasatra.seven.fragments.FragmentWebView;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Calificar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Settings entries: support mail, tell a friend, rate us and its launch counter.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // Without this, the launch could show the consent dialog, and shownDialog would return it.
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void entriesOpenTheirScreens() {
        Activity activity = driver.launchPastTutorial();
        SettingsHelper.openSettingsItem(driver, 0);
        assertTrue(driver.currentFragment() instanceof FragmentInfo);
        SettingsHelper.openSettingsItem(driver, 1);
        assertTrue(driver.currentFragment() instanceof FragmentWebView);
        // Position 4 is the notifications inbox, the same row NotificationInboxTest reaches by its
        // title.
        SettingsHelper.openSettingsItem(driver, 4);
        assertTrue(driver.currentFragment() instanceof FragmentNotifications);
        // Position 2 replays the tutorial as its own activity. getStarted returns to the same
        // MainActivity instance, still on Settings.
        SettingsHelper.openSettingsItem(driver, 2);
        assertTrue(driver.top() instanceof TutorialActivity);
        ((TutorialActivity) driver.top()).getStarted(null);
        assertSame(activity, driver.settle());
        assertTrue(driver.currentFragment() instanceof FragmentSettings);
    }

    @Test
    public void supportMail() {
        Activity activity = driver.launchPastTutorial();
        SettingsHelper.openSettingsItem(driver, 3);
        assertTrue(driver.currentFragment() instanceof FragmentSupport);
        ShadowActivity shadow = shadowOf(activity);
        // Clears activities started before the form, so the checks below see only the form's.
        shadow.clearNextStartedActivities();

        activity.findViewById(R.id.support_save).performClick();
        // An empty form shows a toast and starts nothing.
        assertEquals(activity.getString(R.string.please_enter_all_values), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.support_attachment).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked image comes back as the result of the pick intent, the same way the app
        // receives it from the gallery.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        ((EditText) activity.findViewById(R.id.support_subject)).setText("Chart");
        ((EditText) activity.findViewById(R.id.support_body)).setText("The chart is empty");
        activity.findViewById(R.id.support_save).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Chart", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the typed text, then a separator and device details. The assert
        // message shows the whole text if the check fails.
        assertTrue(text, text.startsWith("The chart is empty\n\n---") && text.contains("App version: 7.2.0\nAndroid version: 35\n"));
        assertEquals(image, mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Whatever the mail app answers, the form closes.
        shadow.receiveResult(mail, Activity.RESULT_CANCELED, null);
        driver.settle();
        assertTrue(driver.currentFragment() instanceof FragmentSettings);
    }

    @Test
    public void tellAFriend() {
        Activity activity = driver.launchPastTutorial();
        SettingsHelper.openSettingsItem(driver, 7);
        // Position 7 starts a chooser that wraps the plain-text share intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.tell_a_friend_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** After an update from before version 1081 the rate dialog shows at start; Settings has it too. */
    @Test
    public void rateUs() {
        // A last known version code of 1080 is below 1081, so this launch shows the rate dialog.
        App.get().memory().setLastKnownVersionCode(1080);
        Activity activity = driver.launchPastTutorial();
        MaterialDialog rate = SettingsHelper.shownDialog();
        assertEquals(activity.getString(R.string.rate_app_title), rate.getTitleView().getText().toString());
        // "not now" only closes the dialog, and position 6 reopens it from Settings.
        rate.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(rate.isShowing());

        SettingsHelper.openSettingsItem(driver, 6);
        rate = SettingsHelper.shownDialog();
        assertEquals(activity.getString(R.string.rate_app_title), rate.getTitleView().getText().toString());
        // "rate us" opens the store page and sets the don't-show-again flag in the "calificar"
        // preferences.
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        driver.settle();
        assertEquals("market://details?id=org.priroro.apps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.getSharedPreferences("calificar", 0).getBoolean("KEY_DONT_SHOW_AGAIN", false));
    }

    /** The fifth check asks; after "not now" the fifteenth; after "rate us" none. */
    @Test
    public void rateCounterThreshold() {
        Activity activity = driver.launchPastTutorial();
        // Four checks pass quietly and the fifth shows the dialog, so the helper returns 4.
        assertEquals(4, checksUntilAsked(activity, 20));
        SettingsHelper.shownDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // After "not now", fourteen checks pass quietly and the fifteenth asks.
        assertEquals(14, checksUntilAsked(activity, 20));
        SettingsHelper.shownDialog().getActionButton(DialogAction.POSITIVE).performClick();
        driver.settle();
        assertEquals("market://details?id=org.priroro.apps", shadowOf(activity).getNextStartedActivity().getDataString());
        // After "rate us", none of twenty checks asks, so the helper returns the maximum.
        assertEquals(20, checksUntilAsked(activity, 20));
    }

    /** Runs the check up to max times; returns how many passed without the dialog. */
    private static int checksUntilAsked(Activity activity, int max) {
        // Stops at the first check that leaves a dialog showing. i counts the quiet checks before
        // it, so 0 means the very first check asked.
        for (int i = 0; i < max; i++) {
            Calificar.check(activity);
            if (SettingsHelper.shownDialog() != null) {
                return i;
            }
        }
        return max;
    }

    /** A picked file that is no picture goes with the mail as it is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void supportMailWithFileThatIsNoPicture() {
        // In native graphics mode, decoding the registered bytes as a bitmap really runs.
        Activity activity = driver.launchPastTutorial();
        SettingsHelper.openSettingsItem(driver, 3);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.support_attachment).performClick();
        Uri file = Uri.parse("content://com.example.files/document/notes.txt");
        // The content resolver serves these text bytes for the file URI.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("no picture".getBytes()));
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));

        ((EditText) activity.findViewById(R.id.support_subject)).setText("Chart");
        ((EditText) activity.findViewById(R.id.support_body)).setText("The chart is empty");
        activity.findViewById(R.id.support_save).performClick();
        // The picked URI is passed on unchanged as the mail's stream.
        assertEquals(file, shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
