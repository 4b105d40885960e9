/*
 * Keeps typed references to the item_golden_ticket_small layout: a nested ConstraintLayout, three
 * TextViews and two line and shade pairs of plain Views under a ConstraintLayout root. inflate
 * builds the tree and calls bind, which resolves the eight children by id in declaration order.
 * The binding exists only when all eight are found; otherwise bind throws a NullPointerException
 * naming the first missing id. Afterwards getRoot returns the root that was given to bind.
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

public final class ItemGoldenTicketSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView goldenTicketAnniversary;

  @NonNull
  public final TextView goldenTicketSubtitle;

  @NonNull
  public final TextView goldenTicketTitle;

  /**
   * The line and shade fields are typed as plain View, so any view class with these ids satisfies
   * the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line1Shade;

  @NonNull
  public final View line2;

  @NonNull
  public final View line2Shade;

  private ItemGoldenTicketSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView goldenTicketAnniversary,
      @NonNull TextView goldenTicketSubtitle, @NonNull TextView goldenTicketTitle,
      @NonNull View line1, @NonNull View line1Shade, @NonNull View line2,
      @NonNull View line2Shade) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.goldenTicketAnniversary = goldenTicketAnniversary;
    this.goldenTicketSubtitle = goldenTicketSubtitle;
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
  public static ItemGoldenTicketSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning an unattached root without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldenTicketSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView rather than the inflater, so attachToParent true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_golden_ticket_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldenTicketSmallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path below; id holds the
    // latest attempted id, so if golden_ticket_subtitle is absent, the first two lookups have
    // succeeded and the message names golden_ticket_subtitle.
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

      // The root is cast rather than searched, so a root of another class throws
      // ClassCastException after all eight lookups pass.
      return new ItemGoldenTicketSmallBinding((ConstraintLayout) rootView, constraintLayout3,
          goldenTicketAnniversary, goldenTicketSubtitle, goldenTicketTitle, line1, line1Shade,
          line2, line2Shade);
    }
    // getResourceName expands the numeric id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
