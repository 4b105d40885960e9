/*
 * Binds FragmentListBabies's list view and add button by id and nulls them on unbind. A second
 * unbind throws because the target is already cleared.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentListBabies_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private FragmentListBabies target;

  @UiThread
  public FragmentListBabies_ViewBinding(FragmentListBabies target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view is of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_list_babies_listview, "field 'listView'", ListView.class);
    target.mFabAdd = Utils.findRequiredViewAsType(source, R.id.fragment_list_babies_fab_add, "field 'mFabAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListBabies target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mFabAdd = null;
  }
}
