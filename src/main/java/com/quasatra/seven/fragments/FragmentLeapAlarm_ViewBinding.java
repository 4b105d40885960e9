/*
 * Connects FragmentLeapAlarm's nine view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id in source and casts it to the field's
 * type. findRequiredViewAsType throws if an id is absent or has another type, and names the field
 * in the message. As a result, a layout change that drops or retypes one of these views fails when
 * the views are bound.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentLeapAlarm_ViewBinding implements Unbinder {
  private FragmentLeapAlarm target;

  @UiThread
  public FragmentLeapAlarm_ViewBinding(FragmentLeapAlarm target, View source) {
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.fragment_leap_alarm_wonderscycler_top, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.fragment_leap_alarm_wonderscycler_bottom, "field 'mRecyclerView2'", RecyclerView.class);
    target.mCalendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'mCalendarTitle'", TextView.class);
    target.mCalendarMessage1 = Utils.findRequiredViewAsType(source, R.id.calendar_message_1, "field 'mCalendarMessage1'", TextView.class);
    target.mCalendarMessage2 = Utils.findRequiredViewAsType(source, R.id.calendar_message_2, "field 'mCalendarMessage2'", TextView.class);
    // All four switch views are bound as TextViews, matching the fields the fragment toggles with
    // setSelected.
    target.alarmSwitchOn = Utils.findRequiredViewAsType(source, R.id.alarm_on, "field 'alarmSwitchOn'", TextView.class);
    target.alarmSwitchOff = Utils.findRequiredViewAsType(source, R.id.alarm_off, "field 'alarmSwitchOff'", TextView.class);
    target.calendarSwitchOn = Utils.findRequiredViewAsType(source, R.id.calendar_on, "field 'calendarSwitchOn'", TextView.class);
    target.calendarSwitchOff = Utils.findRequiredViewAsType(source, R.id.calendar_off, "field 'calendarSwitchOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeapAlarm target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null, so its code must not use them once unbind
    // has run.
    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mCalendarTitle = null;
    target.mCalendarMessage1 = null;
    target.mCalendarMessage2 = null;
    target.alarmSwitchOn = null;
    target.alarmSwitchOff = null;
    target.calendarSwitchOn = null;
    target.calendarSwitchOff = null;
  }
}
