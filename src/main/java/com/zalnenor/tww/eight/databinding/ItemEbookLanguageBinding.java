/*
 * Keeps typed references to the item_ebook_language layout's ImageView and two TextViews beneath a
 * ConstraintLayout root. inflate builds the tree and calls bind, which finds each child by id.
 * Only when all three are present does bind wrap them with the root, and getRoot later returns
 * that root unchanged.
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

public final class ItemEbookLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageImage;

  @NonNull
  public final TextView languageSubtitle;

  @NonNull
  public final TextView languageTitle;

  private ItemEbookLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageImage, @NonNull TextView languageSubtitle,
      @NonNull TextView languageTitle) {
    this.rootView = rootView;
    this.languageImage = languageImage;
    this.languageSubtitle = languageSubtitle;
    this.languageTitle = languageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEbookLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back unattached and
    // without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEbookLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ebook_language, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater; a null parent with attachToParent true
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEbookLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves the failed id behind for the
    // message below; the first missing view in the order image, subtitle, title is the one
    // reported.
    missingId: {
      id = org.priroro.apps.R.id.language_image;
      ImageView languageImage = ViewBindings.findChildViewById(rootView, id);
      if (languageImage == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.language_subtitle;
      TextView languageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (languageSubtitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      return new ItemEbookLanguageBinding((ConstraintLayout) rootView, languageImage,
          languageSubtitle, languageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
