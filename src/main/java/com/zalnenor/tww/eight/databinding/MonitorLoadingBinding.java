/*
 * Wraps the monitor_loading layout, which binds no child views: only the ConstraintLayout root is
 * kept. bind performs just a null check and a cast, so no missing-id reporting is needed.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnenor.tww.eight.R;

public final class MonitorLoadingBinding implements ViewBinding {
  /**
   * The only field. bind casts to ConstraintLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private MonitorLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view as this layout's root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.monitor_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorLoadingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // named NullPointerException instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonitorLoadingBinding((ConstraintLayout) rootView);
  }
}
