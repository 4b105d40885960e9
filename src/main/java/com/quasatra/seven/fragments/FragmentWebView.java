/*
 * Shows a list of content items built from a string resource chosen by the caller; the title and
 * the analytics screen name also come from the arguments. When the view is created,
 * setViewBehaviour builds the list and adapter and loads the content. The text is first run
 * through StringParser with the last viewed baby, then split into items by QScrollHelper.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.StringParser;

import java.util.ArrayList;
import java.util.List;

public class FragmentWebView extends ParentFragment {

	@BindView(R.id.fragment_webview_wondercycler)
	RecyclerView mRecyclerView;

	private AdapterWonderCycler mAdapter;
	private List<WIParent> mItems;

	/**
	 * These three bundle keys must match the ones read in setScreenName, setTitle and
	 * setViewBehaviour.
	 */
	public static FragmentWebView newInstance(String title, int resId, String screenName) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("res_id", resId);
		args.putString("screen_name", screenName);
		FragmentWebView fragment = new FragmentWebView();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setScreenName() {
		screenName = getArguments().getString("screen_name");
	}

	@Override
	public void setTitle() {
		title = getArguments().getString("title");
	}

	@Override
	public void setViewBehaviour() {
		mItems = new ArrayList<>();
		mAdapter = new AdapterWonderCycler(mItems, fragmentContext);

		setupWonderCycler(mRecyclerView);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mAdapter);

		// res_id is a string resource whose text is the content; findString gives an empty string
		// if the fragment is detached.
		loadList(findString(getArguments().getInt("res_id")));
	}

	@Override
	public int provideLayoutResourceId() {
		return R.layout.fragment_webview;
	}

	public void loadList(String html) {

		// The last viewed baby is the one FragmentThisWeek stores in its onStart.
		String parsed = StringParser.parseString(fragmentContext, html, App.get().memory().getLastViewedBaby());
		mItems.clear();
		mItems.addAll(QScrollHelper.prepareWonderList(parsed));
		mAdapter.notifyDataSetChanged();
	}

}
