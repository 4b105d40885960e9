/*
 * Binds the fragment_golden_ticket_list layout into typed fields. inflate builds the tree, then
 * bind looks up eight child views below its root in a fixed order. It also wraps the view with ID
 * include in its own ItemGoldenTicketSmallBinding. The first missing view stops the search and is
 * reported by name in a NullPointerException, so an instance exists only with every field filled.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class FragmentGoldenTicketListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backtoyouDiscount;

  @NonNull
  public final LinearLayout freeExtras;

  @NonNull
  public final LinearLayout freePoster;

  @NonNull
  public final Button goldenTicketListButton;

  @NonNull
  public final ImageButton goldenTicketListClose;

  /**
   * A nested binding rather than a bare View: the inner views of the included layout are reached
   * through this object.
   */
  @NonNull
  public final ItemGoldenTicketSmallBinding include;

  @NonNull
  public final LinearLayout posterDiscount;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView;

  /**
   * Private, so construction goes through bind after all lookups pass. The arguments are
   * positional, and several share a type, so they must stay in the same order as the call in bind.
   */
  private FragmentGoldenTicketListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backtoyouDiscount, @NonNull LinearLayout freeExtras,
      @NonNull LinearLayout freePoster, @NonNull Button goldenTicketListButton,
      @NonNull ImageButton goldenTicketListClose, @NonNull ItemGoldenTicketSmallBinding include,
      @NonNull LinearLayout posterDiscount, @NonNull ScrollView scrollView2,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.backtoyouDiscount = backtoyouDiscount;
    this.freeExtras = freeExtras;
    this.freePoster = freePoster;
    this.goldenTicketListButton = goldenTicketListButton;
    this.goldenTicketListClose = goldenTicketListClose;
    this.include = include;
    this.posterDiscount = posterDiscount;
    this.scrollView2 = scrollView2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoldenTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldenTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while parent still supplies layout
    // parameters. The explicit addView then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_golden_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldenTicketListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block ends either at the return below or, through break, at the error path.
    // Because lookups run in field order, a layout missing both free_extras and free_poster
    // reports free_extras: the first null stops the search.
    missingId: {
      id = R.id.backtoyou_discount;
      LinearLayout backtoyouDiscount = ViewBindings.findChildViewById(rootView, id);
      if (backtoyouDiscount == null) {
        break missingId;
      }

      id = R.id.free_extras;
      LinearLayout freeExtras = ViewBindings.findChildViewById(rootView, id);
      if (freeExtras == null) {
        break missingId;
      }

      id = R.id.free_poster;
      LinearLayout freePoster = ViewBindings.findChildViewById(rootView, id);
      if (freePoster == null) {
        break missingId;
      }

      id = R.id.golden_ticket_list_button;
      Button goldenTicketListButton = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketListButton == null) {
        break missingId;
      }

      id = R.id.golden_ticket_list_close;
      ImageButton goldenTicketListClose = ViewBindings.findChildViewById(rootView, id);
      if (goldenTicketListClose == null) {
        break missingId;
      }

      id = R.id.include;
      // Only the presence of the included view is checked here. Its inner views are resolved by
      // ItemGoldenTicketSmallBinding.bind, and anything that call throws passes straight out
      // before poster_discount and the later IDs are looked up.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ItemGoldenTicketSmallBinding binding_include = ItemGoldenTicketSmallBinding.bind(include);

      id = R.id.poster_discount;
      LinearLayout posterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (posterDiscount == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child lookup succeeded.
      return new FragmentGoldenTicketListBinding((ConstraintLayout) rootView, backtoyouDiscount,
          freeExtras, freePoster, goldenTicketListButton, goldenTicketListClose, binding_include,
          posterDiscount, scrollView2, textView);
    }
    // id still holds the ID of the first failed lookup. getResourceName expands it to its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
