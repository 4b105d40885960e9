/*
 * Runs Settings' backup and restore with driveFolder as the remote side: backup uploads a zip of
 * babies.json and notes.json plus each avatar file by name, and restore downloads them and
 * replaces the stored babies and notes. Each test seeds memory through addBaby or writes files
 * into driveFolder directly, then openBackup launches the app and waits out the progress dialog.
 * Confirm and result dialogs are awaited and answered through SettingsHelper. A failed restore
 * must leave the stored data as it was.
 */
package com.quasatra.seven;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, "Backup and restore", with the Drive stand-in's folder as the user's Drive.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Set by openBackup; null until a test calls it.
     */
    private Activity activity;
    /**
     * Tests read this folder to check uploads and write into it to plant earlier backups.
     */
    private File driveFolder;

    @Before
    public void setUp() {
        // Storage permission granted and the GDPR check marked done up front, so no prompt
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.get().memory().setGDPRChecked();
        driveFolder = new File(App.get().getFilesDir(), "drive-standin/" + App.get().getString(R.string.app_name));
    }

    @Test
    public void backupThenRestore() throws Exception {
        Baby anna = addBaby("Anna");
        Baby ben = addBaby("Ben");
        openBackup();
        View restore = activity.findViewById(R.id.restore);
        // Restore starts disabled and is enabled once the backup finishes, which waitFor polls
        // for.
        assertFalse(restore.isEnabled());

        activity.findViewById(R.id.backup).performClick();
        confirm(R.string.backup_alert);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_successful)).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitFor(restore::isEnabled);

        // Drive holds the zip of both lists and each avatar, named after its file.
        assertEquals(new TreeSet<>(Arrays.asList("backup.zip", anna.getImageFileName(), ben.getImageFileName())),
                new TreeSet<>(Arrays.asList(driveFolder.list())));
        // Each avatar holds its baby's name as text, so reading it back shows which file went
        // where.
        assertEquals("Ben", FileUtils.readFileToString(new File(driveFolder, ben.getImageFileName()), "UTF-8"));
        Map<String, String> zip = unzip(new File(driveFolder, "backup.zip"));
        assertEquals(new TreeSet<>(Arrays.asList("babies.json", "notes.json")), zip.keySet());
        // The lists keep storage order: Ben second among babies, Anna's note first.
        assertEquals("Ben", new Gson().fromJson(zip.get("babies.json"), Baby[].class)[1].getName());
        assertEquals("Anna smiles", new Gson().fromJson(zip.get("notes.json"), Note[].class)[0].getTitle());
        // After upload the local root dir is empty and no zip remains.
        assertEquals(0, new File(App.get().getRootDir()).list().length);
        assertFalse(new File(App.get().getBackupZip()).exists());

        // After the backup Ben is removed and Anna gets a second note; restoring must bring back
        // exactly two babies and two notes, so notes are replaced, not merged.
        App.get().memory().removeBaby(ben.getUuid());
        App.get().memory().addNote(new Note(0, false, anna.getUuid()));
        restore.performClick();
        confirm(R.string.backup_alert_restore);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_restore_successful));

        assertEquals(Arrays.asList("Anna", "Ben"), App.get().memory().getBabyNames());
        assertEquals(2, App.get().memory().getNotes().size());
        assertEquals("Ben smiles", App.get().memory().getNotes().get(1).getTitle());
        assertEquals("Ben", FileUtils.readFileToString(new File(ben.getFullImagePath()), "UTF-8"));
    }

    /**
     * A Drive folder without the zip (a backup stopped before its upload) says the restore failed;
     * a backup made on another device, with other avatar paths, is restored with the paths of the
     * downloaded avatars, and replaces the notes too.
     */
    @Test
    public void restoreWithoutZipThenFromAnotherDevice() throws Exception {
        // Anna is local with her note; Ben exists only remotely, with a full path from another
        // device and an avatar but no zip.
        addBaby("Anna");
        Baby ben = new Baby();
        ben.setName("Ben");
        ben.initImageVariables();
        ben.setFullImagePath("/data/user/10/org.priroro.apps/files/avatars/" + ben.getImageFileName());
        driveFolder.mkdirs();
        FileUtils.writeStringToFile(new File(driveFolder, ben.getImageFileName()), "Ben", "UTF-8");
        openBackup();
        View restore = activity.findViewById(R.id.restore);

        restore.performClick();
        confirm(R.string.backup_alert_restore);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_something_went_wrong)).getActionButton(DialogAction.POSITIVE).performClick();
        // Without backup.zip the restore fails and local data stays: one baby, one note.
        assertEquals(Arrays.asList("Anna"), App.get().memory().getBabyNames());
        assertEquals(1, App.get().memory().getNotes().size());

        // Now a zip with only Ben and no notes; restore replaces both lists, so Anna and her note
        // go.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(driveFolder, "backup.zip")))) {
            zip.putNextEntry(new ZipEntry("babies.json"));
            zip.write(new Gson().toJson(Arrays.asList(ben)).getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("notes.json"));
            zip.write("[]".getBytes("UTF-8"));
        }
        restore.performClick();
        confirm(R.string.backup_alert_restore);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_restore_successful));
        assertEquals(Arrays.asList("Ben"), App.get().memory().getBabyNames());
        assertEquals(0, App.get().memory().getNotes().size());
        String avatar = App.get().memory().getBaby(ben.getUuid()).getFullImagePath();
        // The stored path becomes this device's avatar dir plus the file name, not the path
        // written in the json.
        assertEquals(App.get().getAvatarDirPath() + ben.getImageFileName(), avatar);
        assertEquals("Ben", FileUtils.readFileToString(new File(avatar), "UTF-8"));
    }

    private void openBackup() {
        AppDriver driver = new AppDriver();
        activity = driver.launchPastTutorial();
        // Every call launches a fresh activity before opening settings item 5.
        SettingsHelper.openSettingsItem(driver, 5);
        // "Please wait" until Drive is connected and the backup's size is known.
        final Dialog progress = ShadowDialog.getLatestDialog();
        AppDriver.waitFor(() -> !progress.isShowing());
    }

    private void confirm(int message) {
        SettingsHelper.waitForDialog(activity.getString(message)).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** A baby as the add screen stores it, with an avatar file and one note. */
    private static Baby addBaby(String name) throws Exception {
        Baby baby = new Baby();
        baby.setName(name);
        // The timestamp is 100 AppDriver.DAY units before now.
        baby.setUnixTimeStamp(System.currentTimeMillis() - 100 * AppDriver.DAY);
        baby.initImageVariables();
        // initImageVariables fills the avatar path; the file's text is the name, so tests can tell
        // avatars apart.
        FileUtils.writeStringToFile(new File(baby.getFullImagePath()), name, "UTF-8");
        App.get().memory().addBaby(baby);
        Note note = new Note(0, false, baby.getUuid());
        note.setTitle(name + " smiles");
        App.get().memory().addNote(note);
        return baby;
    }

    private static Map<String, String> unzip(File file) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Each entry is read to its end as UTF-8; an entry with a repeated name overwrites
                // the earlier one.
                entries.put(entry.getName(), IOUtils.toString(in, "UTF-8"));
            }
        }
        return entries;
    }

    /**
     * A backup zip with a folder ahead of the lists restores the folder and the lists; the next
     * backup leaves the folder out of its zip, which opens whole.
     */
    @Test
    public void restoreAZipWithAFolderThenBackUpAgain() throws Exception {
        addBaby("Anna");
        Baby ben = new Baby();
        ben.setName("Ben");
        ben.initImageVariables();
        driveFolder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(driveFolder, "backup.zip")))) {
            // A directory entry and a file inside it, ahead of the lists; restore must unpack both
            // under the root dir.
            zip.putNextEntry(new ZipEntry("extra/"));
            zip.putNextEntry(new ZipEntry("extra/readme.txt"));
            zip.write("hello".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("babies.json"));
            zip.write(new Gson().toJson(Arrays.asList(ben)).getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("notes.json"));
            zip.write("[]".getBytes("UTF-8"));
        }
        openBackup();

        activity.findViewById(R.id.restore).performClick();
        confirm(R.string.backup_alert_restore);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_restore_successful)).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Arrays.asList("Ben"), App.get().memory().getBabyNames());
        // The extra file lands under the root dir at its zip path.
        assertEquals("hello", FileUtils.readFileToString(new File(App.get().getRootDir(), "extra/readme.txt"), "UTF-8"));

        activity.findViewById(R.id.backup).performClick();
        confirm(R.string.backup_alert);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_successful));
        // The next backup packs only the two lists despite the extra folder in the root dir, and
        // ZipFile opening it shows the zip is complete.
        try (ZipFile zip = new ZipFile(new File(driveFolder, "backup.zip"))) {
            TreeSet<String> names = new TreeSet<>();
            zip.stream().forEach(entry -> names.add(entry.getName()));
            assertEquals(new TreeSet<>(Arrays.asList("babies.json", "notes.json")), names);
        }
    }

    @Test
    public void restoreOfAZipThatCannotBeUnpackedKeepsTheBabies() throws Exception {
        addBaby("Anna");
        driveFolder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(driveFolder, "backup.zip")))) {
            // One entry inside a folder and no lists; restore reports failure and Anna stays.
            zip.putNextEntry(new ZipEntry("photos/anna.jpg"));
            zip.write(1);
        }
        openBackup();

        activity.findViewById(R.id.restore).performClick();
        confirm(R.string.backup_alert_restore);
        SettingsHelper.waitForDialog(activity.getString(R.string.backup_something_went_wrong));
        assertEquals(Arrays.asList("Anna"), App.get().memory().getBabyNames());
    }
}
