/*
 * Holds typed references to the required views of the activity_parent_monitor layout, so callers
 * can reach them without their own lookups. Callers get an instance from either inflate overload,
 * which inflates the layout and passes its root to bind, or by calling bind on a view that is
 * already inflated. bind looks up each view by id below the root and stops at the first id it
 * cannot find, throwing with that id's name. Only when every view is found does it build the
 * object through the private constructor. The final references all point into that one hierarchy,
 * so a binding belongs to the view tree it was made from.
 */
package com.zalnenor.tww.eight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenor.tww.eight.R;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityParentMonitorBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; it is the same object
   * that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout batteryAudioContainer;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final FrameLayout btnBattery;

  @NonNull
  public final FrameLayout btnSettings;

  @NonNull
  public final FrameLayout btnVolume;

  @NonNull
  public final ImageView disabledCamImage;

  @NonNull
  public final TextView lastSoundDetectedLabel;

  /**
   * Unlike the other fields this is not a view but a nested binding, made by passing the view
   * found under loading_layout to MonitorLoadingBinding.bind.
   */
  @NonNull
  public final MonitorLoadingBinding loadingLayout;

  @NonNull
  public final ConstraintLayout parentMonitorBabySleepingIv;

  @NonNull
  public final LinearLayout parentMonitorButtonsLl;

  @NonNull
  public final ImageView parentMonitorMicrophoneDisabled;

  @NonNull
  public final ImageView parentMonitorMicrophoneToggle;

  @NonNull
  public final ImageView parentMonitorMuteDisabled;

  @NonNull
  public final ImageView parentMonitorMuteToggle;

  @NonNull
  public final ImageView parentMonitorPlaylistButton;

  @NonNull
  public final ImageView parentMonitorPlaylistDisabled;

  @NonNull
  public final SeekBar parentMonitorSeekbar;

  @NonNull
  public final SurfaceViewRenderer parentMonitorSurfaceScreenRenderer;

  @NonNull
  public final ImageView parentMonitorVideoDisabled;

  @NonNull
  public final ImageView parentMonitorVideoToggle;

  /**
   * Refers to the same RelativeLayout as rootView, since bind fills both from its one argument.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView sleepingBabyIcon;

  @NonNull
  public final TextView soundLevelLabel;

  @NonNull
  public final ConstraintLayout topButtonsLayout;

  @NonNull
  public final ConstraintLayout volumeLayout;

  /**
   * Private so that instances only come from bind, which has already checked every view argument
   * for null; the constructor itself only stores them.
   */
  private ActivityParentMonitorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout batteryAudioContainer, @NonNull ImageView batteryIcon,
      @NonNull FrameLayout btnBattery, @NonNull FrameLayout btnSettings,
      @NonNull FrameLayout btnVolume, @NonNull ImageView disabledCamImage,
      @NonNull TextView lastSoundDetectedLabel, @NonNull MonitorLoadingBinding loadingLayout,
      @NonNull ConstraintLayout parentMonitorBabySleepingIv,
      @NonNull LinearLayout parentMonitorButtonsLl,
      @NonNull ImageView parentMonitorMicrophoneDisabled,
      @NonNull ImageView parentMonitorMicrophoneToggle,
      @NonNull ImageView parentMonitorMuteDisabled, @NonNull ImageView parentMonitorMuteToggle,
      @NonNull ImageView parentMonitorPlaylistButton,
      @NonNull ImageView parentMonitorPlaylistDisabled, @NonNull SeekBar parentMonitorSeekbar,
      @NonNull SurfaceViewRenderer parentMonitorSurfaceScreenRenderer,
      @NonNull ImageView parentMonitorVideoDisabled, @NonNull ImageView parentMonitorVideoToggle,
      @NonNull RelativeLayout root, @NonNull ImageView sleepingBabyIcon,
      @NonNull TextView soundLevelLabel, @NonNull ConstraintLayout topButtonsLayout,
      @NonNull ConstraintLayout volumeLayout) {
    this.rootView = rootView;
    this.batteryAudioContainer = batteryAudioContainer;
    this.batteryIcon = batteryIcon;
    this.btnBattery = btnBattery;
    this.btnSettings = btnSettings;
    this.btnVolume = btnVolume;
    this.disabledCamImage = disabledCamImage;
    this.lastSoundDetectedLabel = lastSoundDetectedLabel;
    this.loadingLayout = loadingLayout;
    this.parentMonitorBabySleepingIv = parentMonitorBabySleepingIv;
    this.parentMonitorButtonsLl = parentMonitorButtonsLl;
    this.parentMonitorMicrophoneDisabled = parentMonitorMicrophoneDisabled;
    this.parentMonitorMicrophoneToggle = parentMonitorMicrophoneToggle;
    this.parentMonitorMuteDisabled = parentMonitorMuteDisabled;
    this.parentMonitorMuteToggle = parentMonitorMuteToggle;
    this.parentMonitorPlaylistButton = parentMonitorPlaylistButton;
    this.parentMonitorPlaylistDisabled = parentMonitorPlaylistDisabled;
    this.parentMonitorSeekbar = parentMonitorSeekbar;
    this.parentMonitorSurfaceScreenRenderer = parentMonitorSurfaceScreenRenderer;
    this.parentMonitorVideoDisabled = parentMonitorVideoDisabled;
    this.parentMonitorVideoToggle = parentMonitorVideoToggle;
    this.root = root;
    this.sleepingBabyIcon = sleepingBabyIcon;
    this.soundLevelLabel = soundLevelLabel;
    this.topButtonsLayout = topButtonsLayout;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, which for the inflate overloads is the freshly inflated
    // layout root.
    return rootView;
  }

  @NonNull
  public static ActivityParentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means nothing is attached and the root's layout attributes are not
    // resolved against a container, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, LayoutInflater would return the parent
    // instead of the layout's own root, which bind needs; attaching is done separately on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_parent_monitor, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentMonitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores an id, looks it up and breaks out of this labelled block on null, so after
    // a break id still holds the id of the first missing view. For example, if
    // battery_audio_container is found but battery_icon is not, the break at the second check
    // leaves id equal to the battery_icon value, and the message below names that view. Reaching
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.battery_audio_container;
      // findChildViewById searches below rootView, and its generic result is cast on assignment to
      // the declared type, so a view of another class under this id fails with a
      // ClassCastException here rather than giving null.
      LinearLayout batteryAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (batteryAudioContainer == null) {
        break missingId;
      }

      // This id comes from org.priroro.apps.R, unlike the one above. A lookup only matches if
      // the int equals the id set on the view in the inflated layout, so both R classes must agree
      // with the layout.
      id = org.priroro.apps.R.id.battery_icon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.btn_battery;
      FrameLayout btnBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnBattery == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_settings;
      FrameLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.btn_volume;
      FrameLayout btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.disabled_cam_image;
      ImageView disabledCamImage = ViewBindings.findChildViewById(rootView, id);
      if (disabledCamImage == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.last_sound_detected_label;
      TextView lastSoundDetectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastSoundDetectedLabel == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.loading_layout;
      // Kept as a plain View because it is the root of an included layout; this check only proves
      // it exists, and its contents are bound by MonitorLoadingBinding.bind on the next line.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      MonitorLoadingBinding binding_loadingLayout = MonitorLoadingBinding.bind(loadingLayout);

      id = org.priroro.apps.R.id.parent_monitor_baby_sleeping_iv;
      ConstraintLayout parentMonitorBabySleepingIv = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorBabySleepingIv == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_buttons_ll;
      LinearLayout parentMonitorButtonsLl = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorButtonsLl == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_microphone_disabled;
      ImageView parentMonitorMicrophoneDisabled = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorMicrophoneDisabled == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_microphone_toggle;
      ImageView parentMonitorMicrophoneToggle = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorMicrophoneToggle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_mute_disabled;
      ImageView parentMonitorMuteDisabled = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorMuteDisabled == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_mute_toggle;
      ImageView parentMonitorMuteToggle = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorMuteToggle == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_playlist_button;
      ImageView parentMonitorPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorPlaylistButton == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_playlist_disabled;
      ImageView parentMonitorPlaylistDisabled = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorPlaylistDisabled == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_seekbar;
      SeekBar parentMonitorSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorSeekbar == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_surface_screen_renderer;
      SurfaceViewRenderer parentMonitorSurfaceScreenRenderer = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorSurfaceScreenRenderer == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_video_disabled;
      ImageView parentMonitorVideoDisabled = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorVideoDisabled == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.parent_monitor_video_toggle;
      ImageView parentMonitorVideoToggle = ViewBindings.findChildViewById(rootView, id);
      if (parentMonitorVideoToggle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the lookups search below rootView. If the
      // layout root is not a RelativeLayout, this throws ClassCastException before the remaining
      // checks run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = org.priroro.apps.R.id.sleeping_baby_icon;
      ImageView sleepingBabyIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepingBabyIcon == null) {
        break missingId;
      }

      id = R.id.sound_level_label;
      TextView soundLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundLevelLabel == null) {
        break missingId;
      }

      id = R.id.top_buttons_layout;
      ConstraintLayout topButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topButtonsLayout == null) {
        break missingId;
      }

      id = org.priroro.apps.R.id.volume_layout;
      ConstraintLayout volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The compiler checks it
      // only by type, and many parameters are ImageView, so two of those could be swapped without
      // an error.
      return new ActivityParentMonitorBinding((RelativeLayout) rootView, batteryAudioContainer,
          batteryIcon, btnBattery, btnSettings, btnVolume, disabledCamImage, lastSoundDetectedLabel,
          binding_loadingLayout, parentMonitorBabySleepingIv, parentMonitorButtonsLl,
          parentMonitorMicrophoneDisabled, parentMonitorMicrophoneToggle,
          parentMonitorMuteDisabled, parentMonitorMuteToggle, parentMonitorPlaylistButton,
          parentMonitorPlaylistDisabled, parentMonitorSeekbar, parentMonitorSurfaceScreenRenderer,
          parentMonitorVideoDisabled, parentMonitorVideoToggle, root, sleepingBabyIcon,
          soundLevelLabel, topButtonsLayout, volumeLayout);
    }
    // getResourceName turns the stored int into its full resource name, so the message names the
    // missing view rather than a bare number; this only runs after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at binding time rather than at a field's
    // first use, so no instance with a null field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
