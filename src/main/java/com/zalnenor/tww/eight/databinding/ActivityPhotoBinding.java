/*
 * Binds the four required views of the activity_photo layout: a crop image view from the cropper
 * library, a close image, a save button and a rotate button, all under a ConstraintLayout root.
 * inflate produces the root and passes it to bind. bind checks each id in turn and either returns
 * a fully populated instance or throws naming the first view it could not find. Callers use
 * getRoot for the whole hierarchy and the public fields for the children.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CropImageView, so the view under baby_image must be of that class or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final CropImageView babyImage;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageButton rotateButton;

  private ActivityPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropImageView babyImage, @NonNull ImageView btnClose, @NonNull Button btnSave,
      @NonNull ImageButton rotateButton) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.rotateButton = rotateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout attributes are not resolved against
    // a container; the caller adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in field order, and id is set before each one so that the message after
    // the block can name the failing view.
    missingId: {
      id = org.priroro.apps.R.id.baby_image;
      CropImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.rotate_button;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      return new ActivityPhotoBinding((ConstraintLayout) rootView, babyImage, btnClose, btnSave,
          rotateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
