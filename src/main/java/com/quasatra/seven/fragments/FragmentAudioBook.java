/*
 * Shows a scrolling list and a store badge. setViewBehaviour builds the list from a string
 * resource that StringParser fills in for the last viewed baby. QScrollHelper.prepareWonderList
 * turns that string into items, and AdapterWonderCycler displays them; the badge image is then
 * picked from mStoreType. When the touch listener reports a touch-up, onTouchUp calls
 * openAudioAppExternal to open the matching store page. If no activity can handle that link, it
 * posts EventLaunchCustomTab on the app event bus instead.
 */
package com.quasatra.seven.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.StringParser;

import java.util.ArrayList;
import java.util.List;

public class FragmentAudioBook extends ParentFragment implements ParentFragment.OnTouchUpListener {
    @BindView(R.id.fragment_audiobook_store) ImageView mStoreImage;
    @BindView(R.id.fragment_audiobook_wondercycler) RecyclerView mRecyclerView;
    private AdapterWonderCycler mAdapter;
    private List<WIParent> mItems;
    private String mStoreType;

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_audiobook;
    }

    @Override
    public void setTitle() {
        title = findString(R.string.audiobook);
    }

    @Override
    public void setScreenName() {
        screenName = "AudioBook";
    }

    @Override
    public void setViewBehaviour() {
        // mItems and mAdapter must exist before loadList runs a few lines down, since loadList
        // clears and refills the one and notifies the other.
        mItems = new ArrayList<>();
        mAdapter = new AdapterWonderCycler(mItems, fragmentContext);
        setupWonderCycler(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        loadList(StringParser.parseString(fragmentContext, findString(R.string.audiobook_content), App.get().memory().getLastViewedBaby()));
        // Passes this fragment as the OnTouchUpListener so the touch listener can reach onTouchUp.
        mStoreImage.setOnTouchListener(getAlphaTouchListener(FragmentAudioBook.this));

        // Fixed to "GOOGLE", so the switch below shows the Play badge and openAudioAppExternal
        // takes its first branch.
        mStoreType = "GOOGLE";

        // Show the badge of the store the audio app is linked to
        switch (mStoreType) {
            case "GOOGLE":
                mStoreImage.setImageResource(R.drawable.google_play_badge);
                mStoreImage.setVisibility(View.VISIBLE);
                break;
            case "AMAZON":
                mStoreImage.setImageResource(R.drawable.amazon_store_badge);
                mStoreImage.setVisibility(View.VISIBLE);
                break;
            case "SAMSUNG":
                mStoreImage.setImageResource(R.drawable.samsung_store_badge);
                mStoreImage.setVisibility(View.VISIBLE);
                break;
            default:
                mStoreImage.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the list in place by clearing it and adding the parsed items, then tells the adapter
     * to redraw; setViewBehaviour must already have created mItems and mAdapter.
     */
    public void loadList(String listJson) {
        mItems.clear();
        mItems.addAll(QScrollHelper.prepareWonderList(listJson));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTouchUp() {
        openAudioAppExternal();
    }

    /**
     * Needs mStoreType to be set, or equals throws a NullPointerException; a value matching none
     * of the three stores does nothing.
     */
    public void openAudioAppExternal() {
        if(mStoreType.equals("GOOGLE")) {
            // An ActivityNotFoundException means no installed app handles the store link, so the
            // same page is sent to EventLaunchCustomTab instead; the other two branches follow the
            // same pattern.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.audiobook.app")));
            } catch (ActivityNotFoundException error) {
                App.get().eventBus().post(new EventLaunchCustomTab("https://play.google.com/store/apps/details?id=" + "com.example.audiobook.app"));
            }
        } else if(mStoreType.equals("AMAZON")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/Example-Publisher-Audio-Book/dp/B000000000/ref=sr_1_2?s=mobile-apps&ie=UTF8&qid=1488960703&sr=1-2")));
            } catch (ActivityNotFoundException error) {
                App.get().eventBus().post(new EventLaunchCustomTab("https://www.amazon.com/Example-Publisher-Audio-Book/dp/B000000000/ref=sr_1_2?s=mobile-apps&ie=UTF8&qid=1488960703&sr=1-2"));
            }
        } else if(mStoreType.equals("SAMSUNG")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.example.audiobook.app")));
            } catch (ActivityNotFoundException error) {
                App.get().eventBus().post(new EventLaunchCustomTab("http://www.samsungapps.com/appquery/appDetail.as?appId=com.example.audiobook.app"));
            }
        }
    }
}
