/*
 * Wraps the item_sleep_current layout in typed references. It differs from the plain sleep row in
 * that the start and end times are HourMinutePicker views rather than text labels. inflate creates
 * the tree and delegates to bind, which resolves the eight required children in a fixed order and
 * builds the object only if all are present. Code that already has the inflated tree can call bind
 * alone and get the same checks. The fields are final, so one instance stays tied to one view
 * tree.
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
import com.zalnenor.tww.eight.views.HourMinutePicker;

public final class ItemSleepCurrentBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to ConstraintLayout, so changing the layout's top
   * element type breaks binding with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView napTime;

  @NonNull
  public final TextView napTitle;

  @NonNull
  public final HourMinutePicker sleepEndTime;

  @NonNull
  public final TextView sleepEndTitle;

  @NonNull
  public final HourMinutePicker sleepStartTime;

  @NonNull
  public final TextView sleepStartTitle;

  @NonNull
  public final ImageView timeSeparator;

  private ItemSleepCurrentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRemove,
      @NonNull TextView napTime, @NonNull TextView napTitle,
      @NonNull HourMinutePicker sleepEndTime, @NonNull TextView sleepEndTitle,
      @NonNull HourMinutePicker sleepStartTime, @NonNull TextView sleepStartTitle,
      @NonNull ImageView timeSeparator) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.napTime = napTime;
    this.napTitle = napTitle;
    this.sleepEndTime = sleepEndTime;
    this.sleepEndTitle = sleepEndTitle;
    this.sleepStartTime = sleepStartTime;
    this.sleepStartTitle = sleepStartTitle;
    this.timeSeparator = timeSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent. The
    // parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.item_sleep_current, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepCurrentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so at a break it holds the id of the view that was not
    // found. Because the checks run top to bottom, a layout lacking both nap_title and
    // sleep_start_time reports nap_title.
    missingId: {
      id = org.priroro.apps.R.id.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.nap_time;
      TextView napTime = ViewBindings.findChildViewById(rootView, id);
      if (napTime == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.nap_title;
      TextView napTitle = ViewBindings.findChildViewById(rootView, id);
      if (napTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_end_time;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // that is not an HourMinutePicker fails here with ClassCastException instead of being
      // reported as missing.
      HourMinutePicker sleepEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndTime == null) {
        break missingId;
      }

      id = R.id.sleep_end_title;
      TextView sleepEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_start_time;
      HourMinutePicker sleepStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartTime == null) {
        break missingId;
      }

      id = R.id.sleep_start_title;
      TextView sleepStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartTitle == null) {
        break missingId;
      }

      id = R.id.time_separator;
      ImageView timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      return new ItemSleepCurrentBinding((ConstraintLayout) rootView, btnRemove, napTime, napTitle,
          sleepEndTime, sleepEndTitle, sleepStartTime, sleepStartTitle, timeSeparator);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // view. A missing view becomes an exception rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
