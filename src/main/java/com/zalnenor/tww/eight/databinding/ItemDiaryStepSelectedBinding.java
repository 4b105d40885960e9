/*
 * Keeps typed references to the views of the item_diary_step_selected layout, a ConstraintLayout
 * root holding two ImageViews and a TextView. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id and returns a binding only when all three
 * exist; otherwise it throws a NullPointerException that names the first missing id.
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

public final class ItemDiaryStepSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView approvalIcon;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  private ItemDiaryStepSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView approvalIcon, @NonNull ImageView stepIcon, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.approvalIcon = approvalIcon;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryStepSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the XML are not applied, and the
    // returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryStepSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout parameters; attaching happens
    // through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_diary_step_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryStepSelectedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the failed id; if step_icon
    // is absent, the break skips the step_title lookup and the message names step_icon.
    missingId: {
      id = R.id.approval_icon;
      ImageView approvalIcon = ViewBindings.findChildViewById(rootView, id);
      if (approvalIcon == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.step_icon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all three children were found.
      return new ItemDiaryStepSelectedBinding((ConstraintLayout) rootView, approvalIcon, stepIcon,
          stepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
