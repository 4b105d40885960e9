/*
 * Drives the app end to end under Robolectric through AppDriver, from launch past the tutorial to
 * the add form, the This week screen and the profile list, and checks both the UI and what
 * App.get().memory() holds. Each test seeds babies and notes straight into memory before
 * launching, then acts through clicks, dialogs and activity results it answers itself. Image loads
 * and dialogs finish later, so results are read only after driver.settle or AppDriver.waitFor.
 * Every screen helper reads the main field, so a test must launch before calling them.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.events.EventRemoveBaby;
import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentListBabies;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Baby profiles from the app's start: add with a camera or gallery photo, the list of
 * profiles, edit, and delete from This week and from My profiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabyProfilesTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Set by each test from launchPastTutorial, or from driver.settle after a recreate, and read
     * by every screen helper below.
     */
    private Activity main;

    @Before
    public void setUp() {
        // On a device DCIM lies in the external storage root that the FileProvider's external-path
        // names; Robolectric keeps the two apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void addBabyWithCameraPhoto() throws Exception {
        // With no babies stored the app opens on the add form, which the next assertion relies on.
        main = driver.launchPastTutorial();
        assertTrue(driver.currentFragment() instanceof FragmentAddBaby);

        // An empty name, then a missing due date, is refused with the form's message.
        driver.click(R.id.save);
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edittext_firstname)).setText("Anna");
        // With a name but still no due date the same message comes back, and nothing has been
        // stored yet.
        driver.click(R.id.save);
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
        assertTrue(App.get().memory().getBabies().isEmpty());

        // A due date 40 days in the past makes the baby 40 days old, which getDaysOld is later
        // checked against.
        pickDueDate(-40);
        // Registers a handler for ACTION_IMAGE_CAPTURE so the capture intent resolves; item 0 of
        // the photo menu takes a picture.
        installCameraApp();
        chooseFromPhotoMenu(0);
        // The camera needs the camera and storage permissions: explanation, then the system's
        // request, answered here as the user granting both.
        driver.dialogButton(R.id.six_dialog_action_positive);
        // Robolectric records the request instead of showing a system prompt, so the test grants
        // on the shadow application and then calls onRequestPermissionsResult itself with one
        // result per permission.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The capture intent names an EXTRA_OUTPUT uri; the test writes a 40x30 red JPEG there, as
        // a camera app would, and returns RESULT_OK with no data intent.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            image(40, 30, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        driver.settle();
        // The photo reaches the ImageView later, so the test polls until its drawable shows red
        // instead of asserting at once.
        AppDriver.waitFor(() -> shows(main.findViewById(R.id.baby_photo), Color.RED));

        driver.click(R.id.save);
        // Saving asks about the calendar; the added toast is already shown by then, and the
        // negative button declines and moves on.
        waitForDialog(R.string.calendar_add_message);
        assertEquals("Anna has been added.", ShadowToast.getTextOfLatestToast());
        driver.dialogButton(R.id.six_dialog_action_negative);

        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
        // The expected counter text for a 40-day-old baby, newline included.
        assertEquals("12 days\nuntil the next leap", driver.text(R.id.baby_leap_counter));
        Baby anna = App.get().memory().getBabies().get(0);
        assertEquals("Anna", anna.getName());
        assertTrue(anna.isGirl());
        assertEquals(40, anna.getDaysOld());
        assertTrue(shows(BitmapFactory.decodeFile(anna.getFullImagePath()), Color.RED));
        // The raw image keeps the capture's 40-pixel width, while the full image is checked only
        // by colour.
        Bitmap original = BitmapFactory.decodeFile(anna.getRawImagePath());
        assertEquals(40, original.getWidth());
        // The capture must leave no six folder in public DCIM.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "six").exists());
    }

    @Test
    public void addBabyFromGalleryAndListBoth() throws Exception {
        // Anna is stored before launch, so the add form is reached from the app bar instead of
        // opening on its own.
        AppDriver.storeBaby("Anna", true, 40);
        main = driver.launchPastTutorial();
        driver.click(R.id.appbar_add_child);
        ((EditText) main.findViewById(R.id.edittext_firstname)).setText("Ben");
        // Selects boy, which isGirl later confirms as false.
        driver.click(R.id.boy_container);
        pickDueDate(5);
        installCameraApp();
        chooseFromPhotoMenu(1);

        // The app wraps its GET_CONTENT intent in a chooser, so the real pick intent is read from
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked PNG lives in the cache dir and is handed back as a FileProvider content uri,
        // so the app must read it through the content resolver.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            image(30, 50, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri content = FileProvider.getUriForFile(main, "org.priroro.apps.provider", picked);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(content));
        driver.settle();
        AppDriver.waitFor(() -> shows(main.findViewById(R.id.baby_photo), Color.BLUE));

        driver.click(R.id.save);
        waitForDialog(R.string.calendar_add_message);
        driver.dialogButton(R.id.six_dialog_action_negative);

        // With two babies the app returns to the list instead of This week; rows follow storage
        // order, Anna first.
        assertTrue(driver.currentFragment() instanceof FragmentListBabies);
        ListView list = main.findViewById(R.id.fragment_list_babies_listview);
        assertEquals(2, list.getCount());
        assertEquals("Anna", rowText(list, 0, R.id.name));
        assertEquals("12 days until the next leap", rowText(list, 0, R.id.until_text));
        assertEquals("Ben", rowText(list, 1, R.id.name));
        assertEquals("36 days until the next leap", rowText(list, 1, R.id.until_text));
        Baby ben = App.get().memory().getBabies().get(1);
        assertFalse(ben.isGirl());
        assertTrue(shows(BitmapFactory.decodeFile(ben.getFullImagePath()), Color.BLUE));
        // The raw copy must match the picked file byte for byte, while the full image is checked
        // only by colour.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(ben.getRawImagePath()).toPath()));

        // Picking a profile opens its This week screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        // Settling after the click lets the fragment change before currentFragment is read.
        driver.settle();
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
        assertEquals("Ben", driver.text(R.id.baby_name));
    }

    @Test
    public void editBabyAndClearPhoto() throws Exception {
        // Ben gets image paths from initImageVariables and red PNGs at both, then updateBaby
        // stores those paths before launch.
        Baby stored = AppDriver.storeBaby("Ben", false, 33);
        stored.initImageVariables();
        writeImage(new File(stored.getFullImagePath()), Color.RED);
        writeImage(new File(stored.getRawImagePath()), Color.RED);
        App.get().memory().updateBaby(stored);
        main = driver.launchPastTutorial();
        // The expected counter for a 33-day-old baby, which is still inside a leap.
        assertEquals("5 days\nuntil the end of the leap", driver.text(R.id.baby_leap_counter));

        // Touching the photo on This week opens a list whose item 0 opens the edit form, filled
        // from the stored baby.
        driver.touch(main.findViewById(R.id.photo_container));
        chooseFromList(0);
        assertEquals("Ben", driver.text(R.id.edittext_firstname));
        // The due date field shows the stored date through the same formatter the app uses.
        assertEquals(Helper.getDateFormatter().format(stored.getJavaDate()), driver.text(R.id.edittext_duedate));
        assertTrue(main.findViewById(R.id.boy_container).isSelected());
        AppDriver.waitFor(() -> shows(main.findViewById(R.id.baby_photo), Color.RED));

        ((EditText) main.findViewById(R.id.edittext_firstname)).setText("Benjamin");
        driver.click(R.id.girl_container);
        installCameraApp();
        // Item 2 of the photo menu clears the image before saving.
        chooseFromPhotoMenu(2);
        driver.click(R.id.save);
        // An update asks no calendar question, so waiting for This week is enough.
        AppDriver.waitFor(() -> driver.currentFragment() instanceof FragmentThisWeek);
        assertEquals("Benjamin has been updated.", ShadowToast.getTextOfLatestToast());

        assertEquals("Benjamin", driver.text(R.id.baby_name));
        List<Baby> babies = App.get().memory().getBabies();
        assertEquals(1, babies.size());
        Baby edited = babies.get(0);
        // Editing keeps the uuid and timestamp and replaces the entry, so one baby remains;
        // clearing the photo nulls the full path and deletes the raw file.
        assertEquals(stored.getUuid(), edited.getUuid());
        assertTrue(edited.isGirl());
        assertEquals(stored.getUnixTimeStamp(), edited.getUnixTimeStamp());
        assertNull(edited.getFullImagePath());
        assertFalse(new File(stored.getRawImagePath()).exists());
    }

    @Test
    public void deleteFromMyProfilesAndFromThisWeekRemovesNotes() throws Exception {
        Baby anna = AppDriver.storeBaby("Anna", true, 40);
        Baby ben = AppDriver.storeBaby("Ben", false, 5);
        App.get().memory().addNote(new Note(anna.getUuid()));
        App.get().memory().addNote(new Note(ben.getUuid()));
        // Two babies, each with one note, so launch opens My profiles.
        main = driver.launchPastTutorial();

        // My profiles: the warning names the baby whose notes go too.
        ListView list = main.findViewById(R.id.fragment_list_babies_listview);
        // Row 0 is Anna; its delete button opens a confirmation naming her.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        driver.settle();
        assertEquals("Deleting the profile of Anna also removes all notes assigned to her. Are you sure?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.six_dialog_message)).getText().toString());
        driver.dialogButton(R.id.six_dialog_action_positive);
        // Confirming updates the list in place and takes only Anna's notes.
        assertEquals(1, list.getCount());
        assertEquals("Ben", rowText(list, 0, R.id.name));
        assertFalse(App.get().memory().hasAssignedNotes(anna.getUuid()));
        assertTrue(App.get().memory().hasAssignedNotes(ben.getUuid()));

        // This week: the profile goes, and its notes with it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Ben's This week screen must be showing before its photo is touched.
        driver.settle();
        driver.touch(main.findViewById(R.id.photo_container));
        // Item 1 of the This week photo list deletes; with the last profile gone the app falls
        // back to the add form.
        chooseFromList(1);
        driver.dialogButton(R.id.six_dialog_action_positive);
        assertTrue(driver.currentFragment() instanceof FragmentAddBaby);
        assertTrue(App.get().memory().getBabies().isEmpty());
        assertFalse(App.get().memory().hasAssignedNotes(ben.getUuid()));
    }

    // --- the app and its screens

    private static String rowText(ListView list, int row, int id) {
        // getChildAt counts only laid-out rows, which covers every row in these short lists.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Opens the date picker, sets it to today plus the offset and confirms; Calendar.add rolls
     * over months and years, so -40 may land in an earlier month or year.
     */
    private void pickDueDate(int daysFromToday) {
        driver.click(R.id.edittext_duedate);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The click has just opened the picker, so it is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
    }

    /**
     * Take picture / choose picture / clear image. The looper is not run, so that the gallery
     * intent stays for the test to answer.
     */
    private void chooseFromPhotoMenu(int item) {
        // Touch without settling, as the method comment explains, before the item is picked.
        driver.touch(main.findViewById(R.id.photo_container));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /**
     * Like chooseFromPhotoMenu but settles, for items whose dialog or screen the test reads at
     * once.
     */
    private void chooseFromList(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        driver.settle();
    }

    /**
     * Polls until the latest dialog is showing with the given text; the null checks cover the time
     * before any dialog exists or one without a message view.
     */
    private void waitForDialog(int messageId) {
        String message = main.getString(messageId);
        AppDriver.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView view = dialog == null ? null : dialog.findViewById(R.id.six_dialog_message);
            return view != null && dialog.isShowing() && message.equals(view.getText().toString());
        });
    }

    // --- test data

    private void installCameraApp() {
        // A ResolveInfo with only package and class names is enough for the shadow package manager
        // to report a handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    private static Bitmap image(int width, int height, int color) {
        // Every pixel, the centre one included, is the given colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void writeImage(File file, int color) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A 20x20 PNG, so the colour is stored without loss.
            image(20, 20, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean shows(View view, int color) {
        // False while no drawable is set, so waitFor keeps polling as the image loads.
        return ((ImageView) view).getDrawable() != null && shows(Helper.drawableToBitmap(((ImageView) view).getDrawable()), color);
    }

    /** The centre pixel is the colour, give or take JPEG/WEBP loss. */
    private static boolean shows(Bitmap bitmap, int color) {
        // Each channel may be off by at most 15; a JPEG red decoded as (250, 3, 0) passes against
        // (255, 0, 0) since 5, 3 and 0 are all under 16.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    /** A remove event on My profiles, once confirmed, takes the baby's notes too. */
    @Test
    public void deleteByRemoveEventRemovesNotes() {
        Baby anna = AppDriver.storeBaby("Anna", true, 40);
        AppDriver.storeBaby("Ben", false, 5);
        App.get().memory().addNote(new Note(anna.getUuid()));
        // Two babies, so launch shows My profiles, where the event is posted.
        main = driver.launchPastTutorial();

        // Posting on the app's event bus leads to the same confirmation as the delete button.
        App.get().eventBus().post(new EventRemoveBaby(anna.getUuid()));
        driver.settle();
        driver.dialogButton(R.id.six_dialog_action_positive);
        assertEquals(1, App.get().memory().getBabies().size());
        // Anna's note was the only note, so the list must be empty.
        assertTrue(App.get().memory().getNotes().isEmpty());
    }

    /** The calendar question shown again after the screen turns still leads on from the new baby. */
    @Test
    public void calendarQuestionAfterTurningMovesOn() {
        main = driver.launchPastTutorial();
        ((EditText) main.findViewById(R.id.edittext_firstname)).setText("Anna");
        pickDueDate(-40);
        driver.click(R.id.save);
        waitForDialog(R.string.calendar_add_message);

        // The calendar question must come back on the new activity; settle returns that activity,
        // so main is replaced before waitForDialog reads strings from it.
        main.recreate();
        main = driver.settle();
        waitForDialog(R.string.calendar_add_message);
        driver.dialogButton(R.id.six_dialog_action_negative);
        assertTrue(driver.currentFragment() instanceof FragmentThisWeek);
        // The recreate must not store the baby twice.
        assertEquals(1, App.get().memory().getBabies().size());
    }
}
