/*
 * Wraps the layout_audio_player layout: a RelativeLayout root with close, forward, play and rewind
 * image buttons plus title and subtitle text. inflate creates the views and hands the root to
 * bind, which checks the six children in a fixed order before constructing the object. Any missing
 * child aborts with an exception naming its id. The instance holds only view references and adds
 * no click handling or playback logic.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

public final class LayoutAudioPlayerBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be a RelativeLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutAudioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnForward, @NonNull ImageView btnPlay, @NonNull ImageView btnRewind,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnForward = btnForward;
    this.btnPlay = btnPlay;
    this.btnRewind = btnRewind;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent without attaching gives correct layout params while still returning this
    // layout's root for bind.
    View root = inflater.inflate(R.layout.layout_audio_player, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step saves its id before looking up, so a break leaves id naming the missing view. With
    // both btn_play and title absent, btn_play is reported because it is checked first.
    missingId: {
      id = org.priroro.apps.R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_forward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutAudioPlayerBinding((RelativeLayout) rootView, btnClose, btnForward, btnPlay,
          btnRewind, subtitle, title);
    }
    // The resource name of the recorded id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
