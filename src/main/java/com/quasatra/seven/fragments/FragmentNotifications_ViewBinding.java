/*
 * Connects FragmentNotifications' two view fields to the views inside source, and clears them
 * again. Each lookup throws if the id is absent or the view has the wrong type; unbind nulls both
 * fields and may run only once.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentNotifications_ViewBinding implements Unbinder {
  private FragmentNotifications target;

  @UiThread
  public FragmentNotifications_ViewBinding(FragmentNotifications target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.notification_list_empty, "field 'emptyView'", ViewStub.class);
    target.notificationList = Utils.findRequiredViewAsType(source, R.id.notification_listview, "field 'notificationList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNotifications target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.notificationList = null;
  }
}
