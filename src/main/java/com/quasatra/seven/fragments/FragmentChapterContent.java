/*
 * Shows one chapter's HTML page in a TwwWebView. The page is picked from the sku id argument, and
 * the title argument becomes the screen title.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.views.TwwWebView;

public class FragmentChapterContent extends ParentFragment {

    @BindView(R.id.fragment_webview_webview) TwwWebView       mTwwWebView;

    public static String ARGS_SKU_ID = "sku_id";
    public static String ARGS_TITLE = "title";

    /**
     * Both values are stored as Serializable strings and read back later with getString.
     */
    public static FragmentChapterContent newInstance(String skuId, String title) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_SKU_ID, skuId);
        args.putSerializable(ARGS_TITLE, title);
        FragmentChapterContent fragment = new FragmentChapterContent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setScreenName() {
        screenName = "ChapterContent";
    }

    @Override
    public void setViewBehaviour() { }

    @Override
    public void setupData(@Nullable Bundle state) {
        super.setupData(state);

        // The page name is taken relative to a Chapters folder.
        mTwwWebView.loadChapterHtml("Chapters/"+getHtmlFileNameBySkuId(getArguments().getString(ARGS_SKU_ID)));
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_chapter_content;
    }

    @Override
    public void setTitle() {
        title = getArguments().getString(ARGS_TITLE);
    }

    /**
     * Uses the text after the first "chapter" as a number and zero-pads it below 10, so "chapter7"
     * gives leap07.html and "chapter12" gives leap12.html. A suffix that is not an integer makes
     * parseInt throw. Three fixed free ids have named pages, and any other id falls back to
     * default.html.
     */
    private String getHtmlFileNameBySkuId(String skuId){
        if(skuId.contains("chapter")){
            int chapterNo = Integer.parseInt(skuId.split("chapter")[1]);
            if(chapterNo < 10){
                return "leap0"+chapterNo+".html";
            } else {
                return "leap"+chapterNo+".html";
            }
        } else {
            if(skuId.equals("free2")){
                return "Introduction.html";
            } else if(skuId.equals("free3")){
                return "growingup.html";
            } else if(skuId.equals("free4")){
                return "newborn.html";
            } else {
                return "default.html";
            }
        }
    }
}
