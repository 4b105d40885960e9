/*
 * Backs up and restores app files through the Google Drive Android API, inside one Drive folder
 * titled with the app's name. A single shared instance is built by with(), which replaces its API
 * client and connects. On connect, a sync is requested, the folder is looked up by title or
 * created in the root, its id is kept in appFolder, and the connection listener is told the
 * outcome. Upload, download, delete, deleteAll and backup info all need appFolder set first, and
 * each reports through a listener from chained asynchronous result callbacks. Listing stores the
 * folder's metadata buffer on the instance, which download, delete and deleteAll then scan by
 * title. Static helpers zip a folder's direct files into one archive and unzip an archive back
 * into a directory.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.quasatra.seven.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * One shared instance keeps the client, folder id, last listing, delete counter and connection
 * listener, and the asynchronous callbacks read these fields long after the call that started them
 * has returned.
 */
public class GoogleDriveHelper {
    private static final String TAG = "GoogleDriveHelper";
    public static final int RESOLVE_CONNECTION_REQUEST_CODE = 3123;
    /*
    Singleton
     */
    private static GoogleDriveHelper sInstance = null;
    /*
    GoogleApiClient provides the entry point to all Google Play Services functionality.
     */
    private GoogleApiClient mGoogleApiClient;
    /*
    This is folder where all application backups are stored.
     */
    private DriveId appFolder;
    /*
    List of files in application folder.
     */
    private MetadataBuffer mAppFolderFiles;
    /**
     * Countdown of deletions still pending in deleteAll. It is set to the number of listed files
     * and lowered by each per-file callback, and the caller's listener fires when it reaches zero.
     */
    private int numOfFilesDelete;
    /**
     * App name read from resources and refreshed on every with() call. It is the title used both
     * to find and to create the backup folder, so a different app_name string points the helper at
     * a different folder.
     */
    private static String mAppName;
    /**
     * Gets the outcome of the connect sequence. It receives true once the folder is found or
     * created, and false on a failed creation, on suspension, or on connection failure when the
     * default failure listener is in use. It may be null, so every use is guarded.
     */
    private GoogleDriveListener connectedListener;

    /*
    Check if connection has been established with google account.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        // Runs when the client connects. The folder lookup below completes asynchronously after
        // this method has returned.
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            SLog.d(TAG, "Google API client is connected!");
            /*
            Request synchronization with the server.
             */
            Drive.DriveApi.requestSync(
                    getGoogleApiClient()).setResultCallback(new ResultCallback<Status>() {
                // The sync status is not checked, so the folder lookup runs whether the sync
                // succeeded or not.
                @Override
                public void onResult(@NonNull Status status) {
                    // Check if application folder is created.
                    GoogleDriveHelper.this.getFolder(new FolderListener() {
                        // When a folder is found, getFolder has already stored its id in appFolder
                        // before this runs, so only the creation branch has to set it.
                        @Override
                        public void onDone(Metadata metadata) {
                            /*
                            When folder exists, notify the listener.
                             */
                            if (metadata != null) {
                                if (connectedListener != null) {
                                    connectedListener.onComplete(true);
                                }
                            } else {
                                /*
                                When folder is not created, create it.
                                 */
                                MetadataChangeSet mChangeSet = new MetadataChangeSet.Builder().setTitle(mAppName).build();
                                // The folder is created directly under the Drive root with the app
                                // name as its title, which is the title getFolder searches for on
                                // the next connect.
                                Drive.DriveApi.getRootFolder(getGoogleApiClient()).createFolder(
                                        getGoogleApiClient(), mChangeSet).setResultCallback(new ResultCallback<DriveFolder.DriveFolderResult>() {
                                    /*
                                    Handle the result of the createFolder.
                                    */
                                    @Override
                                    public void onResult(@NonNull DriveFolder.DriveFolderResult driveFolderResult) {
                                        // On failure appFolder stays null, so later upload,
                                        // listing and info calls report failure at once.
                                        if (!driveFolderResult.getStatus().isSuccess()) {
                                            if (connectedListener != null) {
                                                connectedListener.onComplete(false);
                                            }
                                            return;
                                        }
                                        appFolder = driveFolderResult.getDriveFolder().getDriveId();
                                        if (connectedListener != null) {
                                            connectedListener.onComplete(true);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            // Logged as soon as the sync request is queued, before the folder is known. Readiness
            // is signalled only through connectedListener.
            SLog.d(TAG, "Connection established.");
        }

        // A suspension reports false to the listener, and no reconnect is started here.
        @Override
        public void onConnectionSuspended(int i) {
            SLog.d(TAG, "Connection suspended.");
            if (connectedListener != null) {
                connectedListener.onComplete(false);
            }
        }
    };
    /*
    Handle connection errors with google drive.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        // Used only when with() received no failure listener of its own. A caller-supplied
        // listener replaces this one entirely, so connectedListener then hears nothing about a
        // failed connect.
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            if (connectedListener != null) {
                connectedListener.onComplete(false);
            }

            SLog.d(TAG, "Connection failed. Error code: " + connectionResult.getErrorCode() + ". " + "ToString: " + connectionResult.toString());
        }
    };

    /*
    Return singleton instance of this class.
     */
    public static GoogleDriveHelper with(Context c, GoogleDriveListener listener, GoogleApiClient.OnConnectionFailedListener deviceFailedListener) {
        // Lazily creates the one instance. Later calls reuse it and only swap its client and
        // connection listener.
        if (sInstance == null) {
            sInstance = new GoogleDriveHelper();
        }
        mAppName = c.getResources().getString(R.string.app_name);
        // The client of an earlier call is replaced, so it is disconnected first.
        sInstance.disconnect();
        /*
        Before attempting to access Google Drive, build an instance of the Google API client and connect to it.
         */
        sInstance.mGoogleApiClient = new GoogleApiClient.Builder(c)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(sInstance.connectionCallbacks)
                .addOnConnectionFailedListener(deviceFailedListener == null ? sInstance.connectionFailedListener : deviceFailedListener)
                .build();

        // The listener is stored before connect() is called, so the callbacks that connect
        // triggers find it in place.
        sInstance.connectedListener = listener;
        /*
        Try to connect and register appropriate callbacks.
         */
        sInstance.getGoogleApiClient().connect();
        // On a first call appFolder is still null here, so Drive operations report failure until
        // the connect sequence has found or created the folder.
        return sInstance;
    }

    /*
    Upload a local file with its MIME type into the application folder on drive.
     */
    public void upload(final GoogleDriveFile file, final GoogleDriveListener listener) {
        // Without a known folder there is nowhere to create the file, so the call reports false
        // before making any request.
        if (appFolder == null) {
            listener.onComplete(false);
            return;
        }
        // Upload runs in three asynchronous steps: new empty contents, a file created in the
        // folder from them, and then that file reopened write-only and filled by writeToDrive.
        Drive.DriveApi.newDriveContents(getGoogleApiClient())
                .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                    @Override
                    public void onResult(@NonNull DriveApi.DriveContentsResult driveContentsResult) {
                        if (!driveContentsResult.getStatus().isSuccess()) {
                            SLog.d(TAG, "Error while trying to create new file contents");
                            listener.onComplete(false);
                            return;
                        }

                        // The Drive title is the value of getFilenameFromPath, which is the same
                        // value download and delete match titles against.
                        MetadataChangeSet mChangeSet = new MetadataChangeSet.Builder()
                                .setTitle(file.getFilenameFromPath())
                                .setMimeType(file.getMimetype())
                                .build();

                        // An IllegalStateException raised while issuing createFile is caught below
                        // and reported as false.
                        try {
                            appFolder.asDriveFolder().createFile(getGoogleApiClient(), mChangeSet, driveContentsResult.getDriveContents())
                                    .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                        @Override
                                        public void onResult(DriveFolder.DriveFileResult driveFileResult) {
                                            if (!driveFileResult.getStatus().isSuccess()) {
                                                SLog.d(TAG, "Error while trying to create the file");
                                                listener.onComplete(false);
                                                return;
                                            }

                                            driveFileResult.getDriveFile().open(getGoogleApiClient(),
                                                    DriveFile.MODE_WRITE_ONLY, null)
                                                    .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                                        @Override
                                                        public void onResult(@NonNull DriveApi.DriveContentsResult driveContentsResult1) {
                                                            if (!driveContentsResult1.getStatus().isSuccess()) {
                                                                SLog.d(TAG, "Error while trying to open the file");
                                                                listener.onComplete(false);
                                                                return;
                                                            }
                                                            DriveContents driveContents = driveContentsResult1.getDriveContents();
                                                            // getInstance() returns the shared instance, which
                                                            // is this helper. From here on writeToDrive copies
                                                            // the local bytes, commits them and alone calls the
                                                            // listener.
                                                            getInstance().writeToDrive(driveContents, file.getFilepath(), listener);
                                                        }
                                                    });
                                        }
                                    });
                        } catch (IllegalStateException e) {
                            listener.onComplete(false);
                            SLog.d(TAG, "Error while trying to create the file. Catch: " + e.toString());
                        }
                    }
                });
    }

    public void download(final String fileName, final ReadFileListener listener) {
        // The folder listing is refreshed first so the title search below sees the current
        // contents.
        getChildren(new GoogleDriveListener() {
            @Override
            public void onComplete(boolean isListRetrieved) {
                if (!isListRetrieved) {
                    SLog.d(TAG, "Can't download file.");
                    listener.onRead(null, false);
                    return;
                }
                boolean isSuccessful = false;
                // Every file whose title equals fileName is opened, so with duplicate titles the
                // listener is called once per copy.
                for (final Metadata metadata : getInstance().getAppFolderFiles()) {
                    if (metadata.getTitle().equals(fileName)) {
                        isSuccessful = true;

                        DriveFile driveFile = metadata.getDriveId().asDriveFile();
                        driveFile.open(getGoogleApiClient(),
                                DriveFile.MODE_READ_ONLY, null)
                                .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                    @Override
                                    public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                                        if (!driveContentsResult.getStatus().isSuccess()) {
                                            SLog.d(TAG, "Can't read this file.");
                                            listener.onRead(null, false);
                                            return;
                                        }

                                        try {
                                            // The GoogleDriveFile is built with the Drive title in
                                            // its path field. readData writes a local file of that
                                            // name and then swaps in the real local path.
                                            getInstance().readData(driveContentsResult, new GoogleDriveFile(fileName, metadata.getMimeType()), listener);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
                // Reached only when no title matched. A match reports later, from the open
                // callback.
                if (!isSuccessful) {
                    SLog.d(TAG, "File with name " + fileName + " not found on drive.");
                    listener.onRead(null, false);
                }
            }
        });
    }

    public void delete(final GoogleDriveFile googleDriveFile, final GoogleDriveListener listener) {
        // A failed listing reports false before any match is tried.
        getChildren(new GoogleDriveListener() {
            @Override
            public void onComplete(boolean isListRetrieved) {
                boolean isSuccessful = false;
                if (!isListRetrieved) {
                    SLog.d(TAG, "Can't delete file.");
                    listener.onComplete(false);
                    return;
                }
                for (final Metadata metadata : getInstance().getAppFolderFiles()) {
                    // Matching is by exact title against the name taken from the file's path, and
                    // every match is deleted.
                    if (metadata.getTitle().equals(googleDriveFile.getFilenameFromPath())) {
                        metadata.getDriveId().asDriveFile().delete(getGoogleApiClient())
                                .setResultCallback(new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(@NonNull Status status) {
                                        // The listener gets true as each delete request returns,
                                        // whatever its status, so two files with the same title
                                        // make it fire twice.
                                        listener.onComplete(true);
                                    }
                                });
                        isSuccessful = true;
                    }
                }
                // With no matching file the call still reports true, treating an absent file as
                // already deleted.
                if (!isSuccessful) {
                    listener.onComplete(true);
                }
            }
        });
    }

    /**
     * Lists the folder's direct children and stores the buffer on the instance. download, delete
     * and deleteAll read that buffer through getAppFolderFiles after this reports true.
     */
    public void getChildren(final GoogleDriveListener listener) {
        if (appFolder == null) {
            listener.onComplete(false);
            return;
        }
        appFolder.asDriveFolder().listChildren(getGoogleApiClient())
                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                        if (!metadataBufferResult.getStatus().isSuccess()) {
                            SLog.d(TAG, "Error while getting app folder files.");
                            listener.onComplete(false);
                            return;
                        }

                        SLog.d("6161661", "getChildren call");
                        // The previous buffer is replaced, not merged.
                        getInstance().setAppFolderFiles(metadataBufferResult.getMetadataBuffer());
                        listener.onComplete(true);
                    }
                });
    }

    public void deleteAll(final GoogleDriveListener listener) {
        getChildren(new GoogleDriveListener() {
            @Override
            public void onComplete(boolean isListRetrieved) {
                // A failed listing leaves the list empty, and deleteAll reports false. An empty
                // folder reports true.
                List<GoogleDriveFile> files = new ArrayList<>();
                if (isListRetrieved) {
                    // Each entry carries its Drive title in the path field.
                    files = getInstance().getAppFolderFilesInList();
                }
                // Example: three listed files set the counter to 3. Each delete callback lowers
                // it, and the third one, bringing it to 0, sends true once.
                numOfFilesDelete = files.size();
                if (numOfFilesDelete == 0) {
                    listener.onComplete(isListRetrieved);
                }
                for (GoogleDriveFile file : files) {
                    // The title is passed as the path with no MIME type, since delete matches on
                    // the name alone.
                    delete(new GoogleDriveFile(file.getFilepath(), null), new GoogleDriveListener() {
                        @Override
                        public void onComplete(boolean isSuccessful) {
                            numOfFilesDelete--;
                            if (numOfFilesDelete == 0) {
                                SLog.d(TAG, "All files are deleted.");
                                listener.onComplete(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Zip all files directly inside the folder
     *
     * @param inputFolderPath - Folder to be backup
     * @param outZipPath      - Output zip file
     * @return false when an I/O error left the zip incomplete
     */
    public static boolean zipFolder(String inputFolderPath, String outZipPath) {
        // Every stream is opened inside the try, so an I/O error on any file jumps to the catch
        // and the method returns false.
        try {
            File folder = new File(inputFolderPath);
            // Entries are added in the order listFiles returns them.
            File[] files = folder.listFiles();
            FileOutputStream fos = new FileOutputStream(outZipPath);
            ZipOutputStream zos = new ZipOutputStream(fos);
            SLog.d(TAG, "Zip directory: " + folder.getName());

            // Only the folder's direct files are added, each under its bare name, so the archive
            // is flat. Subfolders are skipped.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    continue;
                }
                SLog.d(TAG, "Adding file: " + files[i].getName());
                // Each file is copied in chunks of up to 1024 bytes into its own entry. A read
                // returning 0 or -1 ends that file's copy.
                byte[] buffer = new byte[1024];
                FileInputStream fis = new FileInputStream(files[i]);
                zos.putNextEntry(new ZipEntry(files[i].getName()));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
                fis.close();
            }
            // Closing the zip stream finishes the archive and closes the file stream beneath it,
            // and only after that is true returned.
            zos.close();
            return true;
        } catch (IOException ioe) {
            // The output zip may be incomplete, so the caller must not use it.
            SLog.d(TAG, ioe.getMessage());
        }
        return false;
    }

    /**
     * Extracts every entry of zipPath under outputDirectory and then deletes the zip. Entry names
     * are appended straight onto outputDirectory, so it must end with a separator: with
     * "/data/out" and entry "a.db" the target "/data/outa.db" fails the check below and the
     * extraction stops.
     */
    public static boolean unzipFiles(String outputDirectory, String zipPath) {
        File fileDir = new File(outputDirectory);
        try {
            // The target directory is created, with any missing parents, before extraction starts.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            // The trailing separator keeps a sibling directory such as "/data/out2" from passing
            // the prefix test as if it were inside "/data/out".
            String canonicalDir = fileDir.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                // Any entry whose resolved path leaves the target directory, such as one whose
                // name starts with "../", stops the whole extraction with an IOException. The zip
                // is then kept and false is returned, while entries written before it stay on
                // disk.
                if (!new File(outputDirectory + filename).getCanonicalPath().startsWith(canonicalDir)) {
                    zis.close();
                    throw new IOException("Zip entry is outside of the target directory: " + filename);
                }
                // Directory entries only create folders, so later file entries can be written into
                // them.
                if (ze.isDirectory()) {
                    File fmd = new File(outputDirectory + filename);
                    fmd.mkdirs();
                    continue;
                }
                File f = new File(outputDirectory + filename);
                SLog.d(TAG, "Unzipping file: " + f.getName());
                // An existing file with the same name is removed first, so the restored file fully
                // replaces the local one.
                if (f.exists()) {
                    f.delete();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(f);
                while ((count = zis.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.close();
                zis.closeEntry();
            }
            zis.close();
            // delete backup file after successful unzipping
            FileUtils.forceDelete(new File(zipPath));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Reports the backup's date, size and presence from a fresh listing of the folder, and stores
     * that listing the same way getChildren does.
     */
    public void getBackupInfo(final InfoListener listener) {
        if (appFolder == null) {
            listener.onInfo(null, 0, false);
            return;
        }
        appFolder.asDriveFolder().listChildren(getGoogleApiClient())
                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(@NonNull DriveApi.MetadataBufferResult metadataBufferResult) {
                        if (!metadataBufferResult.getStatus().isSuccess()) {
                            SLog.d(TAG, "Error while getting backup info.");
                            listener.onInfo(null, 0, false);
                            return;
                        }

                        SLog.d("6161661", "getBackupInfo call");
                        getInstance().setAppFolderFiles(metadataBufferResult.getMetadataBuffer());
                        long totalSizeInBytes = 0;
                        // hasBackup is computed from the buffer just stored, so it agrees with the
                        // size loop below.
                        boolean hasBackup = getAppFolderFilesInList().size() != 0;

                        for (Metadata metadata : metadataBufferResult.getMetadataBuffer()) {
                            totalSizeInBytes += metadata.getFileSize();
                        }
                        // The date is the creation date of whichever entry the buffer lists first.
                        // With no files, the current time is sent instead.
                        Date createdDate = hasBackup ? metadataBufferResult.getMetadataBuffer().get(0).getCreatedDate() : new Date();
                        // Totals from 2 to 1024 bytes are reported as 1024, and all others pass
                        // through unchanged: 500 becomes 1024, 1024 stays 1024, 1025 stays 1025,
                        // and 0 or 1 are sent as they are.
                        listener.onInfo(createdDate, (totalSizeInBytes > 1 && totalSizeInBytes < 1024 + 1) ? 1024 : totalSizeInBytes, hasBackup);
                    }
                });
    }

    /**
     * This method is reading the file data from drive to local storage
     *
     * @param contents drive content
     */
    private void readData(DriveApi.DriveContentsResult contents, GoogleDriveFile file, ReadFileListener listener) {
        // The contents are read through the file descriptor of the opened Drive contents.
        ParcelFileDescriptor pfdc = contents.getDriveContents().getParcelFileDescriptor();
        FileDescriptor fileDescriptor = pfdc.getFileDescriptor();
        FileInputStream is = new FileInputStream(fileDescriptor);
        try {
            // The buffer is sized from available() and filled with readFully, so exactly that many
            // bytes are read.
            byte[] buffer = new byte[is.available()];
            DataInputStream in = new DataInputStream(is);
            in.readFully(buffer);
            in.close();
            is.close();
            // On entry the path field holds the Drive title. It is replaced by the local path, or
            // by null when the local write failed.
            file.setFilepath(writeToLocalFile(file.getFilepath(), buffer));
        } catch (Exception e) {
            SLog.d(TAG, "Can't read data.");
            listener.onRead(null, false);
            return;
        }
        // Success is reported only when a local path came back.
        listener.onRead(file, file.getFilepath() != null);
    }

    /**
     * This method is writing the file to local storage
     *
     * @param fileName name of the file to be saved
     * @param data     byte array of file data
     */
    private String writeToLocalFile(String fileName, byte[] data) {
        // Restored files go into the parent of the app's root directory under their Drive title,
        // and an existing file of that name is overwritten.
        File fileOutputDir = new File(App.get().getRootDir()).getParentFile();
        if (!fileOutputDir.exists()) {
            fileOutputDir.mkdirs();
        }
        try {
            File fileContent = new File(fileOutputDir + File.separator + fileName);
            DataOutputStream out = new DataOutputStream(new FileOutputStream(fileContent));
            out.write(data);
            out.close();
            return fileContent.getPath();
        } catch (IOException e1) {
            SLog.d("Exception", "File write failed: " + e1.toString());
            // A write failure returns null, and readData then reports the read as failed.
            return null;
        }
    }

    /**
     * write local file to the drive
     *
     * @param contents drive contents
     */
    private void writeToDrive(final DriveContents contents, String pathName, final GoogleDriveListener listener) {
        // The whole local file is written into the Drive contents and then committed, and the
        // listener hears the commit's outcome.
        OutputStream outputStream = contents.getOutputStream();
        DataOutputStream out = new DataOutputStream(outputStream);
        try {
            File file = new File(pathName);
            // A missing local file reports false and nothing is committed.
            if (file.exists()) {
                out.write(getBytesFromFile(file));
                out.close();
                try {
                    contents.commit(getGoogleApiClient(), null).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            // The listener gets true only when the commit succeeded.
                            listener.onComplete(status.isSuccess());
                        }
                    });
                } catch (Exception e) {
                    SLog.d(TAG, "File " + file.getPath() + " was not commited.");
                    listener.onComplete(false);
                }
            } else {
                SLog.d(TAG, "File with path: " + file.getPath() + " doesn't exist.");
                listener.onComplete(false);
            }
            outputStream.close();
        } catch (Exception e) {
            SLog.d(TAG, "Can't write file to cloud.");
            listener.onComplete(false);
        }
    }

    /**
     * This method convert the file to the byte array
     *
     * @param file file to written to drive
     * @return file contents as an byte array
     * @throws IOException
     */
    private byte[] getBytesFromFile(File file) throws IOException {
        // Reads the whole file into one array sized from its length.
        InputStream is = new FileInputStream(file);
        // Get the size of the file
        long length = file.length();
        // Create an array to hold the file contents
        byte[] bytes = new byte[(int) length];
        byte[] tmpBuff = new byte[(int) length];
        try {
            int offset = 0;
            // A single read may return fewer bytes than asked. The loop reads the rest into
            // tmpBuff and copies each piece just after what is already filled. Example: length
            // 5000 and a first read of 4096 leave offset 904, so the next piece is copied to index
            // 5000 - 904 = 4096.
            int readBytes = is.read(bytes, 0, (int) length);
            if (readBytes < length) {
                offset = (int) length - readBytes;
                while (offset > 0) {
                    readBytes = is.read(tmpBuff, 0, offset);
                    System.arraycopy(tmpBuff, 0, bytes, ((int) length - offset), readBytes);
                    offset -= readBytes;
                }
            }
        } finally {
            // Close the input stream
            is.close();
        }
        return bytes;
    }

    /**
     * Get backup files list.
     *
     * @return MetadataBuffer list.
     */
    public MetadataBuffer getAppFolderFiles() {
        // Returns the buffer from the latest getChildren or getBackupInfo listing, or null before
        // any listing. Both branches return the same value, and the null case only adds a log
        // line.
        if (mAppFolderFiles != null) {
            return mAppFolderFiles;
        } else {
            SLog.d(TAG, "App folder files is null!");
            return mAppFolderFiles;
        }
    }

    /**
     * Get backup files list.
     *
     * @return GoogleDriveFile list.
     */
    public List<GoogleDriveFile> getAppFolderFilesInList() {
        // Each entry becomes a GoogleDriveFile whose path field holds the Drive title, not a local
        // path.
        List<GoogleDriveFile> files = new ArrayList<>();
        for (Metadata metadata : getAppFolderFiles()) {
            files.add(new GoogleDriveFile(metadata.getTitle(), metadata.getMimeType()));
        }
        return files;
    }

    private void setAppFolderFiles(MetadataBuffer metadataBuffer) {
        mAppFolderFiles = metadataBuffer;
    }

    /**
     * Get the API client
     *
     * @return GoogleApiClient current client
     */
    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Connect to the drive with registered callbacks.
     */
    public void connect() {
        // Reconnects the current client, and the outcome goes to whichever connectedListener is
        // already set.
        sInstance.getGoogleApiClient().connect();
    }

    /**
     * Connect to the drive with registered callbacks.
     *
     * @param activity listener notified when the connection completes.
     */
    public void connect(GoogleDriveListener activity) {
        // Replaces the connection listener, so the next connect outcome goes to the new one.
        connectedListener = activity;
        sInstance.getGoogleApiClient().connect();
    }

    /**
     * Checks if the client is connected with google drive, reconnecting if not
     *
     * @return true if device is connected false if not
     */
    public boolean isReady() {
        // Returns the state from before any reconnect. A false result means a connect was started,
        // and its outcome reaches connectedListener later.
        boolean isConnected = getGoogleApiClient().isConnected();
        if (!isConnected) {
            getGoogleApiClient().connect();
        }
        return isConnected;
    }


    /**
     * Disconnect from the drive.
     */
    public void disconnect() {
        // The null check covers the first with() call, which disconnects before any client exists.
        if (getGoogleApiClient() != null) {
            getGoogleApiClient().disconnect();
        }
    }

    /**
     * Return the singleton instance.
     */
    private GoogleDriveHelper getInstance() {
        // Returns sInstance, which inside the callbacks is the same object as this.
        return sInstance;
    }

    /**
     * Searches Drive for items titled with the app name, filtering on title alone. The first
     * result, if any, becomes appFolder, and the listener gets its metadata, or null when nothing
     * matched.
     */
    public void getFolder(final FolderListener listener) {

        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.TITLE, mAppName))
                .build();

        Drive.DriveApi.query(getGoogleApiClient(), query)
                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                    @Override
                    public void onResult(@NonNull DriveApi.MetadataBufferResult result) {
                        Metadata metadata = null;
                        for (Metadata m : result.getMetadataBuffer()) {
                            metadata = m;
                            break;
                        }
                        if (metadata != null) {
                            appFolder = metadata.getDriveId();
                        }

                        listener.onDone(metadata);
                    }
                });
    }

    /**
     * Single outcome callback shared by connect, upload, delete, deleteAll and getChildren.
     */
    public interface GoogleDriveListener {
        void onComplete(boolean isSuccessful);
    }

    public interface FolderListener {
        void onDone(Metadata metadata);
    }

    /**
     * Receives the restored file with its local path and true, or null and false.
     */
    public interface ReadFileListener {
        void onRead(GoogleDriveFile googleDriveFile, boolean isSuccessful);
    }

    /**
     * dataSize is in bytes, after the small-size rounding in getBackupInfo. dateBackup is the
     * current time when hasBackup is false.
     */
    public interface InfoListener {
        void onInfo(Date dateBackup, long dataSize, boolean hasBackup);
    }
}
