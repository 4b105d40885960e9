/*
 * Keeps typed references to the views of the item_ebook_chapter layout: two TextViews and two
 * ImageViews under a ConstraintLayout root. inflate creates the tree and delegates to bind, which
 * resolves the four children in a fixed order. bind either returns a binding holding them with the
 * root or throws a NullPointerException naming the first id not found.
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

public final class ItemEbookChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ebookSubtitle;

  @NonNull
  public final TextView ebookTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView2;

  private ItemEbookChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ebookSubtitle, @NonNull TextView ebookTitle, @NonNull ImageView icon,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.ebookSubtitle = ebookSubtitle;
    this.ebookTitle = ebookTitle;
    this.icon = icon;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEbookChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout parameters are not applied and nothing is attached; the
    // caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEbookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ebook_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEbookChapterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any null lookup jump straight to the error path; the lookups run in
    // field order, so when both ebook_title and icon are missing, only ebook_title is reported.
    missingId: {
      id = org.priroro.apps.R.id.ebook_subtitle;
      TextView ebookSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ebookSubtitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.ebook_title;
      TextView ebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (ebookTitle == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      return new ItemEbookChapterBinding((ConstraintLayout) rootView, ebookSubtitle, ebookTitle,
          icon, imageView2);
    }
    // getResourceName turns the numeric id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
