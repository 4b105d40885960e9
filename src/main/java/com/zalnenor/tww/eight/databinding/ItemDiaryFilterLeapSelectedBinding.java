/*
 * Binds the item_diary_filter_leap_selected layout, a ConstraintLayout root holding an approval
 * icon and a leap title text. inflate builds the tree, optionally attaches it, then calls bind.
 * bind looks up each required child in a fixed order, icon first, and fails fast on the first one
 * that is absent.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemDiaryFilterLeapSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView approvalIcon;

  @NonNull
  public final TextView leapTitle;

  private ItemDiaryFilterLeapSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView approvalIcon, @NonNull TextView leapTitle) {
    this.rootView = rootView;
    this.approvalIcon = approvalIcon;
    this.leapTitle = leapTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryFilterLeapSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryFilterLeapSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root equal to
    // the inflated view rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_diary_filter_leap_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryFilterLeapSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.approval_icon;
      ImageView approvalIcon = ViewBindings.findChildViewById(rootView, id);
      if (approvalIcon == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.leap_title;
      TextView leapTitle = ViewBindings.findChildViewById(rootView, id);
      if (leapTitle == null) {
        break missingId;
      }

      // This runs only after both lookups succeed, so every public field is non-null. The cast
      // fails if the layout root is not a ConstraintLayout.
      return new ItemDiaryFilterLeapSelectedBinding((ConstraintLayout) rootView, approvalIcon,
          leapTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
