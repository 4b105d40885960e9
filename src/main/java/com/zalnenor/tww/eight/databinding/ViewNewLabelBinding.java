/*
 * Wraps the view_new_label layout, whose root FrameLayout is itself the only bound view. bind does
 * not search for children. It checks the root for null, casts it and stores it twice, so rootView
 * and newLabelLayout refer to the same object.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnenor.tww.eight.R;

public final class ViewNewLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, because bind uses the root itself rather than a descendant with
   * this id.
   */
  @NonNull
  public final FrameLayout newLabelLayout;

  private ViewNewLabelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout newLabelLayout) {
    this.rootView = rootView;
    this.newLabelLayout = newLabelLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_new_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewLabelBinding bind(@NonNull View rootView) {
    // Catches a null root at runtime, since @NonNull alone does not stop one from being passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout newLabelLayout = (FrameLayout) rootView;

    return new ViewNewLabelBinding((FrameLayout) rootView, newLabelLayout);
  }
}
