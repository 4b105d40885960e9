/*
 * Wraps the item_sleep layout so callers reach its views through typed fields instead of repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind, and callers
 * holding an already inflated tree call bind directly, so every instance goes through the same
 * lookup. bind finds eight required child views by id and throws if any is absent, which lets
 * every field be @NonNull and final. No state exists beyond these references, and none of them
 * changes after construction.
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

public final class ItemSleepBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout whose top
   * element is another class fails there with ClassCastException.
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
  public final TextView sleepEndLabel;

  @NonNull
  public final TextView sleepEndTitle;

  @NonNull
  public final TextView sleepStartLabel;

  @NonNull
  public final TextView sleepStartTitle;

  @NonNull
  public final ImageView timeSeparator;

  private ItemSleepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRemove,
      @NonNull TextView napTime, @NonNull TextView napTitle, @NonNull TextView sleepEndLabel,
      @NonNull TextView sleepEndTitle, @NonNull TextView sleepStartLabel,
      @NonNull TextView sleepStartTitle, @NonNull ImageView timeSeparator) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.napTime = napTime;
    this.napTitle = napTitle;
    this.sleepEndLabel = sleepEndLabel;
    this.sleepEndTitle = sleepEndTitle;
    this.sleepStartLabel = sleepStartLabel;
    this.sleepStartTitle = sleepStartTitle;
    this.timeSeparator = timeSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching the view. Attaching true would make inflate return the parent, but bind
    // needs this layout's own root.
    View root = inflater.inflate(R.layout.item_sleep, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly and
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out with id still naming
    // that view. The lookups run in field order, so only the first missing view is reported: with
    // nap_time and sleep_end_label both absent, the message names nap_time.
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

      id = org.priroro.apps.R.id.sleep_end_label;
      TextView sleepEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndLabel == null) {
        break missingId;
      }

      id = R.id.sleep_end_title;
      TextView sleepEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_start_label;
      TextView sleepStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartLabel == null) {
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

      return new ItemSleepBinding((ConstraintLayout) rootView, btnRemove, napTime, napTitle,
          sleepEndLabel, sleepEndTitle, sleepStartLabel, sleepStartTitle, timeSeparator);
    }
    // getResourceName turns the int id into its readable resource name for the message. An unknown
    // id would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
