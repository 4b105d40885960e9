/*
 * Shows a list holding one placeholder row that invites the user to add a child, rendered through
 * Adapter_AddChild.
 */
package org.priroro.apps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.priroro.apps.R;
import org.priroro.apps.adapter.Adapter_AddChild;
import org.priroro.apps.model.AddChild;

public class Fragment_AddChildSingle extends Fragment {

    private ListView mListView;
    private List<AddChild> items;
    private Adapter_AddChild adapter;

    public Fragment_AddChildSingle(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_child_single, container, false);

        mListView = (ListView) v.findViewById(R.id.fragment_add_child_single_listview);
        // A new one-item list and a fresh random UUID are made each time the view is built. The
        // row passes null for one argument, the baby icon, the AddChild.ADD type and -1.
        items = new ArrayList<AddChild>(){{ add(new AddChild(getActivity().getResources().getString(R.string.title_addchild), getActivity().getResources().getString(R.string.tap_to_add_child_txt), null, R.drawable.baby_icon, AddChild.ADD, -1, UUID.randomUUID() )); }};
        adapter = new Adapter_AddChild(getActivity(), items);
        mListView.setAdapter(adapter);

        return v;
    }
}
