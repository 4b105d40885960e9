/*
 * Backs up the babies and notes held in App memory to Google Drive and restores them from it.
 * setupData shows a blocking progress dialog and connects the Drive helper, with this fragment as
 * both its completion listener and its connection-failure listener. On a successful connection,
 * onComplete reads the stored backup's info, fills the date and size labels, enables the buttons
 * and hides the dialog. A backup writes both lists as JSON under the root dir, uploads each baby
 * image and a zip of the root dir. A restore downloads and unzips that zip, parses the JSON back
 * and downloads each baby's image. Every wait is wrapped in showProgressDialog and
 * hideProgressDialog, which also lock and unlock the screen orientation.
 */
package com.quasatra.seven.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.GoogleDriveFile;
import com.quasatra.seven.util.GoogleDriveHelper;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class FragmentBackup extends ParentFragment implements
        GoogleDriveHelper.GoogleDriveListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Name that restoreData asks the helper to download; the backup uploads the file at App's
     * backup zip path, so that upload must land under this name for a restore to find it.
     */
    public static final String                  BACKUP_FILENAME  = "backup.zip";
    public static final String TAG = "BackupActivity";
    /**
     * Appended straight to the root dir string, both when written for a backup and when read back
     * after unzipping.
     */
    private static final String                 JSON_BABIES      = "babies.json";
    private static final String                 JSON_NOTES       = "notes.json";
    /**
     * Passed to startResolutionForResult in onConnectionFailed and matched again in
     * onActivityResult.
     */
    private static final int                    REQUEST_CODE_SIGN_IN = 3123;

    private GoogleDriveHelper                   googleDriveHelper;
    /**
     * Built and shown once in setupData, then reused by showProgressDialog and hideProgressDialog
     * for every later backup or restore.
     */
    private MaterialDialog                      progressDialog;
    /**
     * Read from App memory in setupData; backupData serialises these fields and uploads their
     * images.
     */
    private List<Baby>                          babies;
    private List<Note>                          notes;

    @BindView(R.id.backup_date) TextView                        mBackupDateText;
    @BindView(R.id.backup_size) TextView                        mBackupSizeText;
    @BindView(R.id.backup) TextView backupButton;
    @BindView(R.id.restore) TextView restoreButton;

    public static FragmentBackup newInstance() {
        return new FragmentBackup();
    }

    @Override
    public void setScreenName() {
        screenName = "Backup";
    }

    @Override
    public void setTitle() {
        title = findString(R.string.backup_menu_title);
    }

    @Override
    public void setupData(@Nullable Bundle state) {
        super.setupData(state);

        // Shown before the helper connects, and kept up until onComplete or onConnectionFailed
        // hides it.
        progressDialog = new MaterialDialog.Builder(fragmentContext)
                .content(R.string.please_wait)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .show();

        // Placeholder values stay in the labels until the backup info arrives in onComplete.
        mBackupDateText.setText(String.format(getString(R.string.backup_created_at), " "));
        mBackupSizeText.setText(String.format(getString(R.string.backup_size), "0"));
        babies = App.get().memory().getBabies();
        notes = App.get().memory().getNotes();
        googleDriveHelper = GoogleDriveHelper.with(fragmentContext, this, this);
    }

    /**
     * Connection result from the helper; it is also called with true after a backup upload so that
     * the labels are refreshed. On success, restore is enabled only for a non-zero size: a
     * reported size of 0 leaves restore disabled while backup is enabled. The progress dialog is
     * hidden only after the info arrives.
     */
    @Override
    public void onComplete(boolean success) {
        if (success) {
            googleDriveHelper.getBackupInfo(new GoogleDriveHelper.InfoListener() {
                @Override
                public void onInfo(Date date, long size, boolean exists) {
                    mBackupDateText.setText(
                            String.format(findString(R.string.backup_created_at),
                                    Helper.getBackupDateTimeFormatted(fragmentContext, date.getTime()))
                    );
                    mBackupSizeText.setText(
                            String.format(getString(R.string.backup_size),
                                    Helper.getHumanReadableFileSize(fragmentContext, size))
                    );
                    restoreButton.setEnabled(size != 0);
                    backupButton.setEnabled(true);
                    hideProgressDialog();
                }
            });
        } else {
            hideProgressDialog();
            showMessage(R.string.backup_cant_connect_drive_android);
        }
    }

    private void showMessage(int messageId) {
        Toast.makeText(fragmentContext, findString(messageId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Steps run in this order: write JSON, call deleteAll on Drive, start the image uploads, zip,
     * upload the zip. The zip must come after the JSON writes so that it contains them.
     */
    private void backupData() {
        showProgressDialog();
        // Short-circuits: if the babies file fails to write, the notes file is not attempted.
        if (!saveToJsonFile(babies, getJsonFilePath(JSON_BABIES))
                || !saveToJsonFile(notes, getJsonFilePath(JSON_NOTES))) {
            hideProgressDialog();
            Log.e(TAG, "Something went wrong while writing list to file.");
            showMessage(R.string.backup_something_went_wrong);
            return; // Avoid zipping if error occurs while writing.
        }

        // The rest of the backup runs inside this callback whatever its success flag says.
        googleDriveHelper.deleteAll(new GoogleDriveHelper.GoogleDriveListener() {
            @Override
            public void onComplete(boolean success) {
                // Image uploads are started without waiting for them, and their results are only
                // logged, so the zip upload and its result dialog do not depend on them.
                for (Baby baby : babies) {
                    if (Helper.checkIfStringIsValid(baby.getFullImagePath())) {
                        googleDriveHelper.upload(
                                new GoogleDriveFile(baby.getFullImagePath(), "image/jpeg"),
                                new GoogleDriveHelper.GoogleDriveListener() {
                                    @Override
                                    public void onComplete(boolean success) {
                                        SLog.d(TAG, "upload of baby image successful.");
                                    }
                                }
                        );
                    }
                }

                // The zip is built after the JSON files are written, so it contains them. A zip
                // that could not be completed is not uploaded.
                if (!GoogleDriveHelper.zipFolder(App.get().getRootDir(), App.get().getBackupZip())) {
                    hideProgressDialog();
                    showMessage(R.string.backup_something_went_wrong);
                    return;
                }
                googleDriveHelper.upload(
                        new GoogleDriveFile(App.get().getBackupZip(), "application/zip"),
                        new GoogleDriveHelper.GoogleDriveListener() {
                            @Override
                            public void onComplete(final boolean success) {
                                // The result dialog and the file deletion are posted to the main
                                // thread, since the dialog touches views.
                                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                                    @Override
                                    public void doInUIThread() {
                                        String message = getString(success ? R.string.backup_successful : R.string.backup_something_went_wrong);

                                        new MaterialDialog.Builder(fragmentContext)
                                                .title(getString(R.string.backup_menu_title))
                                                .content(message)
                                                .positiveText(R.string.OK)
                                                .build()
                                                .show();
                                        // The local zip and both JSON files are removed once the
                                        // upload result is known, whether it succeeded or not.
                                        // onComplete(true) then re-reads the backup info, which
                                        // refreshes the labels and hides the progress dialog.
                                        new File(App.get().getBackupZip()).delete();
                                        new File(App.get().getRootDir()+ JSON_BABIES).delete();
                                        new File(App.get().getRootDir()+ JSON_NOTES).delete();
                                        getInstance().onComplete(true);

                                    }
                                });
                            }
                        });
                // Runs as soon as the uploads have been started, without waiting for their
                // callbacks; any exception is only printed.
                try {
                    googleDriveHelper.getAppFolderFiles().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads the zip and unzips it over the root dir. It then replaces the babies and the
     * notes, and fetches each baby's image.
     */
    private void restoreData() {
        showProgressDialog();
        // Everything below runs in the download callback; a failed download or unzip takes the
        // else branch and only shows the failure message.
        googleDriveHelper.download(BACKUP_FILENAME, new GoogleDriveHelper.ReadFileListener() {
            @Override
            public void onRead(GoogleDriveFile file, boolean success) {
                // A zip that cannot be unpacked is reported as a failure and keeps the stored data.
                if (success && GoogleDriveHelper.unzipFiles(App.get().getRootDir(), file.getFilepath())) {
                    SLog.d(TAG, "download of backup zip successful");
                    // Local lists shadow the fields of the same names, so the fields read in
                    // setupData are left unchanged.
                    final List<Baby> babies        = new ArrayList<>();
                    final List<Note> notes         = new ArrayList<>();

                    // The finally block stores whatever was parsed before an exception. For
                    // example, babies parsed but notes failing still stores the babies together
                    // with an empty notes list. The babies JSON is read without being deleted,
                    // while the notes JSON is deleted after reading.
                    try {
                        babies.addAll(Arrays.asList(
                                new Gson().fromJson(readFile(App.get().getRootDir() + JSON_BABIES, false), Baby[].class)));

                        notes.addAll(Arrays.asList(
                                new Gson().fromJson(readFile(App.get().getRootDir() + JSON_NOTES, true), Note[].class)));
                    } catch(Exception e){
                        e.printStackTrace();
                    } finally {
                        App.get().memory().setBabies(babies);
                        App.get().memory().addNotes(notes);
                    }

                    // These downloads are asynchronous. On success each baby is stored again with
                    // the path its image was downloaded to.
                    for (final Baby baby : babies) {
                        googleDriveHelper.download(baby.getImageFileName(), new GoogleDriveHelper.ReadFileListener() {
                            @Override
                            public void onRead(GoogleDriveFile file, boolean success) {
                                if (success) {
                                    baby.setFullImagePath(file.getFilepath());
                                    App.get().memory().updateBaby(baby);
                                }
                            }
                        });
                    }

                    // The success dialog follows a fixed 2000 ms delay and is not tied to the
                    // image downloads, which may still be running.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showRestoreDialog(getString(R.string.backup_restore_successful));
                        }
                    }, 2000);
                } else {
                    showRestoreDialog(getString(R.string.backup_something_went_wrong));
                }
                // Runs after both the success and the failure branch.
                try {
                    googleDriveHelper.getAppFolderFiles().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hiding the progress dialog here also unlocks the orientation, on the main thread, before the
     * message is shown.
     */
    private void showRestoreDialog(final String message) {
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {
                hideProgressDialog();


                new MaterialDialog.Builder(fragmentContext)
                        .title(getString(R.string.backup_menu_title))
                        .content(message)
                        .positiveText(R.string.OK)
                        .build()
                        .show();
            }
        });
    }

    /**
     * Both buttons share this handler; the view id picks the flow.
     */
    @OnClick({R.id.backup, R.id.restore})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.backup:
                startBackup();
                break;
            case R.id.restore:
                startRestore();
                break;
        }
    }

    /**
     * If the helper is not ready, the tap only logs, and nothing is shown to the user. Otherwise
     * the order is storage permission, then a confirmation dialog, then restoreData.
     */
    private void startRestore(){
        if (googleDriveHelper.isReady()) {
            Nammu.askForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    new MaterialDialog.Builder(fragmentContext)
                            .title(getString(R.string.warning))
                            .content(getString(R.string.backup_alert_restore))
                            .positiveText(R.string.Yes)
                            .negativeText(R.string.no)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    restoreData();
                                }
                            })
                            .build()
                            .show();
                }

                @Override
                public void permissionRefused() {
                    permissionRefusedDialog();
                }
            });
        } else {
            SLog.d(TAG, "Google drive helper is not ready!");
        }
    }

    /**
     * Same order as startRestore, but it first checks a fresh read of the babies in memory, while
     * backupData writes the lists read in setupData.
     */
    private void startBackup(){
        if (googleDriveHelper.isReady()) {
            Nammu.askForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    if (Helper.checkIfListIsValid(App.get().memory().getBabies())) {
                        new MaterialDialog.Builder(fragmentContext)
                                .title(getString(R.string.warning))
                                .content(getString(R.string.backup_alert))
                                .positiveText(R.string.Yes)
                                .negativeText(R.string.no)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        backupData();
                                    }
                                })
                                .build()
                                .show();
                    } else {
                        showMessage(R.string.backup_no_data_available);
                    }
                }

                @Override
                public void permissionRefused() {
                    permissionRefusedDialog();
                }
            });
        } else {
            SLog.d(TAG, "Google drive helper is not ready!");
        }
    }

    /**
     * The positive button opens this app's system settings page, where a refused permission can
     * still be granted.
     */
    private void permissionRefusedDialog() {
        new MaterialDialog.Builder(fragmentContext)
                .title(getString(R.string.grant_permission))
                .content(getString(R.string.open_settings))
                .positiveText(R.string.Yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragmentContext.getPackageName(), null));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                })
                .build()
                .show();
    }


    /**
     * After a successful sign-in resolution, this shows again the progress dialog that
     * onConnectionFailed hid. A cancel is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                SLog.d(TAG, "I should be signed in!");
                SLog.d(TAG, "isReady: " + googleDriveHelper.isReady());
                showProgressDialog();
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                SLog.d(TAG, "Something cancelled!");
            }
        }
    }

    /**
     * A resolvable error starts the sign-in resolution, whose result returns through
     * onActivityResult with REQUEST_CODE_SIGN_IN. Otherwise Play services shows its own error
     * dialog.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        hideProgressDialog();

        Log.d(TAG, "ConnectionFailed: " + result.getErrorMessage() + " - toString: " + result.toString() + " - " + result.hasResolution());
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(getActivity(), REQUEST_CODE_SIGN_IN);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                e.printStackTrace();
                showMessage(R.string.backup_something_went_wrong);
            }
        } else {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),
                    result.getErrorCode(), 0).show();
        }
    }

    /**
     * Makes sure the root dir exists before a JSON file is opened in it, and returns the root dir
     * joined to the name by plain concatenation.
     */
    private String getJsonFilePath(String filename) {
        File backupFolder = new File(App.get().getRootDir());
        if (!backupFolder.exists()) backupFolder.mkdirs();
        return App.get().getRootDir() + filename;
    }

    /**
     * Writes the Gson JSON of any object. It returns true only if both the write and the close
     * finish, and false on any exception.
     */
    private boolean saveToJsonFile(Object entries, String filename) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(filename));
            OutputStreamWriter out = new OutputStreamWriter(fos);
            out.write(new Gson().toJson(entries));
            out.close();
            return true;
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds a newline after every line read, so the result always ends with one. On a read error it
     * returns what was read so far, possibly an empty string. With deleteFile set, the file is
     * deleted even if the read failed.
     */
    private String readFile(String fileName, boolean deleteFile){
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName))))) {
            String currentLine;
            while( (currentLine = reader.readLine()) != null){
                sb.append(currentLine).append('\n');
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        if(deleteFile)
            new File(fileName).delete();
        return sb.toString();
    }


    /**
     * The orientation is locked first so that a rotation cannot recreate the fragment while work
     * runs.
     */
    private void showProgressDialog() {
        lockOrientation();
        progressDialog.show();
    }

    /**
     * The orientation is unlocked even when no dialog exists yet.
     */
    private void hideProgressDialog() {
        unlockOrientation();
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Hides the dialog and restores sensor orientation, so neither outlives the visible fragment.
     */
    @Override
    public void onStop() {
        hideProgressDialog();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (googleDriveHelper != null) {
            googleDriveHelper.disconnect();
        }
    }

    /**
     * Locks the current orientation while the progress dialog is shown
     */
    private void lockOrientation() {
        // Any orientation other than landscape, including undefined, is locked to portrait.
        int currentOrientation = fragmentContext.getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lets the sensor choose the orientation again
     */
    private void unlockOrientation() {
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Lets the anonymous callbacks reach the fragment, where this would refer to the inner class.
     */
    private FragmentBackup getInstance() { return this; }

    @Override
    public void setViewBehaviour() {

    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_backup;
    }
}
