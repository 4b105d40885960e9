/*
 * Wraps the item_toy_add layout, whose root and add area are FrameLayouts and whose edit area is a
 * LinearLayout holding a name field. It also exposes an add button and a toy name label. inflate
 * inflates the layout and hands the root to bind, which finds the five required children by id and
 * throws with the first missing one's name. Because every lookup must succeed before construction,
 * all public fields are non-null. The instance only holds references; it sets no listeners or
 * visibility.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class ItemToyAddBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so a layout with another root class
   * fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addLayout;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final TextView toyName;

  private ItemToyAddBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout addLayout,
      @NonNull Button btnAdd, @NonNull LinearLayout editLayout, @NonNull EditText editTextName,
      @NonNull TextView toyName) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.btnAdd = btnAdd;
    this.editLayout = editLayout;
    this.editTextName = editTextName;
    this.toyName = toyName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root; returning the parent would hand
    // bind the wrong view tree.
    View root = inflater.inflate(R.layout.item_toy_add, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToyAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first records its id, so a null result leaves id pointing at the missing view.
    // Lookups run from add_layout to toy_name, so with btn_add and toy_name both missing the
    // message names btn_add.
    missingId: {
      id = org.priroro.apps.R.id.add_layout;
      FrameLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.edit_layout;
      // The lookup result is typed by this declaration, so a view with this id that is not a
      // LinearLayout throws ClassCastException rather than breaking out.
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.edit_text_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.toy_name;
      TextView toyName = ViewBindings.findChildViewById(rootView, id);
      if (toyName == null) {
        break missingId;
      }

      return new ItemToyAddBinding((FrameLayout) rootView, addLayout, btnAdd, editLayout,
          editTextName, toyName);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
