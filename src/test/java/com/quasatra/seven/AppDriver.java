package com.quasatra.seven;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does, with Robolectric as the host: starts the LAUNCHER activity of the
 * manifest, lets the main looper run, starts each activity that the current one starts, and hands
 * a finished activity's result back to the one that asked for it.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private String lastScreen = "";
    /** AsyncTasks run here, so that settle() can wait for them. */
    private final PausedExecutorService background = new PausedExecutorService();

    public AppDriver() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(launcher, -1);
        return settle();
    }

    /** Runs the looper and follows started and finished activities until nothing changes. */
    public Activity settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = background.runAll() > 0;
            if (changed) {
                continue;
            }
            Activity top = top();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && isOwn(next.intent)) {
                start(next.intent, next.requestCode);
                changed = true;
            } else if (top.isFinishing()) {
                finishTop();
                changed = true;
            }
        }
        return stack.isEmpty() ? null : top();
    }

    /**
     * Empties FileProvider's static cache of path roots, as a new app process would have it: the
     * cache outlives a test in Robolectric's shared sandbox and would name an earlier test's dirs.
     */
    public void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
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
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence value = ((TextView) view).getText();
            if (value != null && value.toString().trim().length() > 0) {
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

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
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
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity child = finished.get();
        finished.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
        if (parent.get().isFinishing()) {
            return;
        }
        if (requestCode >= 0) {
            ShadowActivity shadowChild = shadowOf(child);
            shadowOf(parent.get()).receiveResult(finished.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
        }
        parent.restart().resume();
    }
}
