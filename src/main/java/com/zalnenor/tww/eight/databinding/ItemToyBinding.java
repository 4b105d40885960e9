/*
 * Wraps the item_toy layout, an icon and a toy name text under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind, which requires both children to exist and reports the
 * first absent id. An instance is only created once both views are found.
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

public final class ItemToyBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a different root class raises ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView toyName;

  private ItemToyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView toyName) {
    this.rootView = rootView;
    this.icon = icon;
    this.toyName = toyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as this layout's root while still using the
    // parent for layout params.
    View root = inflater.inflate(R.layout.item_toy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The icon is looked up first, so when both views are absent the error names icon. id always
    // holds the id of the lookup that failed.
    missingId: {
      id = butterknife.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.toy_name;
      TextView toyName = ViewBindings.findChildViewById(rootView, id);
      if (toyName == null) {
        break missingId;
      }

      return new ItemToyBinding((ConstraintLayout) rootView, icon, toyName);
    }
    // Resolves the failing id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
