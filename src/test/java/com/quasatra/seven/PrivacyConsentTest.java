/*
 * Checks the consent dialog, which depends on a region lookup. start points the app's
 * "ip_location_url" preference at an IPLocationStandIn that answers as EU or not, then launches
 * past the tutorial. For the EU the dialog appears after the answer, and a decline or consent is
 * recorded in App memory and in the "tww_gdpr_calificar" preferences. Outside the EU, consent is
 * set with no dialog. tearDown stops the region object that start created, so every test must call
 * start.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.quasatra.seven.stub.IPLocationStandIn;
import com.quasatra.seven.util.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consent dialog at the app's start and in Settings, with the region lookup answered by
 * the local stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    private final AppDriver driver = new AppDriver();
    private IPLocationStandIn region;

    @After
    public void tearDown() {
        // region is set only in start, and every test calls start, so it is set here.
        region.stop();
    }

    /** EU: the dialog shows; policy opens the link, "no" declines; in Settings "yes" consents. */
    @Test
    public void euAsksForConsent() throws Exception {
        Activity activity = start(true);
        // The dialog shows only once the region answer is handled, so the test polls instead of
        // checking right after launch.
        AppDriver.waitFor(() -> SettingsHelper.shownDialog() != null);
        MaterialDialog consent = SettingsHelper.shownDialog();
        assertEquals(activity.getString(R.string.gdpr_title), consent.getTitleView().getText().toString());

        shadowOf(activity).clearNextStartedActivities();
        // The neutral button opens the policy link but leaves the dialog open.
        consent.getActionButton(DialogAction.NEUTRAL).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), policy.getDataString());
        assertTrue(consent.isShowing());

        consent.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(consent.isShowing());
        assertFalse(App.get().memory().isGDPRChecked());
        SharedPreferences counter = activity.getSharedPreferences("tww_gdpr_calificar", 0);
        // A decline stores a launch threshold of 5 in the consent counter preferences.
        assertEquals(5, counter.getInt("KEY_GDPR_LAUNCH_THRESHOLD", 0));

        // Settings position 8 reopens the same dialog. Answering "yes" there consents and sets the
        // don't-show-again flag.
        SettingsHelper.openSettingsItem(driver, 8);
        consent = SettingsHelper.shownDialog();
        assertEquals(activity.getString(R.string.gdpr_title), consent.getTitleView().getText().toString());
        consent.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(App.get().memory().isGDPRChecked());
        assertTrue(counter.getBoolean("KEY_GDPR_DONT_SHOW_AGAIN", false));
    }

    /** Outside the EU: no dialog, analytics on; a decline in Settings is undone by the region. */
    @Test
    public void outsideEuNeedsNoConsent() throws Exception {
        start(false);
        AppDriver.waitFor(() -> App.get().memory().isGDPRChecked());
        assertNull(SettingsHelper.shownDialog());

        SettingsHelper.openSettingsItem(driver, 8);
        // Declining in Settings clears the consent, but the non-EU region answer sets it again, so
        // the final wait succeeds.
        SettingsHelper.shownDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(App.get().memory().isGDPRChecked());
        AppDriver.waitFor(() -> App.get().memory().isGDPRChecked());
    }

    /** EU: an answer that comes after the app was closed shows no dialog on the closed screen. */
    @Test
    public void aLateAnswerShowsNoDialog() throws Exception {
        RequestQueue queue = App.get().getVolleyRequestQueue();
        // Stopping the queue holds the region request, so it can finish only after back has closed
        // the screen.
        queue.stop();
        start(true);
        AtomicBoolean done = new AtomicBoolean();
        // The listener marks when the held request finishes, whatever its result.
        queue.addRequestFinishedListener(request -> done.set(true));
        driver.back();
        queue.start();
        AppDriver.waitFor(done::get);
        // Runs the main-looper work that the response posted, so any dialog it would show exists
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SettingsHelper.shownDialog());
    }

    private Activity start(boolean isEu) throws Exception {
        region = new IPLocationStandIn(isEu);
        // The URL is stored before launch because the lookup is made while the app starts.
        App.get().memory().pref.edit().putString("ip_location_url", region.getUrl()).apply();
        return driver.launchPastTutorial();
    }
}
