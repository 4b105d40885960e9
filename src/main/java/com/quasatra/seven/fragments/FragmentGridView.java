/*
 * Builds the list of "about leaps" topics and sends each tap to another screen. setViewBehaviour
 * fills mItems with icon-and-label entries, drops some depending on build flavor and billing
 * support, and hands the list to AdapterLearn on the bound ListView. onItemClick finds the tapped
 * entry's icon drawable id and posts an event on the app event bus. That event either replaces the
 * content of main_container with a new fragment or opens the video channel link in a custom tab.
 * This class never swaps screens itself; every change goes through a posted event.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.quasatra.seven.BuildConfig;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterLearn;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.LearnItem;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.SLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own ListView click listener; setViewBehaviour attaches the handler.
 */
public class FragmentGridView extends ParentFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.learn_listview) ListView mListView;

    /**
     * Entries in display order. onItemClick reads this list by position, so it must match what the
     * adapter shows.
     */
    private List<LearnItem> mItems;
    private AdapterLearn mAdapter;

    @Override public void setScreenName() {
        this.screenName = "About Leaps";
    }

    @Override public void setTitle() {
        this.title = getString(R.string.about_leaps);
    }

    @Override public void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
    }

    @Override public void setViewBehaviour() {
        mListView.setOnItemClickListener(this);

        // Each entry pairs a drawable id with its label. onItemClick switches on that drawable id,
        // so every entry needs a distinct icon.
        mItems = new ArrayList<>();
        mItems.add(new LearnItem(R.drawable.ic_learn_abc, findString(R.string.leap_abc)));
        mItems.add(new LearnItem(R.drawable.ic_learn_calendar, findString(R.string.why_due_date)));
        mItems.add(new LearnItem(R.drawable.ic_learn_allleaps, findString(R.string.all_leaps)));
        mItems.add(new LearnItem(R.drawable.ic_learn_research, findString(R.string.read_tww))); // Has to be at the same position or adjust further code
        mItems.add(new LearnItem(R.drawable.ic_learn_leapalarm, findString(R.string.leap_alarm)));
        mItems.add(new LearnItem(R.drawable.ic_learn_fussyphase, findString(R.string.fussy_phases)));
        mItems.add(new LearnItem(R.drawable.ic_learn_faq, findString(R.string.faq)));
        // Flavors whose name contains "japanese" get no audiobook entry. That entry comes after
        // index 3, so the removal below still drops the right item.
        if(!BuildConfig.FLAVOR.contains("japanese")){
            mItems.add(new LearnItem(R.drawable.ic_learn_audiobook, findString(R.string.audiobook)));
        }
        mItems.add(new LearnItem(R.drawable.ic_learn_videos, findString(R.string.videos)));

        if(!FlavorConfig.hasInAppBilling()){
            // Index 3 is the research entry: abc is 0, calendar 1, all leaps 2 and research 3.
            // Inserting any entry before it would make this line remove the wrong item.
            mItems.remove(3); // Remove In App Books if not Supported
        }

        mAdapter = new AdapterLearn(mItems);
        mListView.setAdapter(mAdapter);
    }

    @Override public int provideLayoutResourceId() {
        return R.layout.fragment_grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching on the icon rather than the position keeps taps correct after the flavor and
        // billing removals shift positions. An icon with no matching case does nothing.
        switch (mItems.get(position).getIcon()){
            case R.drawable.ic_learn_abc:
                App.get().eventBus().post(new EventReplaceFragment(FragmentWebView.newInstance(getString(R.string.leap_abc), R.string.leap_abc_content, "LeapsAbc"), R.id.main_container));
                break;
            case R.drawable.ic_learn_allleaps:
                App.get().eventBus().post(new EventReplaceFragment(new FragmentListLeaps(), R.id.main_container));
                break;
            case R.drawable.ic_learn_audiobook:
                App.get().eventBus().post(new EventReplaceFragment(new FragmentAudioBook(), R.id.main_container));
                break;
            case R.drawable.ic_learn_leapalarm:
                App.get().eventBus().post(new EventReplaceFragment(FragmentLeapAlarm.newInstance(), R.id.main_container));
                break;
            case R.drawable.ic_learn_calendar:
                App.get().eventBus().post(new EventReplaceFragment(FragmentWebView.newInstance(getString(R.string.why_due_date), R.string.whyDD, "WhyDueDate"), R.id.main_container));
                break;
            case R.drawable.ic_learn_fussyphase:
                App.get().eventBus().post(new EventReplaceFragment(FragmentWebView.newInstance(getString(R.string.fussy_phases), R.string.fussy, "FussyPhases"), R.id.main_container));
                break;
            case R.drawable.ic_learn_faq:
                App.get().eventBus().post(new EventReplaceFragment(FragmentWebView.newInstance(getString(R.string.faq), R.string.faq_content, "FAQ"), R.id.main_container));
                break;
            case R.drawable.ic_learn_videos:
                App.get().trackScreenName("Youtube");
                App.get().eventBus().post(new EventLaunchCustomTab(getString(R.string.youtube_videos_channel_link)));
                break;
            case R.drawable.ic_learn_research:
                App.get().eventBus().post(new EventReplaceFragment(new FragmentReadScreen(), R.id.main_container));
                break;
        }
    }

    @Subscribe public void onLogEvent(SLog event){
    }
}
