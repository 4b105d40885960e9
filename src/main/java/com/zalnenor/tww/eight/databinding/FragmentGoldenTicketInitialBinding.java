/*
 * Wraps the root of the fragment_golden_ticket_initial layout, with no child views bound. inflate
 * builds the layout, and bind only checks the root for null and casts it to ConstraintLayout.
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

public final class FragmentGoldenTicketInitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentGoldenTicketInitialBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoldenTicketInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldenTicketInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view; addView does that instead, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_golden_ticket_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldenTicketInitialBinding bind(@NonNull View rootView) {
    // No child lookups follow, so this check is the only place a null root is caught and reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new FragmentGoldenTicketInitialBinding((ConstraintLayout) rootView);
  }
}
