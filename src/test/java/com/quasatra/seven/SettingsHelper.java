/*
 * Helpers shared by the settings tests. openSettingsItem reaches a settings row through the
 * drawer. The dialog helpers read Robolectric's latest dialog and return it only when it is a
 * MaterialDialog that is showing.
 */
package com.quasatra.seven;

import android.app.Dialog;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * For the settings tests: opens an entry of the drawer's Settings screen as a user does, and finds
 * the material dialog on screen.
 */
class SettingsHelper {

    /** Drawer "Settings", then the entry at this position of the settings list. */
    static void openSettingsItem(AppDriver driver, int position) {
        driver.openDrawerItem(4);
        ListView settings = driver.top().findViewById(R.id.about_listview);
        // The view passed is null, and the click is dispatched by position, so the row does not
        // need to be laid out.
        settings.performItemClick(null, position, position);
        driver.settle();
    }

    /** The material dialog on screen, or null. */
    static MaterialDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that was dismissed counts as none, so tests can check a closed dialog by
        // asserting null.
        return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    /** The material dialog on screen once it shows this content. */
    static MaterialDialog waitForDialog(final String content) {
        // Matching the content means that an earlier dialog still on screen does not end the wait.
        AppDriver.waitFor(() -> shownDialog() != null && content.equals(shownDialog().getContentView().getText().toString()));
        return shownDialog();
    }
}
