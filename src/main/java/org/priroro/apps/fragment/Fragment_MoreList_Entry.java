/*
 * Shows a seven-row menu and acts on the tapped row: two rows ask the host activity to switch
 * screens, and the others start ACTION_VIEW intents for web or app links. The host must implement
 * two interfaces, cast in onAttach. One carries screen requests; the other takes a flag through
 * setIntentleave that tells the host whether an external intent is being opened. onCreateView
 * resets that flag to false each time the view is built and returns the list the user sees, and
 * onListItemClick sets it to true just before each external launch.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.priroro.apps.R;
import org.priroro.apps.adapter.Adapter_MoreList;
import org.priroro.apps.interfaces.MainActivityCommunicator;
import org.priroro.apps.interfaces.MainActvityCommunicatorIntentBasedLeaveManagement;
import org.priroro.apps.model.MoreList_Entry_Data;

public class Fragment_MoreList_Entry extends ListFragment {
	private ListView morelist;

    private Adapter_MoreList adapter;

    /**
     * Row data handed to Adapter_MoreList; each entry holds a left icon, a title, a subtitle and
     * the trailing arrow drawable.
     */
    private MoreList_Entry_Data[] mores;
    Context context;
    View v;
	private MainActivityCommunicator mainActivityCommunicator;
	/**
	 * Tells the host whether an external intent is being opened: true before each ACTION_VIEW
	 * launch, false when the view is created.
	 */
	private MainActvityCommunicatorIntentBasedLeaveManagement intentsetter;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        mores = new MoreList_Entry_Data[7];
		mores[0] = new MoreList_Entry_Data(
				R.drawable.about_tww,
				getString(R.string.more_1_entry_title),
				getString(R.string.more_1_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[1] = new MoreList_Entry_Data(
				R.drawable.about_frans,
				getString(R.string.more_2_entry_title),
				getString(R.string.more_2_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[2] = new MoreList_Entry_Data(R.drawable.abc,
				getString(R.string.more_3_entry_title),
				getString(R.string.more_3_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[3] = new MoreList_Entry_Data(R.drawable.buy_book,
				getString(R.string.more_4_entry_title),
				getString(R.string.more_4_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[4] = new MoreList_Entry_Data(R.drawable.facebook,
				getString(R.string.more_5_entry_title),
				getString(R.string.more_5_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[5] = new MoreList_Entry_Data(R.drawable.twitter,
				getString(R.string.more_6_entry_title),
				getString(R.string.more_6_entry_subtitle),
                R.drawable.navigation_next_item);
		mores[6] = new MoreList_Entry_Data(R.drawable.youtube,
				getString(R.string.more_7_entry_title),
				getString(R.string.more_7_entry_subtitle),
                R.drawable.navigation_next_item);
		v = getActivity().getLayoutInflater().inflate(R.layout.fragment_morelist, null);
		morelist = (ListView) v.findViewById(android.R.id.list);
        adapter = new Adapter_MoreList(getActivity(), mores);
		morelist.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = getActivity();
		// Both casts throw ClassCastException unless the host activity implements both interfaces.
		mainActivityCommunicator = (MainActivityCommunicator) context;
		intentsetter = (MainActvityCommunicatorIntentBasedLeaveManagement) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Resets the leave flag to false whenever this view is created, undoing a true left by an
		// earlier external launch.
		intentsetter.setIntentleave(false);

		v = inflater.inflate(R.layout.fragment_morelist, container, false);

        mores = new MoreList_Entry_Data[7];
        mores[0] = new MoreList_Entry_Data(
                R.drawable.about_tww,
                getString(R.string.more_1_entry_title),
                getString(R.string.more_1_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[1] = new MoreList_Entry_Data(
                R.drawable.about_frans,
                getString(R.string.more_2_entry_title),
                getString(R.string.more_2_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[2] = new MoreList_Entry_Data(R.drawable.abc,
                getString(R.string.more_3_entry_title),
                getString(R.string.more_3_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[3] = new MoreList_Entry_Data(R.drawable.buy_book,
                getString(R.string.more_4_entry_title),
                getString(R.string.more_4_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[4] = new MoreList_Entry_Data(R.drawable.facebook,
                getString(R.string.more_5_entry_title),
                getString(R.string.more_5_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[5] = new MoreList_Entry_Data(R.drawable.twitter,
                getString(R.string.more_6_entry_title),
                getString(R.string.more_6_entry_subtitle),
                R.drawable.navigation_next_item);
        mores[6] = new MoreList_Entry_Data(R.drawable.youtube,
                getString(R.string.more_7_entry_title),
                getString(R.string.more_7_entry_subtitle),
                R.drawable.navigation_next_item);

        // The adapter is built on the array just filled, so the order of mores is the order of the
        // rows on screen.
        morelist = (ListView) v.findViewById(android.R.id.list);
        adapter = new Adapter_MoreList(getActivity(), mores);
        morelist.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String url = null;
		
		// Switches on the row id cast to int; cases 0 to 6 line up with mores[0] to mores[6] as
		// long as Adapter_MoreList returns the position as the item id. Any other id falls to
		// default and is only logged.
		int set = (int) id;

		switch (set) {
		case 0:	
			// Rows 0 and 2 stay in the app: the host gets a tag, the more-overview id and an
			// index, 0 here and 3 for the support row.
			mainActivityCommunicator.passDatatoMainActivity("about",
					getResources().getInteger(R.integer.ID_MORE_OVERVIEW), 0);
			break;
		case 1:
			
			// The leave flag is set before startActivity, so it is already true when this
			// fragment's activity pauses for the new one.
			intentsetter.setIntentleave(true);
			
			url = getString(R.string.aboutfransurl);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);

			break;
		case 2:
			mainActivityCommunicator.passDatatoMainActivity("support",
					getResources().getInteger(R.integer.ID_MORE_OVERVIEW), 3);
			break;
		case 3:

			intentsetter.setIntentleave(true);
			
			url = getString(R.string.obtainbookurl);
			Intent i3 = new Intent(Intent.ACTION_VIEW);
			i3.setData(Uri.parse(url));
			startActivity(i3);
			break;
        case 4:

			intentsetter.setIntentleave(true);

			try {
                // getPackageInfo throws NameNotFoundException when the named package is not
                // installed; the catch then opens the web page URL instead of the native link.
                context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fbpage_native)));
                startActivity(intent);
            } catch (Exception e) {
                String fb = getString(R.string.fbpage_web);
                Intent fbi = new Intent(Intent.ACTION_VIEW);
                fbi.setData(Uri.parse(fb));
                startActivity(fbi);
            }

			break;
		case 5:
            // Here the fallback relies on startActivity throwing ActivityNotFoundException when
            // nothing can handle the native link. The leave flag is set first inside the try, so
            // it is already true for either launch.
            try {

			intentsetter.setIntentleave(true);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_native)));
            startActivity(intent);

            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_web))));
            }
			break;
		case 6:
			// Opens the youtubeurl string with no fallback; an ActivityNotFoundException thrown
			// here is not caught.
			intentsetter.setIntentleave(true);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.youtubeurl))));
			break;
		default:
			break;
		}

		// Logs the raw id for every tap, including ids that match no case.
		Log.i("FragmentList", "Item clicked: " + id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment contributes options-menu items, so the host's menu callbacks
		// include it.
		setHasOptionsMenu(true);
	}

}
