/*
 * Binds the fragment_golden_ticket_price_back_to_you layout into seventeen typed fields. inflate
 * builds the tree and bind then looks up each child below the root in a fixed order. The view with
 * ID include is wrapped in a nested ItemGoldenTicketSmallBinding rather than kept as a View. The
 * first lookup that returns null ends the search with a NullPointerException naming that ID, so a
 * constructed instance never holds a null field. Each lookup searches only under the root passed
 * to bind, so IDs that also occur in other layouts do not interfere.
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

public final class FragmentGoldenTicketPriceBackToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView goldenTicketBack2you12MonthDiscountFrom;

  @NonNull
  public final TextView goldenTicketBack2you1MonthDiscountFrom;

  @NonNull
  public final TextView goldenTicketBack2you3MonthDiscountFrom;

  @NonNull
  public final ImageButton goldenTicketInstructionsClose;

  @NonNull
  public final TextView goldenTicketPriceB2u12month;

  @NonNull
  public final LinearLayout goldenTicketPriceB2u12monthContainer;

  @NonNull
  public final TextView goldenTicketPriceB2u1month;

  @NonNull
  public final LinearLayout goldenTicketPriceB2u1monthContainer;

  @NonNull
  public final TextView goldenTicketPriceB2u3month;

  @NonNull
  public final LinearLayout goldenTicketPriceB2u3monthContainer;

  @NonNull
  public final ImageView goldenTicketTimerPriceImage;

  @NonNull
  public final TextView goldenTicketTimerText;

  @NonNull
  public final ImageView imageView3;

  /**
   * Nested binding for the included layout. Its inner views are reached through this object, not
   * through fields on this class.
   */
  @NonNull
  public final ItemGoldenTicketSmallBinding include;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so every instance comes from bind once all seventeen lookups have passed. Many
   * parameters share the TextView or LinearLayout type, so swapping two arguments in the call in
   * bind would still compile but fill the wrong fields. Keep the parameter order and the argument
   * order in step.
   */
  private FragmentGoldenTicketPriceBackToYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout4,
      @NonNull TextView goldenTicketBack2you12MonthDiscountFrom,
      @NonNull TextView goldenTicketBack2you1MonthDiscountFrom,
      @NonNull TextView goldenTicketBack2you3MonthDiscountFrom,
      @NonNull ImageButton goldenTicketInstructionsClose,
      @NonNull TextView goldenTicketPriceB2u12month,
      @NonNull LinearLayout goldenTicketPriceB2u12monthContainer,
      @NonNull TextView goldenTicketPriceB2u1month,
      @NonNull LinearLayout goldenTicketPriceB2u1monthContainer,
      @NonNull TextView goldenTicketPriceB2u3month,
      @NonNull LinearLayout goldenTicketPriceB2u3monthContainer,
      @NonNull ImageView goldenTicketTimerPriceImage, @NonNull TextView goldenTicketTimerText,
      @NonNull ImageView imageView3, @NonNull ItemGoldenTicketSmallBinding include,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.goldenTicketBack2you12MonthDiscountFrom = goldenTicketBack2you12MonthDiscountFrom;
    this.goldenTicketBack2you1MonthDiscountFrom = goldenTicketBack2you1MonthDiscountFrom;
    this.goldenTicketBack2you3MonthDiscountFrom = goldenTicketBack2you3MonthDiscountFrom;
    this.goldenTicketInstructionsClose = goldenTicketInstructionsClose;
    this.goldenTicketPriceB2u12month = goldenTicketPriceB2u12month;
    this.goldenTicketPriceB2u12monthContainer = goldenTicketPriceB2u12monthContainer;
    this.goldenTicketPriceB2u1month = goldenTicketPriceB2u1month;
    this.goldenTicketPriceB2u1monthContainer = goldenTicketPriceB2u1monthContainer;
    this.goldenTicketPriceB2u3month = goldenTicketPriceB2u3month;
    this.goldenTicketPriceB2u3monthContainer = goldenTicketPriceB2u3monthContainer;
    this.goldenTicketTimerPriceImage = goldenTicketTimerPriceImage;
    this.goldenTicketTimerText = goldenTicketTimerText;
    this.imageView3 = imageView3;
    this.include = include;
    this.linearLayout = linearLayout;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout parameters and leaves the view
    // unattached. addView below attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_golden_ticket_price_back_to_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the fresh root; if any expected child is absent, bind throws and no
    // binding is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentGoldenTicketPriceBackToYouBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, which sorts 12_month before 1_month because the character 2
    // comes before the underscore. So if both the 12-month and the 1-month discount views are
    // missing, the message names golden_ticket_back2you_12_month_discount_from, the first one
    // searched.
    missingId: {
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.golden_ticket_back2you_12_month_discount_from;
      TextView goldenTicketBack2you12MonthDiscountFrom = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketBack2you12MonthDiscountFrom == null) {
        break missingId;
      }

      id = R.id.golden_ticket_back2you_1_month_discount_from;
      TextView goldenTicketBack2you1MonthDiscountFrom = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketBack2you1MonthDiscountFrom == null) {
        break missingId;
      }

      id = R.id.golden_ticket_back2you_3_month_discount_from;
      TextView goldenTicketBack2you3MonthDiscountFrom = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketBack2you3MonthDiscountFrom == null) {
        break missingId;
      }

      id = R.id.golden_ticket_instructions_close;
      ImageButton goldenTicketInstructionsClose = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketInstructionsClose == null) {
        break missingId;
      }

      // The same ordering applies here: golden_ticket_price_b2u_12month is looked up before
      // golden_ticket_price_b2u_1month and its container, so a missing 12month view is the one
      // reported first.
      id = R.id.golden_ticket_price_b2u_12month;
      TextView goldenTicketPriceB2u12month = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u12month == null) {
        break missingId;
      }

      id = R.id.golden_ticket_price_b2u_12month_container;
      LinearLayout goldenTicketPriceB2u12monthContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u12monthContainer == null) {
        break missingId;
      }

      id = R.id.golden_ticket_price_b2u_1month;
      TextView goldenTicketPriceB2u1month = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u1month == null) {
        break missingId;
      }

      id = R.id.golden_ticket_price_b2u_1month_container;
      LinearLayout goldenTicketPriceB2u1monthContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u1monthContainer == null) {
        break missingId;
      }

      id = R.id.golden_ticket_price_b2u_3month;
      TextView goldenTicketPriceB2u3month = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u3month == null) {
        break missingId;
      }

      id = R.id.golden_ticket_price_b2u_3month_container;
      LinearLayout goldenTicketPriceB2u3monthContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketPriceB2u3monthContainer == null) {
        break missingId;
      }

      id = R.id.golden_ticket_timer_price_image;
      ImageView goldenTicketTimerPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketTimerPriceImage == null) {
        break missingId;
      }

      id = R.id.golden_ticket_timer_text;
      TextView goldenTicketTimerText = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketTimerText == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.include;
      // Only the include view's presence is checked before it is handed on.
      // ItemGoldenTicketSmallBinding.bind resolves its inner views, and any exception from that
      // call escapes before linearLayout and textView3 are searched.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ItemGoldenTicketSmallBinding binding_include = ItemGoldenTicketSmallBinding.bind(include);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout. That
      // check happens only after every child lookup has passed.
      return new FragmentGoldenTicketPriceBackToYouBinding((ConstraintLayout) rootView,
          constraintLayout4, goldenTicketBack2you12MonthDiscountFrom,
          goldenTicketBack2you1MonthDiscountFrom, goldenTicketBack2you3MonthDiscountFrom,
          goldenTicketInstructionsClose, goldenTicketPriceB2u12month,
          goldenTicketPriceB2u12monthContainer, goldenTicketPriceB2u1month,
          goldenTicketPriceB2u1monthContainer, goldenTicketPriceB2u3month,
          goldenTicketPriceB2u3monthContainer, goldenTicketTimerPriceImage, goldenTicketTimerText,
          imageView3, binding_include, linearLayout, textView3);
    }
    // id holds the ID of the lookup that broke out of the block. getResourceName converts it to
    // package:type/entry form, and it throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
