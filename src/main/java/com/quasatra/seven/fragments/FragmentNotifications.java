/*
 * Shows the notifications held in the app's in-memory store as a list, or an empty-state stub when
 * there are none, and opens a notification's URL when its row is tapped. setViewBehaviour copies
 * the stored notifications into items, gives that same list to the adapter, and wires a click
 * handler that reads back from items by row position.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterNotifications;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.pojo.Notification;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class FragmentNotifications extends ParentFragment {

    private AdapterNotifications adapter;

    @BindView(R.id.notification_list_empty)
    ViewStub emptyView;

    @BindView(R.id.notification_listview)
    ListView notificationList;

    /**
     * Shared by reference with the adapter, so it is refilled in place rather than reassigned; a
     * new list would not reach the adapter.
     */
    private List<Notification> items = new ArrayList<>();

    public FragmentNotifications() {
    }

    public static FragmentNotifications newInstance() {
        return new FragmentNotifications();
    }

    @Override
    public void setScreenName() {
        screenName = "Notifications";
    }

    @Override
    public void setTitle() {
        title = findString(R.string.notifications);
    }

    @Override
    public void setViewBehaviour() {
        prepareDataSource();
        adapter = new AdapterNotifications(items);
        notificationList.setAdapter(adapter);
        notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing when the row's URL fails the helper check; otherwise the URL
                // is posted on the event bus as a custom-tab launch request.
                if (Helper.checkIfStringIsValid(items.get(position).getUrl())) {
                    App.get().eventBus().post(new EventLaunchCustomTab(items.get(position).getUrl()));
                }
            }
        });
    }

    @Override
    public void setupData(@Nullable Bundle savedInstance) {
        super.setupData(savedInstance);

    }

    private void prepareDataSource() {
        List<Notification> temp = App.get().memory().getNotifications();
        // Cleared before copying so that a repeated call does not duplicate entries.
        items.clear();
        items.addAll(temp);

        // With zero notifications, the stub is inflated into its empty-state layout and the list
        // is removed from layout; otherwise the stub stays hidden and the list is shown.
        if (items.size() == 0) {
            emptyView.inflate();
            notificationList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            notificationList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_notifications;
    }

}
