/*
 * Lists ten leaps through Adapter_Leaps and opens a detailed leap screen for the tapped one.
 * onCreateView builds the Leap models and hands them to the adapter. The click listener reads the
 * same mItems list by position, so the list and the adapter must stay in the same order.
 */
package org.priroro.apps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.adapter.Adapter_Leaps;
import org.priroro.apps.model.Leap;

public class Fragment_Leaps extends Fragment {

    private ListView mListView;
    private List<Leap> mItems;
    private Adapter_Leaps adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leap_screen, container, false);

        // Retrieve List Item IDs and assign values to them
        mListView = (ListView) v.findViewById(R.id.fragment_leap_screen_listview);

        // Double-brace initialisation: an anonymous ArrayList subclass whose initializer runs the
        // add calls; getString works here because the fragment is attached during onCreateView.
        // Colours repeat every five entries, so leap 6 shares leap 1's LIGHT_BLUE and leap 10
        // shares leap 5's PINK.
        mItems = new ArrayList<Leap>() {{
            add(new Leap(getString(R.string.leap1_title), getString(R.string.leap1_subtitle), Leap.LIGHT_BLUE));
            add(new Leap(getString(R.string.leap2_title), getString(R.string.leap2_subtitle), Leap.GREEN));
            add(new Leap(getString(R.string.leap3_title), getString(R.string.leap3_subtitle), Leap.ORANGE));
            add(new Leap(getString(R.string.leap4_title), getString(R.string.leap4_subtitle), Leap.DARK_BLUE));
            add(new Leap(getString(R.string.leap5_title), getString(R.string.leap5_subtitle), Leap.PINK));
            add(new Leap(getString(R.string.leap6_title), getString(R.string.leap6_subtitle), Leap.LIGHT_BLUE));
            add(new Leap(getString(R.string.leap7_title), getString(R.string.leap7_subtitle), Leap.GREEN));
            add(new Leap(getString(R.string.leap8_title), getString(R.string.leap8_subtitle), Leap.ORANGE));
            add(new Leap(getString(R.string.leap9_title), getString(R.string.leap9_subtitle), Leap.DARK_BLUE));
            add(new Leap(getString(R.string.leap10_title), getString(R.string.leap10_subtitle), Leap.PINK));
        }
        };

        adapter = new Adapter_Leaps(getActivity(), mItems);
        mListView.setAdapter(adapter);

        // Open the detailed leap screen when user clicks on a list item
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // No header view is added, so position indexes mItems directly. The detail screen
                // receives position + 1, a one-based leap number (the first row becomes 1), along
                // with the leaps heading and the leap's title, subtitle and colour resource.
                Leap l = mItems.get(position);
                ((NewMainActivity) getActivity()).openDetailedLeapFragment(true, position + 1, 0, getResources().getString(R.string.leaps), l.getTitle(), l.getSubTitle(), l.getColorResourceId());
            }
        });

        return v;
    }
}
