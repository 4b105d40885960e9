/*
 * Lets the user turn two settings on and off, leap alarm notifications and leap calendar events,
 * and shows two lists of explanation text. Each setting is a pair of TextViews whose selected
 * state mirrors the stored flag. setViewBehaviour reads both flags from App memory. onClick flips
 * the pair, saves the new flag and records an analytics event. Calendar changes first check
 * calendar permission, and when it is missing they only post a request event. QScrollHelper builds
 * both lists from string resources, and AdapterWonderCycler shows them.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.events.EventAskCalendarPermission;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;

/**
 * Handles clicks for all four switch views; onClick tells them apart by view id.
 */
public class FragmentLeapAlarm extends ParentFragment implements View.OnClickListener{

    @BindView(R.id.fragment_leap_alarm_wonderscycler_top) RecyclerView mRecyclerView1;
    @BindView(R.id.fragment_leap_alarm_wonderscycler_bottom) RecyclerView mRecyclerView2;
    @BindView(R.id.calendar_title) TextView mCalendarTitle;
    @BindView(R.id.calendar_message_1) TextView mCalendarMessage1;
    @BindView(R.id.calendar_message_2) TextView mCalendarMessage2;

    @BindView(R.id.alarm_on) TextView alarmSwitchOn;
    @BindView(R.id.alarm_off) TextView alarmSwitchOff;

    @BindView(R.id.calendar_on) TextView calendarSwitchOn;
    @BindView(R.id.calendar_off) TextView calendarSwitchOff;

    private AdapterWonderCycler mAdapter1;
    private AdapterWonderCycler mAdapter2;

    /**
     * The arguments are an empty Bundle, and nothing reads from them.
     */
    public static FragmentLeapAlarm newInstance() {
        Bundle args = new Bundle();
        FragmentLeapAlarm fragment = new FragmentLeapAlarm();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setScreenName() {
        this.screenName = "LeapAlarm";
    }

    @Override
    public void setTitle() {
        this.title = getString(R.string.leap_alarm);
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_leap_alarm;
    }

    @Override
    public void setViewBehaviour() {
        // Adds no extra spacing and multiplies the line height by 1.2.
        mCalendarTitle.setLineSpacing(0, 1.2f);
        mCalendarMessage1.setLineSpacing(0, 1.2f);
        mCalendarMessage2.setLineSpacing(0, 1.2f);

        // Exactly one view in each On/Off pair is selected, matching the stored flag, so the pair
        // works as a two-way toggle.
        if (App.get().memory().areLeapCalendarEventsEnabled()) {
            calendarSwitchOn.setSelected(true);
            calendarSwitchOff.setSelected(false);
        } else {
            calendarSwitchOn.setSelected(false);
            calendarSwitchOff.setSelected(true);
        }

        if (App.get().memory().areLeapAlarmNotificationsEnabled()) {
            alarmSwitchOn.setSelected(true);
            alarmSwitchOff.setSelected(false);
        } else {
            alarmSwitchOn.setSelected(false);
            alarmSwitchOff.setSelected(true);
        }

        alarmSwitchOn.setOnClickListener(this);
        alarmSwitchOff.setOnClickListener(this);
        calendarSwitchOn.setOnClickListener(this);
        calendarSwitchOff.setOnClickListener(this);

        //Prepare WonderScycler
        mAdapter1 = new AdapterWonderCycler(QScrollHelper.prepareWonderList(findString(R.string.leapAlarmContent1)), fragmentContext);

        setupWonderCycler(mRecyclerView1);
        // Turns off nested scrolling for this list, so it does not run its own nested scroll
        // inside the scrolling page.
        mRecyclerView1.setNestedScrollingEnabled(false);
        mRecyclerView1.setAdapter(mAdapter1);

        // The second list comes from a separate resource, LeapAlarmContent2, and has its own
        // adapter.
        mAdapter2 = new AdapterWonderCycler(QScrollHelper.prepareWonderList(findString(R.string.LeapAlarmContent2)), fragmentContext);

        setupWonderCycler(mRecyclerView2);
        mRecyclerView2.setNestedScrollingEnabled(false);
        mRecyclerView2.setAdapter(mAdapter2);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_on:
                // The alarm pair needs no permission. Selection, stored flag and tracked event all
                // change on every tap, even when the value is already set.
                alarmSwitchOn.setSelected(true);
                alarmSwitchOff.setSelected(false);
                App.get().memory().enableLeapAlarmNotification(true);
                App.get().trackEvent("LeapAlarm", "Change", "On");
                break;
            case R.id.alarm_off:
                alarmSwitchOn.setSelected(false);
                alarmSwitchOff.setSelected(true);
                App.get().memory().enableLeapAlarmNotification(false);
                App.get().trackEvent("LeapAlarm", "Change", "Off");
                break;
            case R.id.calendar_on:
                // Calendar changes need calendar permission. Without it, only
                // EventAskCalendarPermission is posted. The switches, stored flag and calendar
                // stay as they were here.
                if(App.get().calendarEventManager().checkCalendarPermissions()){
                    calendarSwitchOn.setSelected(true);
                    calendarSwitchOff.setSelected(false);
                    App.get().memory().enableLeapCalendarEvent(true);
                    App.get().trackEvent("CalendarEvent", "Change", "On");
                    // Calendar events are created only after the flag has been stored as enabled.
                    App.get().calendarEventManager().createCalendarEvents();
                }else{
                    App.get().eventBus().post(new EventAskCalendarPermission());
                }
                break;
            case R.id.calendar_off:
                if(App.get().calendarEventManager().checkCalendarPermissions()){
                    calendarSwitchOn.setSelected(false);
                    calendarSwitchOff.setSelected(true);
                    App.get().memory().enableLeapCalendarEvent(false);
                    App.get().trackEvent("CalendarEvent", "Change", "Off");
                    App.get().calendarEventManager().removeCalendarEvents();
                }else{
                    App.get().eventBus().post(new EventAskCalendarPermission());
                }
                break;
        }
    }
}
