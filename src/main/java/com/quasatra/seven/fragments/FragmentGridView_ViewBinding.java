/*
 * Wires FragmentGridView's ListView field from the inflated view and clears it again on unbind.
 * ButterKnife's findRequiredViewAsType throws if learn_listview is missing or is not a ListView.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentGridView_ViewBinding implements Unbinder {
  private FragmentGridView target;

  @UiThread
  public FragmentGridView_ViewBinding(FragmentGridView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.learn_listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGridView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
