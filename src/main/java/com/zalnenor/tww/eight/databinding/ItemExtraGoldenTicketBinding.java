/*
 * Keeps typed references to the item_extra_golden_ticket layout: a nested ConstraintLayout, four
 * TextViews and six plain Views arranged as three line and shade pairs, all under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which resolves the
 * eleven children in declaration order. Only when all eleven are found does bind construct the
 * binding; otherwise it throws a NullPointerException naming the first missing id. getRoot returns
 * the same root that bind received, while the public fields give direct access to the children.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemExtraGoldenTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView goldenTicketAnniversary;

  @NonNull
  public final TextView goldenTicketCheck;

  @NonNull
  public final TextView goldenTicketSubtitle;

  @NonNull
  public final TextView goldenTicketTitle;

  /**
   * The line fields are typed as plain View, so any view class carrying these ids satisfies the
   * lookup without a narrower type.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line1Shade;

  @NonNull
  public final View line2;

  @NonNull
  public final View line2Shade;

  @NonNull
  public final View line3;

  @NonNull
  public final View line3Shade;

  private ItemExtraGoldenTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView goldenTicketAnniversary,
      @NonNull TextView goldenTicketCheck, @NonNull TextView goldenTicketSubtitle,
      @NonNull TextView goldenTicketTitle, @NonNull View line1, @NonNull View line1Shade,
      @NonNull View line2, @NonNull View line2Shade, @NonNull View line3, @NonNull View line3Shade) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.goldenTicketAnniversary = goldenTicketAnniversary;
    this.goldenTicketCheck = goldenTicketCheck;
    this.goldenTicketSubtitle = goldenTicketSubtitle;
    this.goldenTicketTitle = goldenTicketTitle;
    this.line1 = line1;
    this.line1Shade = line1Shade;
    this.line2 = line2;
    this.line2Shade = line2Shade;
    this.line3 = line3;
    this.line3Shade = line3Shade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraGoldenTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root lacks parent-derived layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraGoldenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView after inflation; attachToParent true with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_extra_golden_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraGoldenTicketBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first so that a break leaves the failing id for the message; with
    // eleven lookups, a missing line2_shade is reported only after the first eight succeed.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.golden_ticket_anniversary;
      TextView goldenTicketAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketAnniversary == null) {
        break missingId;
      }

      id = R.id.golden_ticket_check;
      TextView goldenTicketCheck = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketCheck == null) {
        break missingId;
      }

      id = R.id.golden_ticket_subtitle;
      TextView goldenTicketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketSubtitle == null) {
        break missingId;
      }

      id = R.id.golden_ticket_title;
      TextView goldenTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line1_shade;
      View line1Shade = ViewBindings.findChildViewById(rootView, id);
      if (line1Shade == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line2_shade;
      View line2Shade = ViewBindings.findChildViewById(rootView, id);
      if (line2Shade == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line3_shade;
      View line3Shade = ViewBindings.findChildViewById(rootView, id);
      if (line3Shade == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of another class fails with
      // ClassCastException even when all children exist.
      return new ItemExtraGoldenTicketBinding((ConstraintLayout) rootView, constraintLayout3,
          goldenTicketAnniversary, goldenTicketCheck, goldenTicketSubtitle, goldenTicketTitle,
          line1, line1Shade, line2, line2Shade, line3, line3Shade);
    }
    // Reached only through a break; getResourceName expands the stored numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
