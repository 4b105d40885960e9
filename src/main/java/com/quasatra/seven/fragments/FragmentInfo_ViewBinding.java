/*
 * Binds FragmentInfo's two TextViews from the inflated view by id and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has another type, and names the field in
 * the message.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentInfo_ViewBinding implements Unbinder {
  private FragmentInfo target;

  @UiThread
  public FragmentInfo_ViewBinding(FragmentInfo target, View source) {
    this.target = target;

    target.qsdText = Utils.findRequiredViewAsType(source, R.id.qsd_text, "field 'qsdText'", TextView.class);
    target.aboutVersionText = Utils.findRequiredViewAsType(source, R.id.about_version_text, "field 'aboutVersionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInfo target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qsdText = null;
    target.aboutVersionText = null;
  }
}
