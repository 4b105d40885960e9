/*
 * Shows stored Notification entries as rows of title, content and receive date, one row per list
 * entry in order. Rows are recycled through a ViewHolder in the view tag. The date text comes from
 * App's month date formatter applied to the entry's timestamp.
 */
package com.quasatra.seven.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Notification;
import com.quasatra.seven.util.App;

import java.util.Date;
import java.util.List;

/**
 * Lists stored push messages with title, content and receive date.
 */
public class AdapterNotifications extends BaseAdapter {
    private List<Notification> items;

    public AdapterNotifications(List<Notification> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent for layout params but not attached, since the ListView
            // adds the row itself; the holder then caches the three text views.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_notification, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.notification_item_title);
            holder.content = (TextView) view.findViewById(R.id.notification_item_content);
            holder.date = (TextView) view.findViewById(R.id.notification_item_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Read once so all three fields come from the same entry; every field is rewritten because
        // a recycled row still shows its old entry.
        Notification notification = items.get(i);
        holder.title.setText(notification.getTitle());
        holder.content.setText(notification.getContent());
        // The timestamp is the receive time in epoch milliseconds, stored as a string.
        holder.date.setText(App.get().getDateFormatterMonth().format(
                new Date(Long.parseLong(notification.getTimestamp()))));
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView content;
        TextView date;
    }
}
