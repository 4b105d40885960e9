/*
 * Builds drawer rows from NavigationItem entries, each showing an icon resource and a title.
 * getView reuses recycled rows through a ViewHolder stored as the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.quasatra.seven.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.NavigationItem;

import java.util.List;

/**
 * Drawer rows with icon and title. The ListView's header comes before these rows, so row i is at
 * list position i + 1.
 */
public class AdapterNavigation extends BaseAdapter {
    private List<NavigationItem> items;

    public AdapterNavigation(List<NavigationItem> items) {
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
            // Inflated against the parent for layout params but not attached (false), because the
            // ListView attaches the row itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_navigation, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.navigation_item_icon);
            holder.title = (TextView) view.findViewById(R.id.navigation_item_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both icon and title are set on every call, since a recycled row still shows the item it
        // last held.
        holder.icon.setImageResource(items.get(i).getIcon());
        holder.title.setText(items.get(i).getTitle());
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
