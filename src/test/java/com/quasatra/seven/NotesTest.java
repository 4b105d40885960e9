/*
 * Drives the notes screens under Robolectric for two stored babies, Anna and Ben, and checks the
 * notes kept in the app's memory. Notes are made through the form or stored straight with note().
 * They are then checked through the list adapter, the form, the baby chooser dialog and the export
 * flow. The export flow asks for storage permission, lets the user choose a baby, writes an HTML
 * file to external storage and sends it through a chooser. The fields girl and boy are only set by
 * start(), so each test calls it before using them.
 */
package com.quasatra.seven;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionMenu;
import com.quasatra.seven.fragments.FragmentListNotes;
import com.quasatra.seven.fragments.FragmentNote;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes written, listed, edited, deleted, assigned and exported. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * JUnit makes a new instance for every test, so driver and the babies never carry over between
     * tests.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Set by start(). The tests compare their uuids with the baby ids stored on the notes.
     */
    private Baby girl, boy;

    /** A note from This week, and one from the notes list's add button; empty ones are refused. */
    @Test
    public void writeNotes() {
        Activity activity = start();
        driver.openDrawerItem(3);
        // With no notes the list is hidden and the empty text is shown instead.
        assertEquals(View.GONE, list(activity).getVisibility());
        assertTrue(driver.screen().contains(activity.getString(R.string.empty_list)));

        openFabMenu(activity);
        activity.findViewById(R.id.fab_add_note).performClick();
        driver.settle();
        // The chooser lists the babies in stored order.
        ListView babies = ShadowDialog.getLatestDialog().findViewById(R.id.six_list_dialog_listview);
        assertEquals(Arrays.asList("Anna", "Ben"), texts(babies, R.id.baby_note_item_name));
        // Row 1 is Ben, so the new note belongs to him.
        driver.tapRow(babies, 1);
        assertTrue(driver.currentFragment() instanceof FragmentNote);
        assertEquals("New note", ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString());
        // A title of only spaces is refused, and nothing is stored.
        write(activity, "  ", "text");
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        assertTrue(App.get().memory().getNotes().isEmpty());
        // The padded title is stored trimmed, as the check on "Rolled over" below shows.
        write(activity, " Rolled over ", "Ben rolled");
        assertEquals("Note added", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.currentFragment() instanceof FragmentListNotes);
        // List rows are titled with the baby's name and not with the note's title.
        assertEquals(Arrays.asList("Ben"), texts(list(activity), R.id.note_item_title));

        driver.openDrawerItem(1);
        driver.tapRow(activity.findViewById(R.id.fragment_list_babies_listview), 0);
        // nav_3 on Anna's This week opens the note form for her.
        activity.findViewById(R.id.nav_3).performClick();
        driver.settle();
        write(activity, "First smile", "She smiled");
        // A note saved from This week returns there and not to the notes list.
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);

        List<Note> notes = App.get().memory().getNotes();
        // Stored in the order written: Ben's note first, then Anna's.
        assertEquals(2, notes.size());
        assertEquals("Rolled over", notes.get(0).getTitle());
        assertEquals(boy.getUuid(), notes.get(0).getBabyId());
        assertEquals("First smile", notes.get(1).getTitle());
        assertEquals(girl.getUuid(), notes.get(1).getBabyId());
    }

    /**
     * The list shows the notes in stored order, each under its baby's name or "Unassigned" (also
     * for a baby that is no longer stored); an edited note moves to the end; a deleted one is gone.
     */
    @Test
    public void listEditAndDeleteNotes() {
        // Cleo is removed once her note exists, leaving that note with an id no stored baby has.
        String removed = AppDriver.storeBaby("Cleo", true, 10).getUuid();
        Activity activity = start();
        note(girl.getUuid(), "Smile", "first smile");
        note(null, "Loose", "no baby yet");
        note(boy.getUuid(), "Crawl", "crawled");
        note(removed, "Gone", "a removed baby's note");
        App.get().memory().removeBaby(removed);

        driver.openDrawerItem(3);
        // The unassigned note and Cleo's orphaned note both show "Unassigned".
        assertEquals(Arrays.asList("Anna", "Unassigned", "Ben", "Unassigned"), texts(list(activity), R.id.note_item_title));
        assertEquals(Arrays.asList("Smile", "Loose", "Crawl", "Gone"), texts(list(activity), R.id.note_item_subtitle));
        String today = App.get().getDateFormatterMonth().format(new Date());
        // The date shown is the day the note was stored, formatted by month.
        assertEquals(today, texts(list(activity), R.id.note_item_datetime).get(0));
        // The assign view is shown while unassigned notes exist; it disappears once the last one
        // has a baby.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_list_notes_assign).getVisibility());

        // Edit Anna's note: the form is filled, delete is offered, and the saved note goes last.
        driver.tapRow(list(activity), 0);
        assertEquals("Edit note", ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString());
        assertEquals("first smile", ((EditText) activity.findViewById(R.id.fragment_note_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_note).getVisibility());
        // A note that already has a baby hides the assign icon.
        assertEquals(View.GONE, activity.findViewById(R.id.appbar_babynote_icon).getVisibility());
        write(activity, "Big smile", "first smile");
        assertEquals("Note updated", ShadowToast.getTextOfLatestToast());
        // The saved edit moves Anna's note to the end of the list.
        assertEquals(Arrays.asList("Loose", "Crawl", "Gone", "Big smile"), texts(list(activity), R.id.note_item_subtitle));

        // Delete Ben's note after confirming.
        driver.tapRow(list(activity), 1);
        activity.findViewById(R.id.delete_note).performClick();
        driver.settle();
        driver.dialogButton(R.id.six_dialog_action_positive);
        assertEquals("Note removed", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.currentFragment() instanceof FragmentListNotes);
        assertEquals(Arrays.asList("Loose", "Gone", "Big smile"), texts(list(activity), R.id.note_item_subtitle));
        // Three notes remain in memory, matching the list.
        assertEquals(3, App.get().memory().getNotes().size());
    }

    /** An unassigned note is given to a baby through the app bar's baby-note icon. */
    @Test
    public void assignUnassignedNote() {
        Activity activity = start();
        Note loose = note(null, "Loose", "no baby yet");
        driver.openDrawerItem(3);
        // No baby has notes yet: there is nothing to export.
        openFabMenu(activity);
        // The export button is hidden until some baby has notes.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_share_notes).getVisibility());

        driver.tapRow(list(activity), 0);
        // The assign icon shows only because this note has no baby.
        View icon = activity.findViewById(R.id.appbar_babynote_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        driver.settle();
        ListView babies = ShadowDialog.getLatestDialog().findViewById(R.id.six_list_dialog_listview);
        // Row 1 is Ben, and the note's stored baby id changes on the tap.
        driver.tapRow(babies, 1);
        assertEquals(boy.getUuid(), App.get().memory().getNoteById(loose.getId()).getBabyId());

        driver.back();
        // Ben's name replaces "Unassigned" after returning to the list.
        assertEquals(Arrays.asList("Ben"), texts(list(activity), R.id.note_item_title));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_list_notes_assign).getVisibility());
        openFabMenu(activity);
        // Ben now has a note, so export is offered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_share_notes).getVisibility());
    }

    /**
     * One baby's notes are written to "<external storage>/<app name>/<baby>.html" and the file
     * is offered to other apps with ACTION_SEND.
     */
    @Test
    public void exportOneBabysNotes() throws Exception {
        Activity activity = start();
        note(girl.getUuid(), "Smile", "first smile");
        note(null, "Loose", "no baby yet");
        note(boy.getUuid(), "Crawl", "crawled <fast> & far");
        note(boy.getUuid(), "Stand", "stood up");
        driver.openDrawerItem(3);

        openFabMenu(activity);
        activity.findViewById(R.id.fab_share_notes).performClick();
        driver.settle();
        // Export first asks for storage permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code is read back from the shadow, so the replayed answer matches the
        // request made.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        driver.settle();
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getItems().size());
        // Position 1 is chosen; the file checked below is Ben's.
        choice.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        choice.getActionButton(DialogAction.POSITIVE).performClick();
        driver.settle();

        // The file holds Ben's header (name, due date, picture) and his notes only, escaped.
        File file = new File(Environment.getExternalStorageDirectory(), "Baby Leaps/Ben.html");
        String html = FileUtils.readFileToString(file, "UTF-8");
        assertTrue(html.startsWith("<!DOCTYPE html>") && html.endsWith("</html>"));
        String due = Helper.getDateFormatter().format(boy.getJavaDate());
        // The header shows the name in an h1 with Ben's due date right after it.
        assertTrue(html.contains(">Ben</h1><p>" + due + "</p>"));
        // The picture is embedded inline as a JPEG data URI, so the file stands alone.
        assertTrue(html.contains("<img class=\"avatar\" alt=\"\" src=\"data:image/jpeg;base64,/9j/"));
        String date = App.get().getDateFormatterMonth().format(new Date());
        // The note body is HTML-escaped: <, > and & become &lt;, &gt; and &amp;.
        assertTrue(html.contains("<h2>Crawl</h2><p class=\"date\">Date: " + date + "</p><p class=\"content\">crawled &lt;fast&gt; &amp; far</p>"));
        assertTrue(html.contains("<h2>Stand</h2>"));
        // Anna's note and the unassigned one are left out.
        assertFalse(html.contains("Smile") || html.contains("Loose"));

        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI and not a file path.
        assertEquals("content://org.priroro.apps.provider/notes_export/Ben.html", stream.toString());
    }

    /** Anna (60 days) and Ben (33 days) stored, then the app started through the tutorial. */
    private Activity start() {
        // Anna is 60 days old and Ben 33.
        girl = AppDriver.storeBaby("Anna", true, 60);
        boy = AppDriver.storeBaby("Ben", false, 33);
        return driver.launchPastTutorial();
    }

    /** Stores a note as FragmentNote saves it: for a baby, or with no baby (null). */
    private static Note note(String babyId, String title, String content) {
        // The cast picks the String constructor for a note without a baby.
        Note note = babyId == null ? new Note((String) null) : new Note(0, false, babyId);
        note.setTitle(title);
        note.setContent(content);
        // Stored straight into memory, so the list shows the note without going through the form.
        App.get().memory().addNote(note);
        return note;
    }

    /**
     * Fills both form fields and saves. Callers read the resulting toast and screen afterwards.
     */
    private void write(Activity activity, String title, String text) {
        ((EditText) activity.findViewById(R.id.fragment_note_title)).setText(title);
        ((EditText) activity.findViewById(R.id.fragment_note_text)).setText(text);
        activity.findViewById(R.id.save).performClick();
        driver.settle();
    }

    /** Opens the add/export menu, as its round button does. */
    private void openFabMenu(Activity activity) {
        ((FloatingActionMenu) activity.findViewById(R.id.fab_menu_notes)).open(false);
        // Settling lets the menu's buttons reach their shown or hidden state before it is read.
        driver.settle();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.fragment_list_notes_listview);
    }

    /**
     * Builds every row from the adapter, so rows off screen are read too.
     */
    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** A baby whose photo file is gone is exported with the header picture instead. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exportWithPhotoFileGone() throws Exception {
        Activity activity = start();
        boy.initImageVariables();
        // Stored again, so the export reads the changed baby and not the copy start() saved.
        App.get().memory().updateBaby(boy);
        note(boy.getUuid(), "Crawl", "crawled");
        driver.openDrawerItem(3);

        openFabMenu(activity);
        activity.findViewById(R.id.fab_share_notes).performClick();
        driver.settle();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        driver.settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        driver.settle();

        String html = FileUtils.readFileToString(new File(Environment.getExternalStorageDirectory(), "Baby Leaps/Ben.html"), "UTF-8");
        // An inline JPEG is still written, now from the header picture.
        assertTrue(html.contains("<img class=\"avatar\" alt=\"\" src=\"data:image/jpeg;base64,/9j/"));
    }
}
