/*
 * Keeps typed references to the item_extra_golden_ticket_expires layout: two TextViews and two
 * line and shade pairs of plain Views inside a ConstraintLayout root. Unlike the other golden
 * ticket bindings, constraintLayout3 here is the root view itself, so bind casts it instead of
 * searching for it and looks up only the six children. The binding is built only when all six are
 * found; otherwise bind throws a NullPointerException naming the first missing id.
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

public final class ItemExtraGoldenTicketExpiresBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView goldenTicketExpires;

  @NonNull
  public final TextView goldenTicketTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line1Shade;

  @NonNull
  public final View line2;

  @NonNull
  public final View line2Shade;

  private ItemExtraGoldenTicketExpiresBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView goldenTicketExpires,
      @NonNull TextView goldenTicketTitle, @NonNull View line1, @NonNull View line1Shade,
      @NonNull View line2, @NonNull View line2Shade) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.goldenTicketExpires = goldenTicketExpires;
    this.goldenTicketTitle = goldenTicketTitle;
    this.line1 = line1;
    this.line1Shade = line1Shade;
    this.line2 = line2;
    this.line2Shade = line2Shade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraGoldenTicketExpiresBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraGoldenTicketExpiresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_extra_golden_ticket_expires, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraGoldenTicketExpiresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because constraintLayout3 is the cast root, it can never cause a break, and a root that is
      // not a ConstraintLayout throws ClassCastException before any lookup runs.
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;

      // id is set ahead of each lookup so that after a break it names the view that was not found;
      // if line1 is missing, line1_shade and the later ids are never searched.
      id = R.id.golden_ticket_expires;
      TextView goldenTicketExpires = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketExpires == null) {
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

      // rootView and constraintLayout3 are passed as the same object, so getRoot and the
      // constraintLayout3 field refer to one view.
      return new ItemExtraGoldenTicketExpiresBinding((ConstraintLayout) rootView, constraintLayout3,
          goldenTicketExpires, goldenTicketTitle, line1, line1Shade, line2, line2Shade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
