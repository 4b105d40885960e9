package com.quasatra.seven.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quasatra.seven.Constants;
import com.quasatra.seven.R;
import com.quasatra.seven.TutorialActivity;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.SLog;

/**
 * The {@link ChangeLogScreen}
 *
 */
public class ChangeLogScreen {

    private final String LOG_TAG = "ChangeLogScreen";

    private Activity mActivity;

    private FinishListener finishListener;

    public ChangeLogScreen(Activity activity) {
        this.mActivity = activity;
    }

    public ChangeLogScreen.FinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(ChangeLogScreen.FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Always ends in onDone, except when the 1078 tutorial was started, including when the package
     * can't be found. The listener is called without a null check, so setFinishListener must come
     * first.
     */
    public void show() {
        boolean isMigrated = false;

        try {
            final PackageManager manager = mActivity.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);

            int installedVersion = info.versionCode;
            SLog.d(LOG_TAG, "Installed: " + installedVersion + ", lastKnown: " + App.get().memory().getLastKnownVersionCode());

            // Go on only if the code of the current installed version is greater than the code saved in memory
            if(checkVeryFirstTimeRun(installedVersion)){
                // Every eligibility check compares against the stored last-known code. They must
                // all run before that code is overwritten below; afterwards none would pass.
                SLog.d(LOG_TAG, "New version detected");

                // If eligible for tutorial migration
                if(checkIfEligibleForMigration(installedVersion, Constants.SEVEN_UPDATE_VERSION_CODE)){
                    isMigrated = true;
                    // onMigrate(1078) is reported before the tutorial starts, and the tutorial's
                    // result returns with request code 1078.
                    finishListener.onMigrate(Constants.SEVEN_UPDATE_VERSION_CODE);

                    // Show the tutorial for version code 1078
                    final Intent tutorialScreen = new Intent(mActivity, TutorialActivity.class);
                    mActivity.startActivityForResult(tutorialScreen, Constants.SEVEN_UPDATE_VERSION_CODE);
                }

                // If eligible for migrating to version code 63
                if (checkIfEligibleForMigration(installedVersion, Constants.CHAPTER_DETAIL_DESCRIPTIONS)) {
                    finishListener.onMigrate(Constants.CHAPTER_DETAIL_DESCRIPTIONS);
                }

                // If eligible for migrating to version code 1075
                if (checkIfEligibleForMigration(installedVersion, Constants.CACHE_DIR_BUG)) {
                    finishListener.onMigrate(Constants.CACHE_DIR_BUG);
                }

                // If eligible for the migration with breakpoint -10
                if (checkIfEligibleForMigration(installedVersion, Constants.BREAKPOINT)) {
                    // Passes only while the stored last-known code is below -10.
                    finishListener.onMigrate(Constants.BREAKPOINT);
                }

                // If eligible for rate us migrate
                if(checkIfEligibleForMigration(installedVersion, Constants.RATE_US_POPUP)){
                    // Show only ig there is lastKnown versionCode
                    if(App.get().memory().getLastKnownVersionCode() != 0){
                        // Needs a non-zero stored code, so a stored 0 gets no rate prompt.
                        finishListener.onRateUs();
                    }
                }

                // Save the installed version as the last known one
                App.get().memory().setLastKnownVersionCode(installedVersion);

                // Notify that we are done unless the tutorial was started
                if(!isMigrated){
                    finishListener.onDone();
                }
            } else {
                // No need to show the changelog
                SLog.d(LOG_TAG, "The changelist was shown for this version.");
                finishListener.onDone();
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.d(LOG_TAG, "Unable to get current version");
            e.printStackTrace();
            finishListener.onDone();
        }
    }

    /**
     * In this method there are 2 migration rules :
     * <p>
     * 1. Shows migration on fresh installation;
     * 2. Shows migration when updating;
     *
     * @param currentInstalledVersionCode The installed version code
     * @param migrationBreakpoint         The version code of the migration
     * @return {@code true} if the migration should run
     */
    public boolean checkIfEligibleForMigration(int currentInstalledVersionCode, int migrationBreakpoint) {
        StringBuilder message = new StringBuilder("");
        message.append("-------------------------\n");
        message.append(mActivity.getString(R.string.current_installed) + currentInstalledVersionCode + "\n");
        message.append(mActivity.getString(R.string.last_known) + App.get().memory().getLastKnownVersionCode() + "\n");
        message.append("BREAKPOINT: " + migrationBreakpoint + "\n");

        boolean isEligibleForMigration = false;

        // Eligible when installed >= breakpoint > last known. With last known 1070 and installed
        // 1080, breakpoint 1078 passes and 63 does not.
        if ((currentInstalledVersionCode >= migrationBreakpoint) && checkVeryFirstTimeRun(migrationBreakpoint)) {
            message.append("*** MIGRATION: " + migrationBreakpoint + " ***");

            isEligibleForMigration = true;
        } else {
            message.append("no mig: " + migrationBreakpoint);
        }

        message.append("\n-------------------------\n\n");
        SLog.d(LOG_TAG, message.toString());

        return isEligibleForMigration;
    }

    // region Logic

    /**
     * @return {@code true} is return if the version of the app installed is the very first time installed.
     * {@code false} is return if the version of the app is just migrated.
     */
    public boolean checkVeryFirstTimeRun(int currentVersionCode) {
        // Strictly greater, so running the same version again returns false.
        return currentVersionCode > App.get().memory().getLastKnownVersionCode();
    }

    public String getVersionChangelist(int versionCode) {
        // version_codes and version_changesets are parallel arrays. The changeset at the matching
        // index is returned, or null when no code matches.
        int[] versionCodes = mActivity.getResources().getIntArray(R.array.version_codes);

        for (int i = 0; i < versionCodes.length; i++) {
            if (versionCodes[i] == versionCode)
                return mActivity.getResources().getStringArray(R.array.version_changesets)[i];
        }

        return null;
    }

    // endregion

    public interface FinishListener {

        public void onDone();

        public void onMigrate(int migrationVersion);

        public void onRateUs();

    }

}
