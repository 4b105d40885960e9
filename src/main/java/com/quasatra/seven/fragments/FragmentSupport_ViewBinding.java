/*
 * Connects FragmentSupport's subject, body, send button and attachment area to the inflated layout
 * by id, and each view must exist with the expected type. unbind nulls all four so the fragment
 * keeps no views. It works only once: target is cleared first, and a second call throws
 * IllegalStateException.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;
import com.quasatra.seven.views.TwwButton;

public class FragmentSupport_ViewBinding implements Unbinder {
  private FragmentSupport target;

  /**
   * Runs on the UI thread after inflation, so a missing or mistyped view fails here rather than at
   * its first use in setViewBehaviour or onClick.
   */
  @UiThread
  public FragmentSupport_ViewBinding(FragmentSupport target, View source) {
    this.target = target;

    target.mSubject = Utils.findRequiredViewAsType(source, R.id.support_subject, "field 'mSubject'", EditText.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.support_body, "field 'mBody'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.support_save, "field 'mSave'", TwwButton.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.support_attachment, "field 'mAttachment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSupport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubject = null;
    target.mBody = null;
    target.mSave = null;
    target.mAttachment = null;
  }
}
