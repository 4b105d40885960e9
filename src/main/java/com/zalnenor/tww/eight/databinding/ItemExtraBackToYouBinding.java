/*
 * Keeps typed references to the item_extra_back_to_you layout: a ConstraintLayout root containing
 * three TextViews, two ImageViews and a FrameLayout. inflate builds the tree and hands its root to
 * bind, which resolves the six children in a fixed order and constructs the binding only when
 * every one is found. If any is missing, bind throws a NullPointerException naming the first
 * absent id, so a layout that drops or renames one of these ids fails at binding time rather than
 * at first use.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemExtraBackToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extraDescription;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextView extraTitle;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView viewLabel;

  @NonNull
  public final FrameLayout viewLayout;

  private ItemExtraBackToYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extraDescription, @NonNull ImageView extraIcon,
      @NonNull TextView extraTitle, @NonNull ImageView newIcon, @NonNull TextView viewLabel,
      @NonNull FrameLayout viewLayout) {
    this.rootView = rootView;
    this.extraDescription = extraDescription;
    this.extraIcon = extraIcon;
    this.extraTitle = extraTitle;
    this.newIcon = newIcon;
    this.viewLabel = viewLabel;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraBackToYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraBackToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extra_back_to_you, parent, false);
    // The inflater is never asked to attach; the view is added here instead, which requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraBackToYouBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still names the lookup that
    // failed; for example, if the view_label TextView is absent, the message names view_label and
    // view_layout is never searched.
    missingId: {
      id = R.id.extra_description;
      TextView extraDescription = ViewBindings.findChildViewById(rootView, id);
      if (extraDescription == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.extra_title;
      TextView extraTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraTitle == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.view_label;
      TextView viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      id = R.id.view_layout;
      FrameLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout fails
      // with ClassCastException after all six lookups succeed.
      return new ItemExtraBackToYouBinding((ConstraintLayout) rootView, extraDescription, extraIcon,
          extraTitle, newIcon, viewLabel, viewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
