/*
 * Binds FragmentAudioBook's RecyclerView and store ImageView by id when constructed, and clears
 * both fields on unbind. A missing view or wrong type makes findRequiredViewAsType throw. A second
 * unbind throws IllegalStateException because the first one sets target to null.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentAudioBook_ViewBinding implements Unbinder {
  private FragmentAudioBook target;

  @UiThread
  public FragmentAudioBook_ViewBinding(FragmentAudioBook target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_audiobook_wondercycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mStoreImage = Utils.findRequiredViewAsType(source, R.id.fragment_audiobook_store, "field 'mStoreImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAudioBook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mStoreImage = null;
  }
}
