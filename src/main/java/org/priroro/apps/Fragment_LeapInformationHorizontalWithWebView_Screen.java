/*
 * Shows one leap's information as a pair of identical topic lists next to a WebView, choosing
 * between two layouts by screen width and rotation. The leap number and title come from the
 * fragment arguments in onCreate and are then shared by the views, the click handlers and the HTML
 * builder. A tap on listView2 renders that topic's HTML string into the embedded WebView through
 * setContent. A tap on listView3 forwards the choice to the host activity instead. On the wider
 * layout the first topic is rendered as soon as the view is created.
 */
package org.priroro.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.priroro.apps.interfaces.MainActivityCommunicator;

public class Fragment_LeapInformationHorizontalWithWebView_Screen extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Its clicks go to this fragment's own onItemClick, which renders the topic in the embedded
	 * WebView.
	 */
	ListView listView2;
	/**
	 * Its clicks are forwarded to the host activity and never render locally.
	 */
	ListView listView3;
	
	private WebView webv;
	private TextView wvtitle;
	private String[] leapfragments;

	private String title, subtitle;
	private int leap;
	MainActivityCommunicator mainActivityCommunicator;
	Context context;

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

		// Without an arguments bundle the fragment falls back to an empty title and leap 1, so
		// setContent still finds a matching case.
		title = getArguments() != null ? getArguments().getString("leaptitle") : "";
		leap = getArguments() != null ? getArguments().getInt("leap") : 1;
		subtitle = getString(R.string.leap).concat(Integer.toString(leap));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		setUserVisibleHint(true);
	}
	View rootView;

	@SuppressLint("NewApi")
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Width is measured in pixels so it can be compared with the 800 border below.
		Display screen = getActivity().getWindowManager().getDefaultDisplay();
		int widthborder = 800;
		int width;
		Point size = new Point();
		try {
			screen.getSize(size);
			width = size.x;
		} catch (NoSuchMethodError e){
			width = screen.getWidth();
		}

		boolean usewvimmediately;
		// Rotation 2 is Surface.ROTATION_180, so a width under 800 or an upside-down screen
		// selects the hor_vert layout. For example, 720 px wide gives hor_vert with no initial
		// content, while 1280 px at rotation 1 gives the hor layout with topic 0 shown at once.
		if ( width < widthborder || (width < widthborder && screen.getRotation() == 0)
				||screen.getRotation() == 2) {
			rootView = inflater.inflate(R.layout.leapinformation_fragment_hor_vert, container, false);
			usewvimmediately = false;
		}else {
			usewvimmediately = true;
			rootView = inflater.inflate(R.layout.leapinformation_fragment_hor, container, false);

		}

		wvtitle = (TextView)rootView.findViewById(R.id.leapwebviewtitle);

		listView2 = (ListView) rootView.findViewById(R.id.listview02);
		// Both lists and the adapter's getView read this same array, so its order defines the
		// positions 0 to 3 that setContent maps to topics.
		leapfragments = getResources().getStringArray(R.array.leaplistviewtitles);

		String test ="";
		for(int i=0; i<leapfragments.length; i++) {
			test = test.concat(leapfragments[i]);
		}
		listView2.setAdapter(new MyCustomAdapter(getActivity(), R.layout.fragment_leapfragment_entry, leapfragments));

		listView2.setOnItemClickListener(this);




		listView3 = (ListView) rootView.findViewById(R.id.listview03);
		listView3.setAdapter(new MyCustomAdapter(getActivity(), R.layout.fragment_leapfragment_entry, leapfragments));

		TextView leapsubsubtitle = (TextView)rootView.findViewById(R.id.leapsubsubtitle);
		// For leap 2 and title "X" the header reads "Leap 2 - Leap of X".
		leapsubsubtitle.setText("Leap ".concat(Integer.toString(leap).concat(" - Leap of ").concat(title)));

		listView3.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long l) {

				// The activity receives the leap shifted by 3 plus the tapped row, so leap 2 and
				// row 1 arrive as ("leaplist", 5, 1).
				mainActivityCommunicator.passDatatoMainActivity("leaplist", leap+3, position);
			}
		});

		webv = (WebView) rootView.findViewById(R.id.webView1);
		webv.setBackgroundColor(getResources().getColor(R.color.white));
		// The list has not been laid out yet during onCreateView, so its height reads 0 here and
		// in practice only usewvimmediately decides whether topic 0 is rendered up front.
		if(listView3.getHeight() == 0 && usewvimmediately)
			setContent(0);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Row position is passed unchanged, so row index and topic index must stay aligned with
		// the leaplistviewtitles array.
		setContent(position);
	}

	/**
	 * Wraps the chosen topic string in a minimal HTML page and sets the title bar to "<topic> -
	 * <title>" before loading it into webv. The fields wvtitle and webv must already be bound, so
	 * it may only run after onCreateView.
	 */
	private void setContent(int position) {
		StringBuilder sb = new StringBuilder();

		sb.append("<HTML><HEAD>"
				+ "<LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/>"
				+ "</HEAD>");
		sb.append("<body>");


		String createdString = "";
		// The outer switch picks the leap (1 to 10) and the inner one picks the topic: 0 summary,
		// 1 abilities, 2 signs, 3 help. For example, leap 3 and position 2 load
		// R.string.leap3_signs and set the title to the signs label plus " - " plus title. A
		// position outside 0 to 3 leaves the body empty and keeps the previous title.
		switch(leap) {
		case 1: switch(position) {
		case 0: createdString = getString(R.string.leap1_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap1_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap1_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap1_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 2: switch(position) {
		case 0: createdString = getString(R.string.leap2_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap2_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap2_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap2_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 3: switch(position) {
		case 0: createdString = getString(R.string.leap3_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap3_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap3_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap3_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 4: switch(position) {
		case 0: createdString = getString(R.string.leap4_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap4_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap4_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap4_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 5: switch(position) {
		case 0: createdString = getString(R.string.leap5_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap5_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap5_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap5_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 6: switch(position) {
		case 0: createdString = getString(R.string.leap6_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap6_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap6_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap6_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}			    				
		break;
		case 7: switch(position) {
		case 0: createdString = getString(R.string.leap7_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap7_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap7_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap7_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 8: switch(position) {
		case 0: createdString = getString(R.string.leap8_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap8_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap8_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap8_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 9: switch(position) {
		case 0: createdString = getString(R.string.leap9_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap9_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap9_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap9_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		case 10: switch(position) {
		case 0: createdString = getString(R.string.leap10_summary);
		wvtitle.setText(getString(R.string.summary)
				.concat(" - ").concat(title));
		break;
		case 1: createdString = getString(R.string.leap10_abilities);
		wvtitle.setText(getString(R.string.abilities)
				.concat(" - ").concat(title));
		break;
		case 2: createdString = getString(R.string.leap10_signs);
		wvtitle.setText(getString(R.string.signs)
				.concat(" - ").concat(title));
		break;
		case 3: createdString = getString(R.string.leap10_help);
		wvtitle.setText(getString(R.string.help)
				.concat(" - ").concat(title));
		break;
		default:
			break;
		}
		break;
		// Only a leap outside 1 to 10 reaches this branch, and it shows a placeholder body without
		// touching the title.
		default:
			createdString = "none selected";
			break;
		}


		// The resource string is appended without escaping, so any markup it contains is rendered
		// as HTML.
		sb.append(createdString);
		sb.append("</body></HTML>");

		Log.d("html", sb.toString());
		// The asset base URL lets the relative styles.css link resolve to a file in the app's
		// assets folder.
		webv.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
		webv.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

		//Enable zoom controls
		webv.getSettings().setBuiltInZoomControls(true);
	}

	/**
	 * Builds each row from the fragment's own leapfragments array rather than from the adapter's
	 * items, which works because both are given the same array.
	 */
	public  class MyCustomAdapter extends ArrayAdapter<String>{

        public MyCustomAdapter(Context context, int textViewResourceId,
        		String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
           // Inflates a new row on every call rather than reusing convertView.
           View row = inflater.inflate(R.layout.fragment_leapfragment_entry, parent, false);
            TextView title = (TextView)row.findViewById(R.id.title_leap_fragment);
            title.setText(leapfragments[position]);

            return row;
        }

    }

}
