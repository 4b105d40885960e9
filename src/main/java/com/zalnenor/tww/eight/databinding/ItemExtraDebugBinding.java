/*
 * Wraps the item_extra_debug layout, whose root is itself a single TextView. bind needs no child
 * lookups: it casts the root and stores it both as the root and as debugText, so both fields refer
 * to the same view.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenor.tww.eight.R;

public final class ItemExtraDebugBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView debugText;

  private ItemExtraDebugBinding(@NonNull TextView rootView, @NonNull TextView debugText) {
    this.rootView = rootView;
    this.debugText = debugText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extra_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraDebugBinding bind(@NonNull View rootView) {
    // The null check is explicit because no lookup runs that could fail first; a root that is not
    // a TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView debugText = (TextView) rootView;

    return new ItemExtraDebugBinding((TextView) rootView, debugText);
  }
}
