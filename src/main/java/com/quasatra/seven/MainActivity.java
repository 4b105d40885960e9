/*
 * Hosts the app's single window: fragment navigation, a navigation drawer, and its permission,
 * rating and consent prompts. While started, the activity is registered on the app-wide event bus,
 * and other code drives it by posting events that swap fragments, set up the toolbar, ask for
 * camera or calendar access, open a custom tab, show a toast or open a dialog. Every back-stack
 * entry is keyed by a name taken from the event, and that name is how it detects a visible screen,
 * reuses an entry or removes one. Dialog visibility flags are written to the saved state, so a
 * recreated activity reopens one of them. Without stored consent, GDPRCalificar is consulted, and
 * its showGDPR callback starts a network region lookup that either shows the consent dialog or
 * calls initFabric and initFirebase directly.
 */
package com.quasatra.seven;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quasatra.seven.events.EventAskCalendarPermission;
import com.quasatra.seven.events.EventAskCameraPermission;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.events.EventOpenPlayStore;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.events.EventScreenConfig;
import com.quasatra.seven.events.EventShowRateDialog;
import com.quasatra.seven.events.EventShowSnackbar;
import com.quasatra.seven.events.EventUseCamera;
import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentBackup;
import com.quasatra.seven.fragments.FragmentLeapView;
import com.quasatra.seven.fragments.FragmentListBabies;
import com.quasatra.seven.fragments.FragmentReadScreen;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.IPLocationResponse;
import com.quasatra.seven.ui.VMSkeleton;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Calificar;
import com.quasatra.seven.util.GDPRCalificar;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.NotificationAlarmManager;
import com.quasatra.seven.util.ParentActivity;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.views.Boast;
import com.quasatra.seven.views.RateDialog;
import com.quasatra.seven.views.TwwDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.tajchert.nammu.Nammu;

/**
 * Implements the two callbacks from Calificar and GDPRCalificar, so those helpers can reach
 * onRateTime and showGDPR on this instance.
 */
public class MainActivity extends ParentActivity implements Calificar.RateTime, GDPRCalificar.GDPRTime {
    private static final String TAG = "MainActivity";
    /**
     * Request code for the camera and storage request. onRequestPermissionsResult uses it to tell
     * that request apart from the calendar codes 202 and 203.
     */
    private final int PERMISSION_REQUEST = 1;
    private VMSkeleton vmSkeleton;
    private CustomTabsIntent.Builder builder;
    private final int calendarWritePerm = 202;
    private final int calendarReadPerm = 203;
    /**
     * Both entries must be granted before EventUseCamera is posted. The double-brace initializer
     * creates an anonymous ArrayList subclass that holds a reference to this activity.
     */
    private final List<String> PERMISSIONS = new ArrayList<String>() {{
        add(Manifest.permission.CAMERA);
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }};
    /**
     * The first unanswered ask in this instance shows the explanation dialog, and later asks go
     * straight to the settings dialog. These two flags are not saved, so a recreated activity
     * explains again.
     */
    private boolean settingsDialogCameraShown = false;
    private boolean settingsDialogCalendarShown = false;
    /**
     * Each of these is true while its dialog is up. All four are saved in onSaveInstanceState and
     * read back in onRestoreInstanceState.
     */
    private boolean dialogCameraOn = false;
    private boolean dialogCalendarOn = false;
    private boolean dialogSettingOn = false;
    private boolean dialogCalendarSuccessOn = false;
    /**
     * Only ever set from saved state. When saving, the value is taken from isShowing on the
     * MaterialDialog itself rather than from these flags.
     */
    private boolean dialogRateUsOn = false;
    private boolean dialogGDPROn = false;
    /**
     * Kept so that a restored settings dialog shows the same text, either the camera and storage
     * message or the calendar one.
     */
    private String dialogSettingMessage = "";
    /**
     * Both MaterialDialogs are built lazily on first show and then reused. onDestroy dismisses
     * them if they are showing.
     */
    private MaterialDialog mRateUsDialog;
    private MaterialDialog mGDPRDialog;
    /**
     * The permission, settings and success dialogs shown by this instance, dismissed in onDestroy.
     */
    private final List<TwwDialog> mDialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView, or the layout is inflated
        // with the theme declared in the manifest.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The rating helper is forced and then checked only when the launching intent carries
        // SplashActivity.ARGS_RATE_US_DIALOG set to true. A missing intent, missing extras or a
        // false value skips both calls.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean(SplashActivity.ARGS_RATE_US_DIALOG)) {
            Calificar.forceShowDialog(this);
            Calificar.check(this);
        }
        setContentView(R.layout.activity_main);
        // vmSkeleton must exist before registering on the bus, because the EventScreenConfig
        // handler and onPostCreate dereference it.
        initializeViewManagers();
        App.get().eventBus().register(this);
        // Navigates only on a fresh start. After recreation the fragment manager restores its own
        // back stack, and navigating again would stack a second copy of the first screen.
        if (savedInstanceState == null) {
            App.get().goToNextScreen();
        }
        new NotificationAlarmManager().scheduleAlarms();
        // With consent already stored, both initializers run at once. Otherwise nothing is
        // initialized here, and the decision is left to GDPRCalificar.
        if (App.get().memory().isGDPRChecked()) {
            App.get().initFabric();
            App.get().initFirebase();
        } else {
            GDPRCalificar.check(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already registered on the first start, and greenrobot EventBus throws if
        // the same subscriber registers twice. After onStop has unregistered, this registers
        // again.
        if (!App.get().eventBus().isRegistered(this)) {
            App.get().eventBus().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, events posted on the bus are not delivered to this activity.
        App.get().eventBus().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SLog.d("onActivityResult", requestCode + " " + resultCode);
        // Results reach only FragmentReadScreen and FragmentBackup instances from here. Other
        // fragments never get them through this loop.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentReadScreen || fragment instanceof FragmentBackup) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initializeViewManagers() {
        vmSkeleton = new VMSkeleton(this);
    }

    /**
     * Runs on the main thread because it changes the fragment manager. Handlers with no thread
     * mode run on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventReplaceFragment event) {
        // Returns when the top entry already has the fragment's class name. For example, posting a
        // FragmentThisWeek while the top entry is named "FragmentThisWeek" changes nothing.
        if (checkIfAlreadyVisible(event.getFragment().getClass().getSimpleName())) return;
        // Clearing makes the baby list the new root. When it is the only entry, a back press from
        // it then finishes the activity.
        if (event.getFragment() instanceof FragmentListBabies) {
            clearBackStack();
        }
        // With exactly one baby, this week's screen becomes the root in the same way.
        if (event.getFragment() instanceof FragmentThisWeek && App.get().memory().getBabies().size() == 1) {
            clearBackStack();
        }
        // Removes any earlier add-baby entry and everything above it, so add-baby never appears
        // twice in the stack.
        if (event.getFragment() instanceof FragmentAddBaby) {
            clearBackStackByEntryName(event.getFragment().getClass().getSimpleName());
        }
        String fragmentTag = event.getNameForBackstack();
        FragmentManager fm = getSupportFragmentManager();
        boolean fragmentPopped = false;
        // With flags 0, this pops the entries above the newest one that carries this name and
        // leaves that entry on top. If no entry has the name, nothing is popped.
        fm.popBackStackImmediate(fragmentTag, 0);

        // When a LeapView entry already exists, it and everything above it are removed and
        // fragmentPopped stays false, so a new LeapView is added. Otherwise an existing entry, now
        // on top, is reused and the event's fragment is never added. A fragment with arguments (a
        // particular note or page) is still added, as the entry may hold other ones.
        if (event.getFragment().getClass().getSimpleName().equals(FragmentLeapView.class.getSimpleName()) && backstackContains(FragmentLeapView.class.getSimpleName())) {
            clearBackStackByEntryName(event.getFragment().getClass().getSimpleName());
        } else fragmentPopped = event.getFragment().getArguments() == null && checkIfAlreadyVisible(fragmentTag);
        SLog.d("ReplaceFragmentPop", "fragmentPopped: " + fragmentPopped + " (" + event.getFragment().getClass().getSimpleName() + ")");
        if (!fragmentPopped) {
            // The very first screen goes in without slide animations. Any later replace animates.
            // commitAllowingStateLoss lets a late event commit even after state was saved, at the
            // cost that the change may be missing after a restore.
            if (fm.getBackStackEntryCount() == 0) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(event.getContainerId(), event.getFragment());
                if (event.isAddToBackStack())
                    ft.addToBackStack(fragmentTag);
                ft.commitAllowingStateLoss();
            } else {
                FragmentTransaction ft = fm.beginTransaction();
                setupAnimations(ft);
                ft.replace(event.getContainerId(), event.getFragment());
                if (event.isAddToBackStack())
                    ft.addToBackStack(fragmentTag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Compares the name with the top back-stack entry only. An empty stack gives false.
     */
    private boolean checkIfAlreadyVisible(String name) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return name.equals(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName());
        }
        return false;
    }

    /**
     * If both permissions are already held, EventUseCamera is posted right away and no dialog
     * opens.
     */
    @Subscribe
    public void onEvent(EventAskCameraPermission event) {
        if (!checkIfAllPermissionsAreGranted()) {
            if (!settingsDialogCameraShown) {
                settingsDialogCameraShown = true;
                showCameraPermissionDialog();
            } else showSettingsDialog(getString(R.string.camera_and_storage_permission));
        } else {
            App.get().eventBus().post(new EventUseCamera());
        }
    }

    /**
     * When calendar access is already granted, nothing happens.
     */
    @Subscribe
    public void onEvent(EventAskCalendarPermission event) {
        if (!App.get().calendarEventManager().checkCalendarPermissions()) {
            if (!settingsDialogCalendarShown) {
                settingsDialogCalendarShown = true;
                showCalendarPermissionDialog();
            } else showSettingsDialog(getString(R.string.calendar_settings_permission));
        }
    }

    private boolean checkIfPermissionIsGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * disableDismissing leaves the buttons as the only way to answer. Each button clears
     * dialogCameraOn, so a later save does not bring the dialog back.
     */
    private void showCameraPermissionDialog() {
        dialogCameraOn = true;
        final TwwDialog dialog = new TwwDialog(this);
        dialog.setTitle(getString(R.string.grant_permission));
        dialog.disableDismissing();
        dialog.setMessage(getString(R.string.camera_permission));
        dialog.setActionNegative(getString(R.string.deny), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogCameraOn = false;
                dialog.dismiss();
            }
        });
        dialog.setActionPositive(getString(R.string.grant), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogCameraOn = false;
                askCameraNStoragePermission();
            }
        });
        mDialogs.add(dialog);
        dialog.show();
    }

    /**
     * Denying switches leap calendar events off in memory and records an "Off" tracking event.
     */
    private void showCalendarPermissionDialog() {
        dialogCalendarOn = true;
        final TwwDialog dialog = new TwwDialog(this);
        dialog.setTitle(getString(R.string.grant_permission));
        dialog.disableDismissing();
        dialog.setMessage(getString(R.string.calendar_permission));
        dialog.setActionNegative(getString(R.string.deny), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogCalendarOn = false;
                App.get().memory().enableLeapCalendarEvent(false);
                App.get().trackEvent("CalendarEvent", "Change", "Off");
            }
        });
        dialog.setActionPositive(getString(R.string.grant), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogCalendarOn = false;
                askCalendarPermissions();
            }
        });
        mDialogs.add(dialog);
        dialog.show();
    }

    /**
     * The positive button opens the system app-details page for this package, where the user can
     * grant a permission that can no longer be requested in-app.
     */
    private void showSettingsDialog(String message) {
        dialogSettingOn = true;
        dialogSettingMessage = message;
        final TwwDialog dialog = new TwwDialog(this);
        dialog.setTitle(getString(R.string.grant_permission));
        dialog.setMessage(message);
        dialog.disableDismissing();
        dialog.setActionNegative(getString(R.string.Cancel), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogSettingOn = false;
            }
        });
        dialog.setActionPositive(getString(R.string.open_settings), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogSettingOn = false;
                // Uri.fromParts builds "package:" followed by this app's package name, which is
                // the form the app-details settings screen expects.
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        mDialogs.add(dialog);
        dialog.show();
    }

    /**
     * Shown after a calendar grant. Its only button clears the flag and dismisses it.
     */
    private void showCalendarSuccessDialog() {
        dialogCalendarSuccessOn = true;
        final TwwDialog dialog = new TwwDialog(MainActivity.this);
        dialog.setMessage(getString(R.string.calendar_success_dialog_message));
        dialog.setActionPositive(getString(R.string.OK), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                dialogCalendarSuccessOn = false;
                dialog.dismiss();
            }
        });
        mDialogs.add(dialog);
        dialog.show();
    }

    private void requestPermission(String[] permission) {
        ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed to Nammu first, so requests made through that library get their results as well.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SLog.d("permissions", new Gson().toJson(permissions) + " " + new Gson().toJson(grantResults));
        // Each calendar request carries a single permission, so only the first result is checked.
        // An interrupted request (empty results) and other request codes are left alone.
        if (requestCode == calendarReadPerm || requestCode == calendarWritePerm) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Events are created only if leap calendar events are already enabled in memory.
                // If not, a grant is acknowledged with no dialog and no events.
                if (App.get().memory().areLeapCalendarEventsEnabled()) {
                    showCalendarSuccessDialog();
                    App.get().memory().enableLeapCalendarEvent(true);
                    App.get().trackEvent("CalendarEvent", "Change", "On");
                    App.get().calendarEventManager().createCalendarEvents();
                }
            }
        } else if (requestCode == PERMISSION_REQUEST && grantResults.length > 0) {
            if (checkIfAllPermissionsAreGranted(grantResults)) {
                App.get().eventBus().post(new EventUseCamera());
            } else {
                // Denied with rationale still allowed means the user may simply be asked again, so
                // nothing is shown. Denied without rationale, as after a permanent denial, leads
                // to the settings dialog.
                if (shouldShowRationale()) {
                    return;
                } else showSettingsDialog(getString(R.string.camera_and_storage_permission));
            }
        }
    }

    /**
     * Returns false on the first DENIED. An empty array gives true, which is why the caller checks
     * the length first.
     */
    private boolean checkIfAllPermissionsAreGranted(int[] grantResults) {
        for (int action : grantResults) {
            if (action == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the current grant state of each entry in PERMISSIONS, unlike the overload above,
     * which reads a result array.
     */
    private boolean checkIfAllPermissionsAreGranted() {
        for (String permission : PERMISSIONS) {
            if ((ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any one permission still allows a rationale. For example, camera true and storage
     * false gives true.
     */
    private boolean shouldShowRationale() {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press before the fragment stack is touched.
        if (vmSkeleton.closeNavigationDrawerIfOpen()) {
            return;
        }
        SLog.d("backstackk", "Count: " + getSupportFragmentManager().getBackStackEntryCount());
        // With one entry or none, the activity finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    public void setupAnimations(FragmentTransaction ft) {
        // In order: enter and exit for the forward replace, then popEnter and popExit for going
        // back.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        vmSkeleton.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        vmSkeleton.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Subscribe
    public void onEvent(EventScreenConfig event) {
        // The toolbar title and the visibility of both menu icons are all taken from the event. A
        // hidden icon uses GONE, so it takes up no space.
        vmSkeleton.setTitle(event.getTitle());
        vmSkeleton.menuAddChild.setVisibility(event.isAddIconVisible() ? View.VISIBLE : View.GONE);
        vmSkeleton.menuBabyNoteIcon.setVisibility(event.isBabyNoteIconVisible() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(EventLaunchCustomTab event) {
        // The builder is created on the first launch and reused for every later URL.
        if (builder == null) initCustomTabBuilder();
        builder.build().launchUrl(this, Uri.parse(event.getUrl()));
    }

    private void initCustomTabBuilder() {
        this.builder = new CustomTabsIntent.Builder();
        this.builder.setToolbarColor(getResources().getColor(R.color.primary));
        this.builder.setShowTitle(true);
        this.builder.setSecondaryToolbarColor(getResources().getColor(R.color.pink_strong));
    }

    @Subscribe
    public void onEvent(EventShowSnackbar event) {
        // EventShowSnackbar is shown as a long Boast toast, not as a snackbar.
        Boast.makeText(MainActivity.this, event.getMessage(), Toast.LENGTH_LONG).show();
    }

    private String getTopBackStackEntryName() {
        // Requires a non-empty back stack. With no entries, the index would be -1.
        return getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
    }

    private String getTopBackStackFragment() {
        // Also requires a non-empty stack, plus a short breadcrumb title set on the top entry.
        return getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getBreadCrumbShortTitle().toString();
    }

    @Subscribe
    public void onEvent(EventShowRateDialog event) {
        // The positive button opens this package's store page through the market URI scheme. The
        // negative button has no callback.
        final RateDialog dialog = new RateDialog(this);
        dialog.setTitle(getString(R.string.rate_app_title));
        dialog.setActionPositive(getString(R.string.rate_us), new RateDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });
        dialog.setActionNegative(getString(R.string.not_now), null);
        dialog.show();
    }

    public void clearBackStack() {
        // popBackStack only queues its work, so the count does not shrink while the loop runs. The
        // final null pop with INCLUSIVE removes every entry.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        SLog.d("backstackk", "clearBackStack()");
    }

    public void clearBackStackByEntryName(String name) {
        // Every entry with a matching name is popped inclusively, which also drops all entries
        // above it. The pops are queued, not run at once.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(name)) {
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        SLog.d("backstackk", "clearBackStackByEntryName " + name);
    }

    /**
     * A linear scan comparing entry names. An empty stack gives false.
     */
    private boolean backstackContains(String name) {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer instead of acting as up navigation.
        if (item.getItemId() == android.R.id.home) {
            vmSkeleton.toggleNavigationDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each calendar permission is requested separately with its own code, and only if it is
     * missing. When both are missing, two requests are made one after the other.
     */
    private void askCalendarPermissions() {
        boolean writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean readGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        if (!writeGranted)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, calendarWritePerm);
        if (!readGranted)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, calendarReadPerm);
    }

    /**
     * Requests only the missing entries. For example, with camera granted and storage missing, the
     * array holds just the storage permission.
     */
    private void askCameraNStoragePermission() {
        List<String> ungranted = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.size(); i++) {
            if (!checkIfPermissionIsGranted(PERMISSIONS.get(i)))
                ungranted.add(PERMISSIONS.get(i));
        }
        String[] permInString = new String[ungranted.size()];
        for (int i = 0; i < ungranted.size(); i++) permInString[i] = ungranted.get(i);
        requestPermission(permInString);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flags are written before super, so they land in the same bundle as the fragment
        // state.
        outState.putBoolean("dialogCameraOn", dialogCameraOn);
        outState.putBoolean("dialogCalendarOn", dialogCalendarOn);
        outState.putBoolean("dialogSettingOn", dialogSettingOn);
        outState.putString("dialogSettingMessage", dialogSettingMessage);
        outState.putBoolean("dialogCalendarSuccessOn", dialogCalendarSuccessOn);
        outState.putBoolean("dialogRateUsOn", (mRateUsDialog != null) && mRateUsDialog.isShowing());
        outState.putBoolean("dialogGDPROn", (mGDPRDialog != null) && mGDPRDialog.isShowing());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dialogCameraOn = savedInstanceState.getBoolean("dialogCameraOn", false);
        dialogCalendarOn = savedInstanceState.getBoolean("dialogCalendarOn", false);
        dialogSettingOn = savedInstanceState.getBoolean("dialogSettingOn", false);
        dialogSettingMessage = savedInstanceState.getString("dialogSettingMessage", "");
        dialogCalendarSuccessOn = savedInstanceState.getBoolean("dialogCalendarSuccessOn", false);
        dialogRateUsOn = savedInstanceState.getBoolean("dialogRateUsOn", false);
        dialogGDPROn = savedInstanceState.getBoolean("dialogGDPROn", false);
        // Only the first true flag in this order reopens a dialog. If both the camera and settings
        // flags were saved as true, only the camera dialog returns.
        if (dialogCameraOn) {
            showCameraPermissionDialog();
        } else if (dialogCalendarOn) {
            showCalendarPermissionDialog();
        } else if (dialogSettingOn) {
            showSettingsDialog(dialogSettingMessage);
        } else if (dialogCalendarSuccessOn) {
            showCalendarSuccessDialog();
        } else if (dialogRateUsOn) {
            showRateDialog();
        } else if (dialogGDPROn) {
            showGDPRDialog();
        }
    }

    @Subscribe
    public void onEventOpenPlayStore(EventOpenPlayStore event) {
        // Reached from the rate dialog's positive button through the bus, but only while this
        // activity is registered.
        vmSkeleton.openPlayStore();
    }

    @Override
    public void onRateTime() {
        // Called back by Calificar when it decides a rating prompt is due.
        showRateDialog();
    }

    public void showRateDialog() {
        if (mRateUsDialog == null) {
            initializeRateUsDialog();
        }

        mRateUsDialog.show();
    }

    private void initializeRateUsDialog() {
        // Accepting stops future prompts and opens the store page through an event. Declining
        // resets the launch counter, so the prompt can come back later.
        mRateUsDialog = Helper.getRateUsDialog(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Calificar.dontShowAgain(MainActivity.this);

                dialog.dismiss();

                App.get().eventBus().post(new EventOpenPlayStore());
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Calificar.resetLaunchCounter(MainActivity.this);
                dialog.dismiss();
            }
        }).build();
    }

    public void showGDPRDialog() {
        if (mGDPRDialog == null) {
            initializeGDPRDialog();
        }

        mGDPRDialog.show();
    }

    private void initializeGDPRDialog() {
        // Accepting initializes both components, stores the consent and stops further prompts. The
        // neutral button opens the privacy policy in a custom tab and leaves the dialog open.
        // Declining resets the counter and records the cancellation.
        mGDPRDialog = Helper.getGDPRDialog(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                App.get().initFabric();
                App.get().initFirebase();
                App.get().memory().setGDPRChecked();
                GDPRCalificar.dontShowAgain(MainActivity.this, true);

                dialog.dismiss();
            }
        }).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                App.get().eventBus().post(new EventLaunchCustomTab(MainActivity.this.getString(R.string.privacy_policy_link)));
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                GDPRCalificar.resetLaunchCounter(MainActivity.this);
                App.get().memory().setGDPRCanceled();
                dialog.dismiss();
            }
        }).build();
    }

    @Override
    public void showGDPR() {
        // The region lookup decides whether a consent dialog is needed at all.
        getIPLocationApi();
    }

    @Override
    protected void onDestroy() {
        // Dismissing every dialog still open keeps them from outliving this window.
        if (mRateUsDialog != null && mRateUsDialog.isShowing()) mRateUsDialog.dismiss();
        if (mGDPRDialog != null && mGDPRDialog.isShowing()) mGDPRDialog.dismiss();
        for (TwwDialog dialog : mDialogs) dialog.dismiss();
        // A region answer that arrives later would show its dialog on this destroyed window. A
        // recreated activity asks again in its own onCreate.
        App.get().getVolleyRequestQueue().cancelAll(this);

        super.onDestroy();
        SLog.d("destroyyyyaa", "destroyyyyaanowww");
    }

    private void getIPLocationApi() {
        // The endpoint comes from the "ip_location_url" preference, with a built-in default. An EU
        // location shows the consent dialog, and any other location stores consent and initializes
        // both components. A parse failure or a missing location only prints the stack trace and
        // leaves consent unset.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, App.get().memory().pref.getString("ip_location_url", "https://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    IPLocationResponse data = new Gson().fromJson(response, IPLocationResponse.class);
                    if (data.getLocation().getIsEu()) {
                        showGDPRDialog();
                    } else {
                        App.get().memory().setGDPRChecked();
                        App.get().initFabric();
                        App.get().initFirebase();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, so neither the dialog nor the initializers run
                // on this launch.
                SLog.d(TAG, "Error occured while getting ip location");
            }
        });
        // Tagged with this activity, so that onDestroy can cancel an answer still on its way.
        stringRequest.setTag(this);
        App.get().getVolleyRequestQueue().add(stringRequest);
    }
}
