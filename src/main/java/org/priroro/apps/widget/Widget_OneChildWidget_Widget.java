/*
 * Draws one-child home screen widgets. For each widget id, onUpdate looks up the value the
 * configure activity saved and passes it to updateAppWidget. That method reloads the children from
 * shared preferences, picks the child with that UUID, and fills a RemoteViews layout with its
 * photo, name, age in weeks, leap status and today's status icon; a tap on the widget opens
 * NewMainActivity. onDeleted drops the saved value for removed widgets, and onEnabled and
 * onDisabled switch a separate receiver component on and off.
 */
package org.priroro.apps.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.FileInputStream;
import java.util.UUID;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.model.Child;
import org.priroro.apps.model.Children;

/**
 * Implementation of App Widget functionality.
 */
public class Widget_OneChildWidget_Widget extends AppWidgetProvider {

    private static final String PREFS_NAME = "org.priroro.apps.SHAREDPREF";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only delegates, so the base class still dispatches to onUpdate, onDeleted, onEnabled and
        // onDisabled.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // For each widget that needs an update, get the text that we should display:
        // - Create a RemoteViews object for it
        // - Set the text in the RemoteViews object
        // - Tell the AppWidgetManager to show that views object for the widget.
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            String titlePrefix = Widget_OneChildWidget_Configure.loadTitlePref(context, appWidgetId);

            updateAppWidget(context, appWidgetManager, appWidgetId, titlePrefix);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            Widget_OneChildWidget_Configure.deleteTitlePref(context, appWidgetIds[i]);
        }
    }

    /**
     * Runs when the first instance of this widget is added, while onDisabled runs after the last
     * one is removed.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName("org.priroro.apps", ".Widget_BroadCastReceiver"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onDisabled(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName("org.priroro.apps", ".Widget_BroadCastReceiver"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * titlePrefix must be UUID text, because UUID.fromString throws IllegalArgumentException for
     * anything else and nothing here catches it. The configure activity also calls this method
     * directly right after a child is chosen.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String titlePrefix) {
        Log.d("appwdigetprovider", "updateAppWidget appWidgetId=" + appWidgetId +
                " titlePrefix=" + titlePrefix);

        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // get children
        Children children = new Children();
        String defaultchildren = children.getchildrenJson();
        String getPotentialchildren = sharedPref.getString("children", defaultchildren);

        children = new Children(getPotentialchildren);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.one_child_wheather_widget);

        // buissness logic
        UUID id = UUID.fromString(titlePrefix);
        children.updateChild(id);
        Child toshow = children.getChild(id);
        Log.d("widgetupdate childname", toshow.getName());
        Bitmap childimagebitmap;
        // The image is an app-private file named by the child's image path. Any exception while
        // opening or reading it shows the launcher icon instead.
        try {
            FileInputStream fis = context.openFileInput(toshow.getImagePath());
            childimagebitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            views.setImageViewBitmap(R.id.widget_image, childimagebitmap);
        } catch (Exception e) {
            Log.d("error loading image=", e.toString());
            views.setImageViewResource(R.id.widget_image, R.drawable.ic_launcher);
        }

        // For example, a child 45 days old gives 45 / 7 = 6 after flooring, so the title reads
        // "<name> - 6 WEEKS".
        views.setTextViewText(R.id.widget_child_text_overview_title, toshow.getName().concat(" - ").concat(Integer.toString((int) Math.floor(toshow.getDaysOld() / 7))).concat(" WEEKS"));
        // A leap phase of 0 shows "before" the leap number from getLeap, and any other phase shows
        // "in" it.
        if (toshow.getLeapphase() == 0) {
            views.setTextViewText(R.id.widget_child_status, "Currently before leap ".concat(Integer.toString(toshow.getLeap())));
        } else {
            views.setTextViewText(R.id.widget_child_status, "Currently in leap ".concat(Integer.toString(toshow.getLeap())));
        }

        views.setImageViewResource(R.id.widget_status_icon, toshow.getStatusIconToday());

        //updatie on click
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.setAction("openStart");
        // With request code 0 and no flags, every widget shares one PendingIntent for this same
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.widget_goto_child, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

}
