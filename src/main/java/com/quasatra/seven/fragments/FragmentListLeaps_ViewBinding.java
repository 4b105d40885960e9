/*
 * Binds and unbinds the list view of FragmentListLeaps in ButterKnife's way. The constructor finds
 * fragment_list_leaps_listview in source and assigns it to the fragment, and unbind clears both
 * the target and the field.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentListLeaps_ViewBinding implements Unbinder {
  private FragmentListLeaps target;

  @UiThread
  public FragmentListLeaps_ViewBinding(FragmentListLeaps target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_list_leaps_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListLeaps target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
