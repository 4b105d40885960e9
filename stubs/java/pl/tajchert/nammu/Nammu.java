/*
 * Stand-in for the nammu permission library (pl.tajchert.nammu, not served): only the members this
 * app calls; the work is done with the platform permission calls.
 */
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one permission at a time. The activity must forward onRequestPermissionsResult here.
 */
public final class Nammu {

    /**
     * Distinct from the activity's own request codes (1, 202, 203).
     */
    private static final int REQUEST_CODE = 1300;

    private static PermissionCallback sPendingCallback;

    private Nammu() {
    }

    /**
     * Answers at once when the permission is already granted; otherwise asks the user and answers
     * from onRequestPermissionsResult.
     */
    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
            return;
        }
        // Holds one pending callback, where the library keeps a list; a second ask before the
        // answer drops the first callback uncalled.
        sPendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || sPendingCallback == null) {
            return;
        }
        PermissionCallback callback = sPendingCallback;
        sPendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
