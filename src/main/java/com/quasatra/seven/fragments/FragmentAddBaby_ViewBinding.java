/*
 * Binds FragmentAddBaby's view fields for ButterKnife: the constructor looks up each view in
 * source by id, checks it against the field's type and stores it in the fragment, and unbind
 * clears them all again. A view missing from the layout makes findRequiredViewAsType throw, naming
 * the field from its description string. The bound views are usable only between construction and
 * unbind.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;
import com.quasatra.seven.views.TwwButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAddBaby_ViewBinding implements Unbinder {
  private FragmentAddBaby target;

  @UiThread
  public FragmentAddBaby_ViewBinding(FragmentAddBaby target, View source) {
    this.target = target;

    target.photoSticker = Utils.findRequiredViewAsType(source, R.id.photo_placeholder_sticker, "field 'photoSticker'", ImageView.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'mPhotoContainer'", RelativeLayout.class);
    target.mBabyPhoto = Utils.findRequiredViewAsType(source, R.id.baby_photo, "field 'mBabyPhoto'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edittext_firstname, "field 'mName'", EditText.class);
    target.mDueDateText = Utils.findRequiredViewAsType(source, R.id.edittext_duedate, "field 'mDueDateText'", EditText.class);
    target.mGirlContainer = Utils.findRequiredViewAsType(source, R.id.girl_container, "field 'mGirlContainer'", LinearLayout.class);
    target.mBoyContainer = Utils.findRequiredViewAsType(source, R.id.boy_container, "field 'mBoyContainer'", LinearLayout.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TwwButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.baby_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mBoyButtonText = Utils.findRequiredViewAsType(source, R.id.add_baby_boy_text, "field 'mBoyButtonText'", TextView.class);
    target.mGirlButtonText = Utils.findRequiredViewAsType(source, R.id.add_baby_girl_text, "field 'mGirlButtonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddBaby target = this.target;
    // Clearing target first makes any second unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the fragment no longer holds references to the
    // views once its layout is gone.
    target.photoSticker = null;
    target.mPhotoContainer = null;
    target.mBabyPhoto = null;
    target.mName = null;
    target.mDueDateText = null;
    target.mGirlContainer = null;
    target.mBoyContainer = null;
    target.mSave = null;
    target.mProgressBar = null;
    target.mBoyButtonText = null;
    target.mGirlButtonText = null;
  }
}
