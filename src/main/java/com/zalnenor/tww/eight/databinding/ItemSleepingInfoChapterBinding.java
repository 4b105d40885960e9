/*
 * Wraps the item_sleeping_info_chapter layout: an image and two text views, subtitle and title,
 * under a ConstraintLayout root. The two inflate overloads differ only in whether a parent
 * supplies layout params and receives the view; both end in bind. bind checks the three children
 * in order and builds the object only when all exist, so the public fields are never null. Callers
 * that inflated the layout themselves use bind directly and get the same checks.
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

public final class ItemSleepingInfoChapterBinding implements ViewBinding {
  /**
   * Handed back by getRoot. bind casts the root to ConstraintLayout, which fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemSleepingInfoChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepingInfoChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepingInfoChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching makes the inflater use it for layout params but still
    // return this layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.item_sleeping_info_chapter, parent, false);
    // Requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepingInfoChapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so the code after the block knows which view was missing. The
    // order imageView2, subtitle, title decides which id is reported when several are absent.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSleepingInfoChapterBinding((ConstraintLayout) rootView, imageView2, subtitle,
          title);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
