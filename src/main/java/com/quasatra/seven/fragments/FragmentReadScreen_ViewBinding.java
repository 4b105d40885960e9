/*
 * Connects FragmentReadScreen's nine view fields to the views inside source, and clears them on
 * unbind. The constructor must run on the UI thread after the fragment's layout has been inflated.
 * Each lookup throws if the id is absent or the view is not of the requested type, so the layout
 * must contain all nine views. unbind drops the target first and then nulls every field, so the
 * view references are released exactly once.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentReadScreen_ViewBinding implements Unbinder {
  private FragmentReadScreen target;

  @UiThread
  public FragmentReadScreen_ViewBinding(FragmentReadScreen target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the view is missing or
    // has the wrong type.
    target.mImgInApp = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_inapp_img, "field 'mImgInApp'", ImageView.class);
    target.mImgEBook = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_ebook_img, "field 'mImgEBook'", ImageView.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_book_img, "field 'mImgBook'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_chapters_listview, "field 'mList'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_read_content_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEbookContainer = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_ebook_container, "field 'mEbookContainer'", ScrollView.class);
    target.mBookListView = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_book_listview, "field 'mBookListView'", ListView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.fragment_read_screen_chapters_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.ebookAppContainer = Utils.findRequiredViewAsType(source, R.id.layout_ebook_app_container, "field 'ebookAppContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReadScreen target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no view references; touching these fields afterwards
    // dereferences null.
    target.mImgInApp = null;
    target.mImgEBook = null;
    target.mImgBook = null;
    target.mList = null;
    target.mRecyclerView = null;
    target.mEbookContainer = null;
    target.mBookListView = null;
    target.mSwipe = null;
    target.ebookAppContainer = null;
  }
}
