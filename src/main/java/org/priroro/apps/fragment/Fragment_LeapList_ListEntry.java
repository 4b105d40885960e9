/*
 * Shows a fixed list of ten leap entries, each with a title, subtitle and arrow icon, and reports
 * the tapped row to the host activity. The host is captured in onAttach as a
 * MainActivityCommunicator. The rows are built in onActivityCreated, after onCreateView has
 * supplied the layout, and a tap hands the row position back through passDatatoMainActivity.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.priroro.apps.R;
import org.priroro.apps.interfaces.MainActivityCommunicator;

public class Fragment_LeapList_ListEntry extends ListFragment {

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity does not implement
     * MainActivityCommunicator, so every host of this fragment must.
     */
    private MainActivityCommunicator mainActivityCommunicator;
    Context context;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();

        mainActivityCommunicator = (MainActivityCommunicator) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // leaps, images and subtitle are parallel arrays read by the same index in the loop below,
        // so each must keep at least ten entries or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] leaps = {
                getString(R.string.leap1_title), getString(R.string.leap2_title),
                getString(R.string.leap3_title), getString(R.string.leap4_title),
                getString(R.string.leap5_title), getString(R.string.leap6_title),
                getString(R.string.leap7_title), getString(R.string.leap8_title),
                getString(R.string.leap9_title), getString(R.string.leap10_title), };

        int[] images = {
                R.drawable.navigation_next_item, R.drawable.navigation_next_item,
                R.drawable.navigation_next_item, R.drawable.navigation_next_item,
                R.drawable.navigation_next_item, R.drawable.navigation_next_item,
                R.drawable.navigation_next_item, R.drawable.navigation_next_item,
                R.drawable.navigation_next_item, R.drawable.navigation_next_item,

                };

        String[] subtitle = {
                getString(R.string.leap1_subtitle), getString(R.string.leap2_subtitle),
                getString(R.string.leap3_subtitle), getString(R.string.leap4_subtitle),
                getString(R.string.leap5_subtitle), getString(R.string.leap6_subtitle),
                getString(R.string.leap7_subtitle), getString(R.string.leap8_subtitle),
                getString(R.string.leap9_subtitle), getString(R.string.leap10_subtitle),

        };

        List<HashMap<String, String>> aList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("title", leaps[i]);
            hm.put("subtitle", subtitle[i]);
            // SimpleAdapter binds a String to an ImageView by parsing it as a drawable resource
            // id, which is why the int id is stored as text here.
            hm.put("images", Integer.toString(images[i]));
            aList.add(hm);
        }

        // Keys in from map by position to the view ids in to, so "images" fills leap_image,
        // "title" fills title and "subtitle" fills subtitle.
        String[] from = { "images", "title", "subtitle" };
        int[] to = { R.id.leap_image, R.id.title, R.id.subtitle };
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), aList,
                R.layout.fragment_leaplist, from, to);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ListFragment finds its list in this returned view by android.R.id.list, so
        // fragment_leaps_list must contain a ListView with that id.
        View view = inflater.inflate(R.layout.fragment_leaps_list, null);

        TextView headerView = (TextView) view.findViewById(R.id.header_text);
        headerView.setText(getResources().getString(R.string.leaps));

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position is zero-based, so the first leap reports 0; it is sent with the "leaplist" tag
        // and the leap-list overview id for the activity to act on.
        mainActivityCommunicator.passDatatoMainActivity("leaplist", context
                .getResources().getInteger(R.integer.ID_LEAPLIST_OVERVIEW),
                position);
    }
}
