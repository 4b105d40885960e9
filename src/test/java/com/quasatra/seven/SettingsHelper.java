package com.quasatra.seven;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the settings tests: starts the app and gets past the tutorial, opens an entry of the
 * drawer's Settings screen as a user does, and waits for work done on other threads (the splash
 * screen's AsyncTask, the Drive connection, Volley).
 */
class SettingsHelper {

    static Activity launch(final AppDriver driver) throws InterruptedException {
        driver.launch();
        waitFor(() -> {
            Activity top = driver.settle();
            if (top instanceof TutorialActivity) {
                ((TutorialActivity) top).getStarted(top.findViewById(R.id.intro_screen_viewpager));
            }
            return top instanceof MainActivity;
        });
        return driver.top();
    }

    /** Drawer "Settings", then the entry at this position of the settings list. */
    static void openSettingsItem(AppDriver driver, int position) {
        Activity activity = driver.top();
        ListView nav = activity.findViewById(R.id.nav_listview);
        nav.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        driver.settle();
        ListView settings = activity.findViewById(R.id.about_listview);
        settings.performItemClick(null, position, position);
        driver.settle();
    }

    /** The material dialog on screen, or null. */
    static MaterialDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    /** The material dialog on screen once it shows this content. */
    static MaterialDialog waitForDialog(final String content) throws InterruptedException {
        waitFor(() -> shownDialog() != null && content.equals(shownDialog().getContentView().getText().toString()));
        return shownDialog();
    }

    /** Lets the main looper (and its clock) run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
