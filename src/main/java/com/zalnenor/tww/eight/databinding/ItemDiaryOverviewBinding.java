/*
 * Holds typed references to the sixteen child views of the item_diary_overview layout: text labels
 * and titles, a menu image, and five RecyclerViews for the milestone, pictures, signal, sleep and
 * toy lists. inflate produces the view tree and defers to bind, which resolves every child in the
 * order of the constructor parameters, stops at the first missing one and reports it by resource
 * name. A successful bind therefore guarantees that all sixteen fields are non-null, so callers
 * can read them directly. Changing the layout means the lookups, fields and constructor must
 * change together.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemDiaryOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView diaryStory;

  @NonNull
  public final TextView diaryStoryMore;

  @NonNull
  public final TextView diaryTitle;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView milestoneTitle;

  /**
   * The five RecyclerView fields are only located by this class; their adapters and layout
   * managers are not set here.
   */
  @NonNull
  public final RecyclerView recyclerViewMilestone;

  @NonNull
  public final RecyclerView recyclerViewPictures;

  @NonNull
  public final RecyclerView recyclerViewSignal;

  @NonNull
  public final RecyclerView recyclerViewSleep;

  @NonNull
  public final RecyclerView recyclerViewToy;

  @NonNull
  public final TextView signalTitle;

  @NonNull
  public final TextView sleepMore;

  @NonNull
  public final TextView sleepSummary;

  @NonNull
  public final TextView sleepTitle;

  @NonNull
  public final TextView toyTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private ItemDiaryOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateLabel, @NonNull TextView diaryStory, @NonNull TextView diaryStoryMore,
      @NonNull TextView diaryTitle, @NonNull ImageView menu, @NonNull TextView milestoneTitle,
      @NonNull RecyclerView recyclerViewMilestone, @NonNull RecyclerView recyclerViewPictures,
      @NonNull RecyclerView recyclerViewSignal, @NonNull RecyclerView recyclerViewSleep,
      @NonNull RecyclerView recyclerViewToy, @NonNull TextView signalTitle,
      @NonNull TextView sleepMore, @NonNull TextView sleepSummary, @NonNull TextView sleepTitle,
      @NonNull TextView toyTitle) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.diaryStory = diaryStory;
    this.diaryStoryMore = diaryStoryMore;
    this.diaryTitle = diaryTitle;
    this.menu = menu;
    this.milestoneTitle = milestoneTitle;
    this.recyclerViewMilestone = recyclerViewMilestone;
    this.recyclerViewPictures = recyclerViewPictures;
    this.recyclerViewSignal = recyclerViewSignal;
    this.recyclerViewSleep = recyclerViewSleep;
    this.recyclerViewToy = recyclerViewToy;
    this.signalTitle = signalTitle;
    this.sleepMore = sleepMore;
    this.sleepSummary = sleepSummary;
    this.sleepTitle = sleepTitle;
    this.toyTitle = toyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it directly
    // after inflation.
    View root = inflater.inflate(R.layout.item_diary_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child surfaces as an exception after the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemDiaryOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Lookups run top to bottom in the constructor's parameter order, and the first missing view
    // wins. For example, if both sleep_more and toy_title were absent, the break at sleep_more
    // leaves id on that value and the message names only it.
    missingId: {
      id = org.priroro.apps.R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.diary_story;
      TextView diaryStory = ViewBindings.findChildViewById(rootView, id);
      if (diaryStory == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.diary_story_more;
      TextView diaryStoryMore = ViewBindings.findChildViewById(rootView, id);
      if (diaryStoryMore == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.diary_title;
      TextView diaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (diaryTitle == null) {
        break missingId;
      }

      // menu is the only ImageView here. The generic lookup takes its type from the assignment, so
      // a view of another type under this id would fail with a ClassCastException at this line.
      id = org.priroro.apps.R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.milestone_title;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.recycler_view_milestone;
      RecyclerView recyclerViewMilestone = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMilestone == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.recycler_view_pictures;
      RecyclerView recyclerViewPictures = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPictures == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.recycler_view_signal;
      RecyclerView recyclerViewSignal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSignal == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.recycler_view_sleep;
      RecyclerView recyclerViewSleep = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSleep == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.recycler_view_toy;
      RecyclerView recyclerViewToy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewToy == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.signal_title;
      TextView signalTitle = ViewBindings.findChildViewById(rootView, id);
      if (signalTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_more;
      TextView sleepMore = ViewBindings.findChildViewById(rootView, id);
      if (sleepMore == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_summary;
      TextView sleepSummary = ViewBindings.findChildViewById(rootView, id);
      if (sleepSummary == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.sleep_title;
      TextView sleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.toy_title;
      TextView toyTitle = ViewBindings.findChildViewById(rootView, id);
      if (toyTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Many parameters share the TextView or
      // RecyclerView type, so a swap would still compile but bind the wrong view.
      return new ItemDiaryOverviewBinding((ConstraintLayout) rootView, dateLabel, diaryStory,
          diaryStoryMore, diaryTitle, menu, milestoneTitle, recyclerViewMilestone,
          recyclerViewPictures, recyclerViewSignal, recyclerViewSleep, recyclerViewToy, signalTitle,
          sleepMore, sleepSummary, sleepTitle, toyTitle);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here rather than returning null, so callers of bind never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
