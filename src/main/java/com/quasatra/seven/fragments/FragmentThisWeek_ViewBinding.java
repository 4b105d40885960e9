/*
 * Connects FragmentThisWeek's view fields to the views of an inflated layout and later clears
 * them. The constructor finds each id in the source view and casts it to the field's type. unbind
 * drops the target and sets every field to null, so the fragment no longer holds the views. The
 * two must be called in that order, and unbind works only once.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentThisWeek_ViewBinding implements Unbinder {
  private FragmentThisWeek target;

  @UiThread
  public FragmentThisWeek_ViewBinding(FragmentThisWeek target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, and
    // its message names the field.
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'mPhotoContainer'", RelativeLayout.class);
    target.mNavMore = Utils.findRequiredViewAsType(source, R.id.nav_1, "field 'mNavMore'", LinearLayout.class);
    target.mNavChart = Utils.findRequiredViewAsType(source, R.id.nav_2, "field 'mNavChart'", LinearLayout.class);
    target.mNavNotes = Utils.findRequiredViewAsType(source, R.id.nav_3, "field 'mNavNotes'", LinearLayout.class);
    target.mPalette = Utils.findRequiredViewAsType(source, R.id.palette, "field 'mPalette'", LinearLayout.class);
    target.mLeapCounter = Utils.findRequiredViewAsType(source, R.id.baby_leap_counter, "field 'mLeapCounter'", TextView.class);
    target.mBabyname = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'mBabyname'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.fragment_this_week_header, "field 'mWeek'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_this_week_profile_imageview, "field 'mImgAvatar'", CircleImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_this_week_wondercycler, "field 'mRecyclerView'", RecyclerView.class);
    target.stickerImage = Utils.findRequiredViewAsType(source, R.id.sticker_image, "field 'stickerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentThisWeek target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    target.mPhotoContainer = null;
    target.mNavMore = null;
    target.mNavChart = null;
    target.mNavNotes = null;
    target.mPalette = null;
    target.mLeapCounter = null;
    target.mBabyname = null;
    target.mWeek = null;
    target.mImgAvatar = null;
    target.mRecyclerView = null;
    target.stickerImage = null;
  }
}
