/*
 * Previews a purchasable chapter before it is read. The item is passed as JSON in the arguments
 * and decoded in onCreate. setViewBehaviour then fills a list of description items and sets up a
 * chapter card, and a tap on the card swaps FragmentChapterContent into the main container.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.iab.common.CommonIabItem;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.StringParser;

import java.util.ArrayList;
import java.util.List;

public class FragmentChapterView extends ParentFragment {

    @BindView(R.id.fragment_chapter_view_title)                 TextView                 mTitle;
    @BindView(R.id.fragment_chapter_view_description_wondercycler)     RecyclerView             mRecyclerView;
    @BindView(R.id.fragment_chapter_view_item)           RelativeLayout mChapterItem;

    private AdapterWonderCycler                 mAdapter;
    private List<WIParent>                      mItems;
    private CommonIabItem                       mChapter;

    /**
     * The item is stored as a Gson JSON string, so the fragment works on a decoded copy.
     */
    public static FragmentChapterView newInstance(CommonIabItem commonIabItem) {
        Bundle args = new Bundle();
        args.putString("chapter", new Gson().toJson(commonIabItem));
        FragmentChapterView fragment = new FragmentChapterView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setScreenName() {
        screenName = "ChapterPreview";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setViewBehaviour and setBehavior, which both read mChapter.
        mChapter = new Gson().fromJson(getArguments().getString("chapter"), CommonIabItem.class);
    }

    private void setBehavior() {
        // Called before the getters below, which read the button text, colours and backgrounds it
        // sets up.
        mChapter.updateViewProperties(findString(R.string.read));
        mTitle.setText(mChapter.getText());
        mChapterItem.findViewById(R.id.inflater_chapter_button).setBackgroundResource(mChapter.getTxtBgResId());

        ((TextView) mChapterItem.findViewById(R.id.inflater_chapter_button)).setText(mChapter.getButton());
        ((TextView) mChapterItem.findViewById(R.id.inflater_chapter_button)).setTextColor(findColor(mChapter.getTxtColorResId()));
        mChapterItem.setBackgroundResource(mChapter.getBgResId());
        ((TextView) mChapterItem.findViewById(R.id.inflater_chapter_text)).setText(fragmentContext.getString(R.string.chapter_ebook));
        mChapterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the sku and the title on to FragmentChapterContent, which uses the sku to
                // choose its page.
                App.get().eventBus().post(
                        new EventReplaceFragment(FragmentChapterContent.newInstance(mChapter.getSku(), mChapter.getText()), R.id.main_container)
                );
            }
        });
    }

    @Override
    public void setTitle() {
        title = fragmentContext.getString(R.string.read_inapp);
    }

    @Override
    public void setViewBehaviour() {
        // The list is created before the adapter, because the adapter keeps this same list
        // instance.
        mItems = new ArrayList<>();
        mAdapter = new AdapterWonderCycler(mItems, fragmentContext);
        setupWonderCycler(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The item gives a string resource name that is looked up in this package, and the text is
        // passed through StringParser with the last viewed baby before it is split into items.
        int bookdescId = getResources().getIdentifier(mChapter.getDetailDescription(), "string", fragmentContext.getPackageName());
        String bookdesc = StringParser.parseString(fragmentContext, findString(bookdescId), App.get().memory().getLastViewedBaby());
        loadList(bookdesc);

        setBehavior();
    }

    /**
     * Refills the list in place instead of replacing it, so the adapter still sees it, then
     * notifies the adapter.
     */
    public void loadList(String wonderList) {
        mItems.clear();
        mItems.addAll(QScrollHelper.prepareWonderList(wonderList));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_chapter_view;
    }

}
