/*
 * Binds item_diary_overview_load_more, a ConstraintLayout row containing a single load-more
 * button. The inflate overloads create the row and route it through bind, which confirms the
 * button is present before building the binding. The button field is then the only child reference
 * callers get.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemDiaryOverviewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoadMore;

  private ItemDiaryOverviewLoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoadMore) {
    this.rootView = rootView;
    this.btnLoadMore = btnLoadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryOverviewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryOverviewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the row take layout params sized for that
    // parent, while attachment is left to the check below.
    View root = inflater.inflate(R.layout.item_diary_overview_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryOverviewLoadMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = org.priroro.apps.R.id.btn_load_more;
      Button btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root has another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemDiaryOverviewLoadMoreBinding((ConstraintLayout) rootView, btnLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
