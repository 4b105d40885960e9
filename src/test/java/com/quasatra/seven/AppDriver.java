/*
 * Keeps its own activity stack of Robolectric controllers, with a parallel list of request codes
 * at the same indices, and treats the top entry as the screen that every helper acts on. Each user
 * step does its action and then calls settle. settle idles the paused main looper, drains
 * AsyncTasks from the paused executor, starts any activity of this package that the top one
 * started and pops a finishing top, repeating until a pass changes nothing. launch must come
 * first, as top() has nothing to return while the stack is empty. The static helpers write
 * straight into App's memory, so data stored before launch is there when the app starts.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.LearnItem;
import com.quasatra.seven.stub.IPLocationStandIn;
import com.quasatra.seven.util.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does, with Robolectric as the host: starts the LAUNCHER activity of the
 * manifest, lets the main looper run, starts each activity that the current one starts, and hands
 * a finished activity's result back to the one that asked for it. Also the steps of a user that
 * several tests take: stored babies, drawer items, clicks, taps and the texts on screen.
 */
public class AppDriver {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; a long, so daysOld * DAY cannot overflow int.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;
    /** The system property that holds the address of the region lookup's stand-in. */
    private static final String REGION_LOOKUP = "test.ip_location_url";
    /**
     * Index i of stack and of requestCodes describe the same activity; start pushes to both and
     * finishTop pops both.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private String lastScreen = "";
    /** AsyncTasks run here, so that settle() can wait for them. */
    private final PausedExecutorService background = new PausedExecutorService();

    public AppDriver() {
        // Routes every AsyncTask of the app onto the paused executor, where it waits until settle
        // calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Stores a baby as FragmentAddBaby saves one without a photo, due daysOld days ago. */
    public static Baby storeBaby(String name, boolean girl, int daysOld) {
        Baby baby = new Baby();
        baby.setGirl(girl);
        baby.initImageVariables();
        baby.invalidateImageFields();
        baby.setName(name);
        // Puts the time daysOld days before now, so 7 gives a baby one week old.
        baby.setUnixTimeStamp(System.currentTimeMillis() - daysOld * DAY);
        baby.setTempImagePath(null);
        App.get().memory().addBaby(baby);
        return baby;
    }

    /** Marks the tutorial as seen at this version, as on a later start of the app. */
    public static void skipTutorial() {
        App.get().memory().setLastKnownVersionCode(BuildConfig.VERSION_CODE);
    }

    /**
     * Starts the app from its launcher as a new process would and returns its first screen (the
     * tutorial or MainActivity). The region lookup goes to a local stand-in unless set.
     */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Done before the app starts, so the first FileProvider lookup builds its roots from this
        // test's folders.
        forgetFileProviderRoots();
        SharedPreferences prefs = App.get().memory().pref;
        // Only when absent, so a test that stored its own lookup address first keeps it.
        if (!prefs.contains("ip_location_url")) {
            prefs.edit().putString("ip_location_url", regionLookup()).apply();
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code -1 marks a start that is not for a result, so finishTop hands nothing back.
        start(launcher, -1);
        return settle();
    }

    /** Launches the app and taps the tutorial's "get started" when it shows, as a new user does. */
    public Activity launchPastTutorial() {
        Activity activity = launch();
        if (activity instanceof TutorialActivity) {
            ((TutorialActivity) activity).getStarted(activity.findViewById(R.id.intro_screen_viewpager));
            activity = settle();
        }
        return activity;
    }

    /** Runs the looper and follows started and finished activities until nothing changes. */
    public Activity settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            // Runs all main-looper work that is due now, without moving the clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            // Background work may post its results back to the looper, so after any of it runs the
            // loop goes round again before looking at activities.
            changed = background.runAll() > 0;
            if (changed) {
                continue;
            }
            Activity top = top();
            // Takes the next recorded start, so each intent is handled once.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            // Intents aimed at other apps, such as a browser or a share target, are dropped rather
            // than started.
            if (next != null && isOwn(next.intent)) {
                start(next.intent, next.requestCode);
                changed = true;
            } else if (top.isFinishing()) {
                finishTop();
                changed = true;
            }
        }
        // null once the app has finished its last activity.
        return stack.isEmpty() ? null : top();
    }

    /**
     * Picks a drawer item (1 This week, 2 Leaps, 3 Notes, 4 Settings) as a user does. The screen
     * opens 300 ms after the tap; the drawer's closing slide is ended here, as nothing draws the
     * frames that would move it.
     */
    public void openDrawerItem(int position) {
        DrawerLayout drawer = top().findViewById(R.id.main_drawerlayout);
        // false opens and closes without animation, so the drawer is at rest without any frames
        // being drawn.
        drawer.openDrawer(GravityCompat.START, false);
        settle();
        ListView list = top().findViewById(R.id.nav_listview);
        // Uses the laid-out child at that position, so the list must already show that row; the
        // position also serves as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        drawer.closeDrawer(GravityCompat.START, false);
        // Moves the paused clock 300 ms, so the delayed screen change runs before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    public void click(int viewId) {
        top().findViewById(viewId).performClick();
        settle();
    }

    /** A finger put on the view and lifted (views that act on touch rather than on click). */
    public void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant at (1, 1) inside the view with no meta keys, the pair of
        // events a finger press and lift produce.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** Taps a row of a list. */
    public void tapRow(ListView list, int position) {
        // Asks the adapter for a row with no view to reuse, so the row does not need to be laid
        // out in the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the row with this title in a list of LearnItem rows (the Learn menu, Settings). */
    public void tapRow(int listId, String title) {
        ListView list = top().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item must be a LearnItem; the first row whose title matches exactly is tapped.
            if (title.equals(((LearnItem) list.getAdapter().getItem(i)).getTitle())) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Clicks a button of the dialog shown last. */
    public void dialogButton(int buttonId) {
        // The button is found by id among the views of the latest dialog, not the activity.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** The user leaves the app (the home key) and comes back to the same screen. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        // Stopped but not destroyed, so the activity and its state survive, as when the home key
        // is pressed.
        top.pause().stop();
        top.restart().resume();
        settle();
    }

    public String text(int viewId) {
        return ((TextView) top().findViewById(viewId)).getText().toString();
    }

    /** The texts of the content rows of a RecyclerView that are laid out, one line each. */
    public String rows(int listId) {
        RecyclerView list = top().findViewById(listId);
        StringBuilder rows = new StringBuilder();
        // Only children the RecyclerView has laid out are counted, so rows scrolled off screen are
        // left out; rows that are not a TextView or are empty are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).length() > 0) {
                rows.append(((TextView) row).getText()).append('\n');
            }
        }
        return rows.toString();
    }

    /**
     * Lets the main looper (and its clock) run until the condition holds, for work on other
     * threads (Glide, Volley, the Drive connection).
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is real time and is checked before each pass; a pass moves the looper
        // clock 100 ms and sleeps 10 ms so that other threads get to run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The address of the region lookup's stand-in (outside the EU), started on first use. A system
     * property holds it, so that one server serves the JVM whichever Robolectric sandbox asks.
     */
    private static String regionLookup() {
        // The first call in the JVM starts the local lookup server and records its address; later
        // calls, from any sandbox, reuse it.
        String url = System.getProperty(REGION_LOOKUP);
        if (url == null) {
            try {
                url = new IPLocationStandIn(false).getUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(REGION_LOOKUP, url);
        }
        return url;
    }

    /**
     * Empties FileProvider's static cache of path roots, as a new app process would have it: the
     * cache outlives a test in Robolectric's shared sandbox and would name an earlier test's dirs.
     */
    private static void forgetFileProviderRoots() {
        try {
            // A field of that name must exist on FileProvider, or the reflective lookup fails and
            // this throws IllegalStateException.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        // The live activity of the top controller; throws IndexOutOfBoundsException while the
        // stack is empty, as before launch.
        return stack.get(stack.size() - 1).get();
    }

    /** The fragment shown in the main container of MainActivity, or null. */
    public Fragment currentFragment() {
        Activity activity = top();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Title and visible texts of the current activity, one line each. */
    public String screen() {
        Activity activity = top();
        StringBuilder text = new StringBuilder();
        // For example "== MainActivity / FragmentThisWeek (title: ...)", followed by each visible
        // text on its own line, indented by two spaces.
        text.append("== ").append(activity.getClass().getSimpleName());
        Fragment fragment = currentFragment();
        if (fragment != null) {
            text.append(" / ").append(fragment.getClass().getSimpleName());
        }
        text.append(" (title: ").append(activity.getTitle()).append(")\n");
        collectTexts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** Prints the screen when it differs from the last one printed. */
    public void printIfChanged() {
        String screen = screen();
        if (!screen.equals(lastScreen)) {
            System.out.println(screen);
            lastScreen = screen;
        }
    }

    private static void collectTexts(View view, StringBuilder text) {
        // A view that is hidden, or whose visible rect is empty, ends the walk there, so nothing
        // inside it is collected either.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence value = ((TextView) view).getText();
            if (value != null && value.toString().trim().length() > 0) {
                // Trimmed, with line breaks turned into spaces, so each view takes exactly one
                // output line.
                text.append("  ").append(value.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), text);
            }
        }
    }

    private boolean isOwn(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Pushes a new controller for the intent's explicit class and runs setup, which takes it
     * through create, start and resume until it is visible. The current top is paused and stopped
     * first, unless it is finishing, since finishTop will destroy that one without resuming it.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            // Requires an explicit intent; settle only passes intents that isOwn accepts, and
            // launch relies on the launcher component from the manifest.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishTop() {
        // Pops the activity and its request code together, keeping the two lists aligned.
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity child = finished.get();
        finished.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
        // A parent that is also finishing gets neither a result nor a resume; the next settle pass
        // pops it.
        if (parent.get().isFinishing()) {
            return;
        }
        // Only starts made for a result (code 0 or more) hand back the child's result code and
        // data, with the child's own intent as the request.
        if (requestCode >= 0) {
            ShadowActivity shadowChild = shadowOf(child);
            shadowOf(parent.get()).receiveResult(finished.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
        }
        parent.restart().resume();
    }
}
