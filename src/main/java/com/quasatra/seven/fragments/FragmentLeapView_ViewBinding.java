/*
 * Binds the views of a FragmentLeapView layout into that fragment's fields and clears them again.
 * The constructor looks up each view by id under the given root and casts it to the field's type.
 * unbind nulls the same fields and may run only once, because a second call finds no target and
 * throws.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.quasatra.seven.R;

public class FragmentLeapView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private FragmentLeapView target;

  @UiThread
  public FragmentLeapView_ViewBinding(FragmentLeapView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type.
    target.mBtnIntro = Utils.findRequiredViewAsType(source, R.id.fragment_leap_nav_intro, "field 'mBtnIntro'", LinearLayout.class);
    target.mBtnSkills = Utils.findRequiredViewAsType(source, R.id.fragment_leap_nav_skills, "field 'mBtnSkills'", LinearLayout.class);
    target.mBtnSigns = Utils.findRequiredViewAsType(source, R.id.fragment_leap_nav_signs, "field 'mBtnSigns'", LinearLayout.class);
    target.mBtnHelp = Utils.findRequiredViewAsType(source, R.id.fragment_leap_nav_help, "field 'mBtnHelp'", LinearLayout.class);
    target.mNavRoot = Utils.findRequiredViewAsType(source, R.id.leap_view_nav_root, "field 'mNavRoot'", LinearLayout.class);
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.leap_view_root_scroll, "field 'mScrollRoot'", StickyScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leap_view_wondercycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnIntro = null;
    target.mBtnSkills = null;
    target.mBtnSigns = null;
    target.mBtnHelp = null;
    target.mNavRoot = null;
    target.mScrollRoot = null;
    target.mRecyclerView = null;
  }
}
