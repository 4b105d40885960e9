/*
 * Wires FragmentBackup's two labels and two buttons from the root view and sends clicks on both
 * buttons to its single onClick. unbind clears every field and listener, and it may run only once.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentBackup_ViewBinding implements Unbinder {
  private FragmentBackup target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View backupView;

  private View restoreView;

  @UiThread
  public FragmentBackup_ViewBinding(final FragmentBackup target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type.
    target.mBackupDateText = Utils.findRequiredViewAsType(source, R.id.backup_date, "field 'mBackupDateText'", TextView.class);
    target.mBackupSizeText = Utils.findRequiredViewAsType(source, R.id.backup_size, "field 'mBackupSizeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backup, "field 'backupButton' and method 'onClick'");
    target.backupButton = Utils.castView(view, R.id.backup, "field 'backupButton'", TextView.class);
    backupView = view;
    // Rapid repeated taps are dropped, so a double tap does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore, "field 'restoreButton' and method 'onClick'");
    target.restoreButton = Utils.castView(view, R.id.restore, "field 'restoreButton'", TextView.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBackup target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackupDateText = null;
    target.mBackupSizeText = null;
    target.backupButton = null;
    target.restoreButton = null;

    backupView.setOnClickListener(null);
    backupView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
