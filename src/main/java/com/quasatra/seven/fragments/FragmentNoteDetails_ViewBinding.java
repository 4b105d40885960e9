/*
 * Butter Knife binding that copies the note-details layout's text and image views into the target
 * fragment's fields, looking each one up by id and requiring the expected type. No listeners are
 * attached here; the fragment sets its own click handling. unbind nulls each field it set and
 * throws if called a second time.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentNoteDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragmentNoteDetails target;

  @UiThread
  public FragmentNoteDetails_ViewBinding(FragmentNoteDetails target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_category_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_count, "field 'mTxtCount'", TextView.class);
    target.mImgEditNote = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_edit_imageview, "field 'mImgEditNote'", ImageView.class);
    target.mImgDeleteNote = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_delete_imageview, "field 'mImgDeleteNote'", ImageView.class);
    target.mTxtNoteContent = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_content, "field 'mTxtNoteContent'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.fragment_note_details_right, "field 'mImgRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNoteDetails target = this.target;
    // The reference is cleared before the fields are, so any later unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtCount = null;
    target.mImgEditNote = null;
    target.mImgDeleteNote = null;
    target.mTxtNoteContent = null;
    target.mImgLeft = null;
    target.mImgRight = null;
  }
}
