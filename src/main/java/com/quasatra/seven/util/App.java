/*
 * Holds the process-wide services and routes navigation. onCreate stores the instance behind get()
 * and builds the memory, calendar, video cache and event bus, so get() and those accessors return
 * null before it runs. Screens change only by posting an EventReplaceFragment for the main
 * container on that bus, and goToNextScreen picks the fragment from the stored babies. The Volley
 * queue and the leap table are built lazily on first use and then reused. The path helpers create
 * their folders on every call and return them with a trailing separator, so callers append file
 * names directly.
 */
package com.quasatra.seven.util;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.quasatra.seven.BuildConfig;
import com.quasatra.seven.R;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.events.EventShowSnackbar;
import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentBackup;
import com.quasatra.seven.fragments.FragmentListBabies;
import com.quasatra.seven.fragments.FragmentThisWeek;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.LeapConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application singleton. Owns the app-wide services, all built once in onCreate with the
 * application context, and the shared navigation, paths and analytics hooks.
 */
public class App extends Application {
    private static final String TAG_ANALYTICS = "Analytics";

    /**
     * Set in onCreate; Android creates the Application before any activity, service or receiver of
     * the process runs, so those can call get().
     */
    private static App instance;

    private MemoryManager memoryManager;
    private CalendarEventManager calendarEventManager;
    private VideoCacheManager videoCacheManager;
    private EventBus eventBus;
    private RequestQueue requestQueue;
    /**
     * Held in memory only: null until setWebViewTemplate is called, and lost with the process.
     */
    private String webViewTemplate;
    /**
     * Rows of res/raw/leapsconfig.json in day order: row i holds day i + 1 (days 1 to 560).
     */
    private List<LeapConfig> leapConfigs;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        memoryManager = new MemoryManager(this);
        calendarEventManager = new CalendarEventManager(this);
        videoCacheManager = new VideoCacheManager(this);
        // A private bus rather than EventBus.getDefault(), so subscribers must register on
        // App.get().eventBus() to receive navigation and snackbar events.
        eventBus = EventBus.builder().build();
        // Every ParentActivity wraps its context with Calligraphy; text without its own font gets
        // the regular font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.roboto_condensed_regular))
                .build());
    }

    public MemoryManager memory() {
        return memoryManager;
    }

    public CalendarEventManager calendarEventManager() {
        return calendarEventManager;
    }

    public VideoCacheManager getVideoCache() {
        return videoCacheManager;
    }

    public EventBus eventBus() {
        return eventBus;
    }

    public RequestQueue getVolleyRequestQueue() {
        // Created on first use rather than in onCreate; every later call returns the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * No babies: the add screen. One baby: its this-week screen. More: the list of profiles.
     */
    public void goToNextScreen() {
        List<Baby> babies = memoryManager.getBabies();
        if (babies.size() == 0) {
            goToScreen(FragmentAddBaby.newInstance(null));
        } else if (babies.size() == 1) {
            goToScreen(FragmentThisWeek.newInstance(babies.get(0).getUuid()));
        } else {
            goToScreen(new FragmentListBabies());
        }
    }

    public void goToScreen(Fragment fragment) {
        // Posts without the back-stack flag, leaving the default to EventReplaceFragment; the
        // screen only changes once a registered subscriber handles the event.
        eventBus.post(new EventReplaceFragment(fragment, R.id.main_container));
    }

    public void goToScreen(Fragment fragment, boolean addToBackStack) {
        eventBus.post(new EventReplaceFragment(fragment, R.id.main_container, addToBackStack));
    }

    /**
     * Shown by MainActivity while it is registered on the bus.
     */
    public void showGlobalMessage(String message) {
        eventBus.post(new EventShowSnackbar(message));
    }

    // Analytics and crash reporting: this build has no outside service, so these only log.

    public void initFabric() {
        SLog.d(TAG_ANALYTICS, "initFabric: crash reporting is off in this build");
    }

    public void initFirebase() {
        SLog.d(TAG_ANALYTICS, "initFirebase: analytics are off in this build");
    }

    public void trackEvent(String category, String action) {
        SLog.d(TAG_ANALYTICS, "event: " + category + " / " + action);
    }

    public void trackEvent(String category, String action, String label) {
        SLog.d(TAG_ANALYTICS, "event: " + category + " / " + action + " / " + label);
    }

    public void trackScreenName(String screenName) {
        SLog.d(TAG_ANALYTICS, "screen: " + screenName);
    }

    public void logException(Throwable throwable, String message, String info) {
        // Unlike the other hooks this logs in every build, since it calls Log.e directly rather
        // than the debug-only SLog.
        Log.e(TAG_ANALYTICS, message + " (" + info + ")", throwable);
    }

    /**
     * Folder of the avatar files ("image-" and "fullres-" plus the baby uuid); ends with a
     * separator.
     */
    public String getAvatarDirPath() {
        return makeDir(new File(getFilesDir(), "avatars"));
    }

    /**
     * Folder that is zipped for a Drive backup; ends with a separator. It sits inside the avatar
     * folder, so files downloaded into its parent on restore (the zip and the avatars) land where
     * the stored avatar paths point.
     */
    public String getRootDir() {
        // Calls getAvatarDirPath first, so both folders exist after this returns, e.g.
        // ".../avatars/backup/".
        return makeDir(new File(getAvatarDirPath(), "backup"));
    }

    /**
     * The backup zip, next to the root dir rather than inside it, at the same place a restore
     * downloads it to.
     */
    public String getBackupZip() {
        // getRootDir gives ".../avatars/backup/"; File drops the trailing separator, so getParent
        // is ".../avatars" and the result is ".../avatars/" plus the backup file name.
        return new File(getRootDir()).getParent() + File.separator + FragmentBackup.BACKUP_FILENAME;
    }

    /**
     * The old avatar folder that SplashActivity migrates from; created here, so that it can be
     * listed on a fresh install.
     */
    public String getCacheDirPath() {
        return makeDir(new File(getCacheDir(), "images"));
    }

    private static String makeDir(File dir) {
        // mkdirs also creates missing parents and does nothing for a folder that already exists;
        // its boolean result is not used.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public int getErrorResId() {
        return R.drawable.avatar_default;
    }

    public String getCurrentVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Due date as shown to the user; a new formatter per call, as babies are updated on
     * background threads too.
     */
    public SimpleDateFormat getDateFormatter() {
        return Helper.getDateFormatter();
    }

    /**
     * Note dates with the month written out, e.g. "5 March 2018".
     */
    public SimpleDateFormat getDateFormatterMonth() {
        // A new instance per call like getDateFormatter, since SimpleDateFormat keeps mutable
        // state and one instance must not be shared across threads.
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    }

    public String getWebViewTemplate() {
        return webViewTemplate;
    }

    public void setWebViewTemplate(String webViewTemplate) {
        this.webViewTemplate = webViewTemplate;
    }

    /**
     * Days up to 1 (day 0 and pre-birth days included) give the first row, days past the table
     * the last row.
     */
    public LeapConfig getLeapConfigByDay(int day) {
        List<LeapConfig> configs = leapConfigs();
        // Clamps the day into 1..size, then shifts to a 0-based index: with 560 rows, day -3 gives
        // index 0, day 42 gives 41 and day 600 gives 559.
        int index = Math.min(Math.max(day, 1), configs.size()) - 1;
        return configs.get(index);
    }

    private List<LeapConfig> leapConfigs() {
        // Parsed once on the first call and cached for the process; Arrays.asList gives a
        // fixed-size list backed by the parsed array.
        if (leapConfigs == null) {
            // try-with-resources closes the raw stream even when Gson throws, and the file is read
            // as UTF-8 whatever the device charset.
            try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.leapsconfig), "UTF-8")) {
                leapConfigs = Arrays.asList(new Gson().fromJson(reader, LeapConfig[].class));
            } catch (IOException e) {
                // Rethrown unchecked, so a read failure never leaves callers with a partial or
                // empty table.
                throw new IllegalStateException("Cannot read the leap table", e);
            }
        }
        return leapConfigs;
    }

    /**
     * Debug menu check: logs, for each text segment that leap 4 uses, whether its string resolves,
     * and toasts how many do not.
     */
    public void testLeap04StringsBug(Activity activity) {
        List<String> segments = new ArrayList<>();
        for (LeapConfig config : leapConfigs()) {
            // Segments are compared lowercased, so "A" and "a" count once; the lowercased form is
            // also the string resource name looked up below.
            if (config.getLeap() == 4 && !segments.contains(config.getSegment().toLowerCase())) {
                segments.add(config.getSegment().toLowerCase());
            }
        }
        int missing = 0;
        for (String segment : segments) {
            // getIdentifier returns 0 when no string resource of that name exists, and that is
            // what counts as missing.
            int id = activity.getResources().getIdentifier(segment, "string", activity.getPackageName());
            if (id == 0) missing++;
            SLog.d("leap04strings", segment + ": " + (id == 0 ? "missing" : activity.getString(id).length() + " chars"));
        }
        // For example, six distinct segments with one unresolved give "6 checked, 1 missing".
        Toast.makeText(activity, "Leap 4 strings: " + segments.size() + " checked, " + missing + " missing", Toast.LENGTH_SHORT).show();
    }
}
