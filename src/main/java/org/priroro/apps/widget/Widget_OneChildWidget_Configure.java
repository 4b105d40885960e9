/*
 * Configuration screen shown when a one-child widget is placed. It lists the stored children by
 * name; when one is tapped, it saves that child's ID under a key built from the widget id, redraws
 * the widget and returns the id with RESULT_OK. The child list comes from a JSON string in shared
 * preferences, with a fresh Children object's JSON as the fallback. The static helpers read and
 * remove those per-widget keys for the widget provider. List positions, the names array and
 * Children indexes all line up, and onItemClick relies on that.
 */
package org.priroro.apps.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.priroro.apps.R;
import org.priroro.apps.model.Children;

public class Widget_OneChildWidget_Configure extends Activity implements AdapterView.OnItemClickListener {

    /**
     * This file is used by the static helpers, while onCreate and onItemClick use the file named
     * by R.string.shared_preferences_file.
     */
    private static final String PREFS_NAME = "org.priroro.apps.SHAREDPREF";
    private static final String PREF_PREFIX_KEY = "prefix_";
    private SharedPreferences sharedPref;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    View v ;
    private Children children;
    String[] names;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
        
        sharedPref = getSharedPreferences(getString(R.string.shared_preferences_file), Context.MODE_PRIVATE);

        // Set the view layout resource to use.
        setContentView(R.layout.activity_one_child_widget_configure);
        
//load the children
        children = new Children();
        String defaultchildren = children.getchildrenJson();
        // The fallback applies only while no "children" key has been saved.
        String getPotentialchildren =sharedPref.getString("children", defaultchildren);
        children = new Children(getPotentialchildren);
        
        // With no children, the list stays empty and the widget id is never read, so no item can
        // be tapped and the activity stays open with the cancelled result.
        if (children.size() > 0) {
            names = new String[children.size()];
            for (int i = 0; i < children.size(); i++) {
                names[i] = children.getChild(i).getName();
                Log.d("widget", names[i]);
            }
            
            ListView listView = (ListView) findViewById(R.id.widget_configure_list);
            listView.setAdapter(new MyCustomAdapter(this, R.layout.fragment_leapfragment_entry, names));
            listView.setOnItemClickListener(this);
       
            // Find the widget id from the intent.
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            
            // If they gave us an intent without the widget id, just bail.
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
            
        }//end children check
        
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items, though returning true still lets the menu be shown.
        return true;
    }

    /**
     * Returns the value saved for this widget (for example, under key "prefix_42" for id 42), or
     * the fixed text "prefix_0" when nothing was saved.
     */
    static String loadTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String prefix = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        if (prefix != null) {
            return prefix;
        } else {
            return "prefix_0";
        }
    }

    static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor prefs_edit = prefs.edit();
        prefs_edit.remove(PREF_PREFIX_KEY + appWidgetId);
        // commit writes synchronously, so the key for this widget id is gone by the time it
        // returns.
        prefs_edit.commit();
    }

    static void loadAllTitlePrefs(Context context, ArrayList<Integer> appWidgetIds, ArrayList<String> selecteditems) {
    }


    /**
     * The position indexes Children directly, which works because names was filled in the same
     * order. The saved value is the child's ID as text, which updateAppWidget later parses as a
     * UUID.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // save the setting
        String selecteditem = children.getChild(position).getID().toString();

        SharedPreferences.Editor prefs_edit = sharedPref.edit();
        prefs_edit.putString(PREF_PREFIX_KEY + mAppWidgetId, selecteditem);
        prefs_edit.commit();

        // It is the responsibility of the configuration activity to update the app widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        Widget_OneChildWidget_Widget.updateAppWidget(this, appWidgetManager, mAppWidgetId, selecteditem);

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        finish();
    }

    public class MyCustomAdapter extends ArrayAdapter<String> {
        public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {

            super(context, textViewResourceId, objects);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call without reusing convertView. It reads the label
            // from the outer names array instead of the adapter's own items, and both hold the
            // same strings.
            View row = getLayoutInflater().inflate(R.layout.fragment_leapfragment_entry, parent, false);
            TextView title = (TextView)row.findViewById(R.id.title_leap_fragment);

            title.setText(names[position]);
            return row;

        }
    }




}
