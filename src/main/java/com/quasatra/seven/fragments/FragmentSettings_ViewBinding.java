/*
 * Connects FragmentSettings' list view to the inflated layout by id, failing at once if the view
 * is missing or of another type. unbind clears it, and a second unbind throws.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentSettings_ViewBinding implements Unbinder {
  private FragmentSettings target;

  @UiThread
  public FragmentSettings_ViewBinding(FragmentSettings target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.about_listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    // Clearing target before nulling the field means any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
