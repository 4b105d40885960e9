/*
 * Butter Knife binding for the note edit form. It puts both text fields, the save button and the
 * delete icon into the target fragment, requiring each view's id and type. unbind nulls those four
 * fields and rejects a second call.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;
import com.quasatra.seven.views.TwwButton;

public class FragmentNote_ViewBinding implements Unbinder {
  private FragmentNote target;

  @UiThread
  public FragmentNote_ViewBinding(FragmentNote target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_note_title, "field 'mTitle'", EditText.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.fragment_note_text, "field 'mText'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TwwButton.class);
    target.deleteNote = Utils.findRequiredViewAsType(source, R.id.delete_note, "field 'deleteNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNote target = this.target;
    // A second unbind throws here because this.target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mText = null;
    target.mSave = null;
    target.deleteNote = null;
  }
}
