/*
 * Shows the host activity's children as a list, each with an image read from app-private files,
 * and reports taps back to the host. onAttach casts the host to the two callback interfaces, so
 * the host must implement both. onCreateView inflates the layout, loads the images and sets a new
 * adapter. onActivityCreated repeats the same load on the shown view, and onResume reloads the
 * images and hands children and images to the existing adapter. In every load the image array has
 * one slot more than there are children, and the last slot holds the question-mark placeholder.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.io.FileInputStream;

import org.priroro.apps.R;
import org.priroro.apps.adapter.Adapter_TodayOverview;
import org.priroro.apps.interfaces.MainActivityCommunicator;
import org.priroro.apps.interfaces.MainActivityCommunicatorGetChildren;
import org.priroro.apps.model.Children;

public class Fragment_TodayOverview_ListEntry extends ListFragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		// These casts throw ClassCastException when the activity lacks either interface, so a
		// wrong host fails at attach time.
		mainActivityCommunicator = (MainActivityCommunicator) context;
		mainActivityCommunicatorGetChildren = (MainActivityCommunicatorGetChildren) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the fragment's onCreateOptionsMenu is not called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		childrenstring = mainActivityCommunicatorGetChildren.getChildren()
				.getchildrenJson();

		// The shown view from onCreateView, so the adapter below is the one on screen.
		tmp_view = getView();
		ListView list = (ListView) tmp_view.findViewById(android.R.id.list);
		Children childrentemp = mainActivityCommunicatorGetChildren
				.getChildren();
		childrenstring = childrentemp.getchildrenJson();

		// Sized children plus one: with 3 children, slots 0 to 2 take their images and slot 3
		// takes the placeholder the adapter gets with them.
		childrenimages = new Bitmap[childrentemp.size() + 1];
		for (int i = 0; i < childrentemp.size(); i++) {
			try {
				FileInputStream fis = getActivity().openFileInput(
						childrentemp.getChild(i).getImagePath());
				childrenimages[i] = BitmapFactory.decodeStream(fis);
				fis.close();
			} catch (Exception e) {
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.image_loading_error),
						Toast.LENGTH_SHORT).show();
			}
		}

		// last slot holds the placeholder image
		childrenimages[childrentemp.size()] = BitmapFactory.decodeResource(
				getActivity().getResources(),
				R.drawable.photo_questionmark);

		adapter = new Adapter_TodayOverview(getActivity(), childrentemp,
				childrenimages);

		list.setAdapter(null);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Built in onCreateView and again in onActivityCreated; onResume only updates it, which works
	 * because both run before onResume.
	 */
	Adapter_TodayOverview adapter;
	public Context context;

	MainActivityCommunicator mainActivityCommunicator;
	MainActivityCommunicatorGetChildren mainActivityCommunicatorGetChildren;

	/**
	 * Indexed like the children, with the placeholder at index size(); replaced on each load.
	 */
	Bitmap[] childrenimages;
	String childrenstring;

	View tmp_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent; this view is returned and later read back through getView().
		tmp_view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_today_overview, null);
		ListView list = (ListView) tmp_view.findViewById(android.R.id.list);
		Children childrentemp = mainActivityCommunicatorGetChildren
				.getChildren();
		childrenstring = childrentemp.getchildrenJson();

		childrenimages = new Bitmap[childrentemp.size()];

		childrenimages = new Bitmap[childrentemp.size() + 1];
		// With no children the loop is skipped, and the single slot gets just the placeholder.
		if (childrentemp.size() > 0) {
			for (int i = 0; i < childrentemp.size(); i++) {
				try {
					FileInputStream fis = getActivity().openFileInput(
							childrentemp.getChild(i).getImagePath());
					childrenimages[i] = BitmapFactory.decodeStream(fis);

					fis.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getActivity()
							.getApplicationContext(),
							getString(R.string.image_loading_error),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}
		childrenimages[childrentemp.size()] = BitmapFactory.decodeResource(
				getActivity().getResources(),
				R.drawable.photo_questionmark);

		adapter = new Adapter_TodayOverview(getActivity(), childrentemp,
				childrenimages);

		list.setAdapter(null);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return tmp_view;
	}

	/**
	 * Reloads the images for the current children and hands them to the existing adapter, which
	 * onCreateView must already have created. As there, the last slot holds the placeholder.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Children tempchildren = mainActivityCommunicatorGetChildren
				.getChildren();
		childrenstring = tempchildren.getchildrenJson();

		childrenimages = new Bitmap[tempchildren.size() + 1];
		if (tempchildren.size() > 0) {
			for (int i = 0; i < tempchildren.size(); i++) {
				try {
					FileInputStream fis = getActivity().openFileInput(
							tempchildren.getChild(i).getImagePath());
					childrenimages[i] = BitmapFactory.decodeStream(fis);

					fis.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getActivity()
							.getApplicationContext(),
							getString(R.string.image_loading_error),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}

		}
		childrenimages[tempchildren.size()] = BitmapFactory.decodeResource(
				getActivity().getResources(),
				R.drawable.photo_questionmark);

		// Updates the adapter in place, so the list keeps the same adapter object across resumes.
		adapter.setChildren(tempchildren);
		adapter.setImages(childrenimages);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.i("FragmentList", "Item clicked: " + id);
		// Passes the name "today-overview", this screen's ID from resources and the row id
		// narrowed to int.
		mainActivityCommunicator.passDatatoMainActivity("today-overview",
				getActivity().getResources().getInteger(
						R.integer.ID_TODAY_OVERVIEW), (int) id);

	}

}
