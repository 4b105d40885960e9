/*
 * Presents the topic list for one leap on small screens and hands every selection to the host
 * activity, without rendering any content itself. The leap and title are read from the arguments
 * in onCreate, and onCreateView uses them for the header and for what each tap passes on.
 */
package org.priroro.apps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.priroro.apps.interfaces.MainActivityCommunicator;

public class Fragment_LeapInformationSelectionSmall_Screen extends Fragment implements AdapterView.OnItemClickListener {
	ListView listView;

	private String[] leapfragments;

	private String title, subtitle;
	private int leap;
	private MainActivityCommunicator mainActivityCommunicator;
	Context context;

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		setUserVisibleHint(true);
	}

	@Override 
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		// The cast requires the host activity to implement MainActivityCommunicator, or attaching
		// throws ClassCastException.
		mainActivityCommunicator = (MainActivityCommunicator) context;
	}

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		title = getArguments() != null ? getArguments().getString("leaptitle") : "";
		// With no arguments the leap falls back to 1 and the title to an empty string.
		leap = getArguments() != null ? getArguments().getInt("leap") : 1;
		subtitle = getString(R.string.leap).concat(Integer.toString(leap));
	}

	View rootView;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.leapinformation_fragment_small, container, false);

		listView =(ListView) rootView.findViewById(R.id.listview04s);
		leapfragments = getResources().getStringArray(R.array.leaplistviewtitles);

		listView.setAdapter(new MyCustomAdapter(getActivity(), R.layout.fragment_leapfragment_entry, leapfragments));

		listView.setOnItemClickListener(this);

		TextView leapsubsubtitle = (TextView)rootView.findViewById(R.id.leapsubsubtitle);
		// For leap 4 and title "X" the header shows "Leap 4 - X".
		leapsubsubtitle.setText("Leap ".concat(Integer.toString(leap).concat(" - ").concat(title)));

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// The same shifted value the wide layout's listView3 sends, so leap 1 and row 0 arrive as
		// ("leaplist", 4, 0).
		mainActivityCommunicator.passDatatoMainActivity("leaplist", leap + 3, position);
	}


	public class MyCustomAdapter extends ArrayAdapter<String>{

        public MyCustomAdapter(Context context, int textViewResourceId,
        		String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
           // Each row is inflated anew, and its text is taken from leapfragments by position.
           View row = inflater.inflate(R.layout.fragment_leapfragment_entry, parent, false);
            TextView title = (TextView)row.findViewById(R.id.title_leap_fragment);
            title.setText(leapfragments[position]);

            return row;
        }

    }

}
