/*
 * Binds the fragment's web view field from the root view, and clears it on unbind.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;
import com.quasatra.seven.views.TwwWebView;

public class FragmentChapterContent_ViewBinding implements Unbinder {
  private FragmentChapterContent target;

  @UiThread
  public FragmentChapterContent_ViewBinding(FragmentChapterContent target, View source) {
    this.target = target;

    target.mTwwWebView = Utils.findRequiredViewAsType(source, R.id.fragment_webview_webview, "field 'mTwwWebView'", TwwWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChapterContent target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTwwWebView = null;
  }
}
