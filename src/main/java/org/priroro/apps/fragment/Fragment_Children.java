package org.priroro.apps.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.adapter.Adapter_AddChild;
import org.priroro.apps.interfaces.MainActivityCommunicator;
import org.priroro.apps.interfaces.MainActivityCommunicatorGetChildren;
import org.priroro.apps.model.AddChild;
import org.priroro.apps.model.Child;

/**
 * Lists the activity's children followed by one extra "add child" entry. Must be hosted by
 * NewMainActivity, since getActivity() is cast to it.
 */
public class Fragment_Children extends Fragment {
	
	private List<AddChild> items;		//list with items (AddChild-dummies)
	private ListView mListView;			//listview to be filled
	private Adapter_AddChild adapter;	//the children adapter, supplies contents to the list
	
	Bitmap[] childrenimages;
	public Context context;
	
	String childrenstring;
    MainActivityCommunicator mainActivityCommunicator;
    MainActivityCommunicatorGetChildren mainActivityCommunicatorGetChildren;
    View tmp_view;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_children,container,false);
		
		//assigning view elements
		mListView=(ListView)v.findViewById(R.id.fragment_children_listview);

		//first, create empty arrays to pass all required information
        items=new ArrayList<>();
        
        // Converts each Child into an AddChild list item, keeping the same order as the activity's
        // list.
        List<AddChild> _tempList = new ArrayList<AddChild>();
	
        //add the known children to the addchild list, convert from child objects
        for(int i=0;i<((NewMainActivity) getActivity()).children.size();i++){
        	Child ch = ((NewMainActivity) getActivity()).children.getChild(i);
        	// Children pass -1 as the drawable and set their stored image path instead.
        	AddChild ach = new AddChild(ch.getName(),ch.getStatus(), null, -1, ch.getColor(), ch.getStatusicon(), ch.getID());
        	ach.setBitmapPath(ch.getImagePath());
        	_tempList.add(ach);
        }
        items.addAll(_tempList);
        //add an additional one, as an 'add new' button
        items.add(new AddChild(getActivity().getResources().getString(R.string.title_addchild),getActivity().getResources().getString(R.string.tap_to_add_child_txt), null, R.drawable.baby_icon, AddChild.ADD, -1, UUID.randomUUID()));
        Log.d("djecaa",new Gson().toJson(items));
        for(int i=0; i < ((NewMainActivity) getActivity()).children.size();i++){
        	//debug output: name and isgirl
        	Log.d("dimen",((NewMainActivity) getActivity()).children.getChild(i).getName() + ",isgirl: " +  ((NewMainActivity) getActivity()).children.getChild(i).isGirl());
        }

        //now set the adapter to fill it all in, and set it
        adapter=new Adapter_AddChild(getActivity(), items);
        mListView.setAdapter(adapter);
		return v;
	}
	
	/**
	 * Rebuilds the items and adapter on every resume so changes made on other screens show. On
	 * first display this repeats the work of onCreateView.
	 */
	@Override
	public void onResume() {
	   super.onResume();
       items = new ArrayList<AddChild>();
       
       List<AddChild> _tempList = new ArrayList<AddChild>();
       //add the known children to the addchild list, convert from child objects
       for(int i=0;i<((NewMainActivity) getActivity()).children.size();i++){
       	Child ch = ((NewMainActivity) getActivity()).children.getChild(i);
       	AddChild ach = new AddChild(ch.getName(),ch.getStatus(), null, -1, ch.getColor(), ch.getStatusicon(), ch.getID());
       	ach.setBitmapPath(ch.getImagePath());
       	_tempList.add(ach);
       }
       items.addAll(_tempList);
       //add an additional one, as an 'add new' button
       items.add(new AddChild(getActivity().getResources().getString(R.string.title_addchild),getActivity().getResources().getString(R.string.tap_to_add_child_txt), null, R.drawable.baby_icon, AddChild.ADD, -1, UUID.randomUUID()));
       Log.d("djecaa",new Gson().toJson(items));
       
       //now set the adapter to fill it all in, and set it
       adapter=new Adapter_AddChild(getActivity(), items);
       mListView.setAdapter(adapter);	
	}
	
}
