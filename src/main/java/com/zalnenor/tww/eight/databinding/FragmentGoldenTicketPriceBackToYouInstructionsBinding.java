/*
 * Binds the fragment_golden_ticket_price_back_to_you_instructions layout into six typed child
 * fields plus its root. inflate builds the tree and hands the root to bind. bind looks up each
 * child below that root in a fixed order and stops at the first missing one with a
 * NullPointerException naming its ID. An instance therefore exists only when all six views were
 * found and the root is a ConstraintLayout.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class FragmentGoldenTicketPriceBackToYouInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backtoyouGooglePlayContainer;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final ConstraintLayout copyContainer;

  @NonNull
  public final ImageButton goldenTicketInstructionsClose;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so bind is the only way in. The argument order in bind must match these parameters,
   * and two LinearLayout parameters could be swapped without a compile error.
   */
  private FragmentGoldenTicketPriceBackToYouInstructionsBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout backtoyouGooglePlayContainer,
      @NonNull TextView codeLabel, @NonNull ConstraintLayout copyContainer,
      @NonNull ImageButton goldenTicketInstructionsClose, @NonNull ImageView imageView4,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.backtoyouGooglePlayContainer = backtoyouGooglePlayContainer;
    this.codeLabel = codeLabel;
    this.copyContainer = copyContainer;
    this.goldenTicketInstructionsClose = goldenTicketInstructionsClose;
    this.imageView4 = imageView4;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below; parent is used only for layout parameters.
    // attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_golden_ticket_price_back_to_you_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups follow field order. If code_label and copy_container are both absent, the error
    // names code_label, because the search stops at the first null.
    missingId: {
      id = R.id.backtoyou_google_play_container;
      LinearLayout backtoyouGooglePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (backtoyouGooglePlayContainer == null) {
        break missingId;
      }

      id = R.id.code_label;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.copy_container;
      ConstraintLayout copyContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyContainer == null) {
        break missingId;
      }

      id = R.id.golden_ticket_instructions_close;
      ImageButton goldenTicketInstructionsClose = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketInstructionsClose == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentGoldenTicketPriceBackToYouInstructionsBinding((ConstraintLayout) rootView,
          backtoyouGooglePlayContainer, codeLabel, copyContainer, goldenTicketInstructionsClose,
          imageView4, linearLayout);
    }
    // id keeps the ID of the failed lookup. getResourceName gives its full package:type/entry
    // name, so the message points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
