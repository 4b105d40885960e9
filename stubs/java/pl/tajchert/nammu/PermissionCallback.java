/*
 * Stand-in for the nammu permission library (pl.tajchert.nammu, not served): only the members this
 * app calls.
 */
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
