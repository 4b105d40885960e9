/*
 * Shows one leap's text split into four tabs (summary, ability, signs and help) in a list inside a
 * sticky scroll view. newInstance stores the leap and the baby as Gson JSON in the arguments.
 * setViewBehaviour parses the leap, labels and wires the tab buttons, puts an empty list behind
 * AdapterWonderCycler and clicks the intro tab. Each tab click deselects the previous button and
 * builds a string resource name from the leap number and the tab key. It then fills in baby
 * details through StringParser, replaces the list contents and scrolls back to the top.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Leap;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.util.StringParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the four tab buttons.
 */
public class FragmentLeapView extends ParentFragment implements View.OnClickListener{

    @BindView(R.id.leap_view_nav_root) LinearLayout mNavRoot;
    @BindView(R.id.leap_view_root_scroll) StickyScrollView mScrollRoot;

    @BindView(R.id.fragment_leap_nav_intro) LinearLayout mBtnIntro;
    @BindView(R.id.fragment_leap_nav_skills) LinearLayout mBtnSkills;
    @BindView(R.id.fragment_leap_nav_signs) LinearLayout mBtnSigns;
    @BindView(R.id.fragment_leap_nav_help) LinearLayout mBtnHelp;

    @BindView(R.id.leap_view_wondercycler) RecyclerView mRecyclerView;

    /**
     * Null until setViewBehaviour parses it from the arguments.
     */
    private Leap leap;

    private List<WIParent> mItems;
    private AdapterWonderCycler mAdapter;

    /**
     * baby may be null. Gson writes it as "null", which getWebViewString parses back to null, and
     * that triggers the last-viewed-baby fallback.
     */
    public static FragmentLeapView newInstance(Leap leap, Baby baby) {
        Bundle args = new Bundle();
        args.putString("leap", new Gson().toJson(leap));
        args.putString("baby", new Gson().toJson(baby));
        FragmentLeapView fragment = new FragmentLeapView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void setScreenName() {
        this.screenName = "LeapSingle";
    }

    @Override public void setTitle() {
        // Reads leap, so this only works after setViewBehaviour has set it.
        this.title = leap.getTitle();
    }
    @Override public int provideLayoutResourceId() {
        return R.layout.fragment_leap_view;
    }

    @Override public void setViewBehaviour() {
        leap = new Gson().fromJson(getArguments().getString("leap"), Leap.class);

        ((TextView) mBtnIntro.findViewById(R.id.injector_leap_view_circle_text)).setText(getString(R.string.summary));
        ((TextView) mBtnSkills.findViewById(R.id.injector_leap_view_circle_text)).setText(getString(R.string.ability));
        ((TextView) mBtnSigns.findViewById(R.id.injector_leap_view_circle_text)).setText(getString(R.string.signs));
        ((TextView) mBtnHelp.findViewById(R.id.injector_leap_view_circle_text)).setText(getString(R.string.help));

        mBtnIntro.setOnClickListener(this);
        mBtnSkills.setOnClickListener(this);
        mBtnSigns.setOnClickListener(this);
        mBtnHelp.setOnClickListener(this);

        mItems = new ArrayList<>();
        mAdapter = new AdapterWonderCycler(mItems, fragmentContext);
        setupWonderCycler(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Simulates a tap on the intro tab, so the summary tab is selected and its text loaded on
        // first display.
        mBtnIntro.performClick();
    }

    @Override public void onClick(View v) {

        // Clearing the old selection first keeps one tab selected at a time.
        this.deselectCurrentButton();

        v.setSelected(true);

        // An id outside the four tabs leaves item empty, so the resource name ends in "_".
        String item = "";

        switch (v.getId()){
            case R.id.fragment_leap_nav_intro:
                item = "summary";
                break;
            case R.id.fragment_leap_nav_skills:
                item = "ability";
                break;
            case R.id.fragment_leap_nav_signs:
                item = "signs";
                break;
            case R.id.fragment_leap_nav_help:
                item = "help";
                break;
        }


        loadList(getWebViewString(item));
    }

    public String getWebViewString(String item){

        // The baby is parsed again from the arguments on every call rather than kept in a field.
        Baby baby = new Gson().fromJson(getArguments().getString("baby"), Baby.class);

        // Example: number 3 and item "signs" look up the string leap03_signs. getIdentifier returns
        // 0 for an unknown name, and getString(0) then throws.
        String stringIdentifier = "leap" + leap.getNumberForStringKey() + "_" + item;
        int id = fragmentContext.getResources().getIdentifier(stringIdentifier, "string", this.getActivity().getPackageName());
        String string = getString(id);

        if(baby == null){
            baby = App.get().memory().getLastViewedBaby();
        }

        // The raw resource text and the baby go to StringParser.parseString, which returns the
        // final text.
        return StringParser.parseString(fragmentContext, string, baby);
    }


    /**
     * Stops at the first selected button, which relies on at most one button being selected at a
     * time.
     */
    public void deselectCurrentButton(){
        //Deselect Button
        if(mBtnIntro.isSelected()){
            mBtnIntro.setSelected(false);
            return;
        }
        if(mBtnSkills.isSelected()){
            mBtnSkills.setSelected(false);
            return;
        }
        if(mBtnSigns.isSelected()){
            mBtnSigns.setSelected(false);
            return;
        }
        if(mBtnHelp.isSelected()){
            mBtnHelp.setSelected(false);
            return;
        }
    }

    public void loadList(String text){
        // Changes the list in place, keeping the same object that was given to the adapter, and
        // then notifies the adapter.
        mItems.clear();
        mItems.addAll(QScrollHelper.prepareWonderList(text));
        mAdapter.notifyDataSetChanged();

        // Resets both the outer sticky scroll view and the list, so a new tab starts at its top.
        mScrollRoot.scrollTo(0,0); //Scroll
        mRecyclerView.scrollToPosition(0);
    }

    @Subscribe public void onLogEvent(SLog event){

    }
}
