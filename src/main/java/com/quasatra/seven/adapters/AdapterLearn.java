/*
 * Shows LearnItem rows of icon and title on alternating backgrounds. The two view types only pick
 * a background by position parity; both inflate the same layout and reuse a ViewHolder from the
 * view tag, and getView sets the background on every bind.
 */
package com.quasatra.seven.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.LearnItem;

import java.util.List;

public class AdapterLearn extends BaseAdapter {

    private List<LearnItem> items;

    public AdapterLearn(List<LearnItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions give type 0, even give 1: position 0 is type 1 and gets
        // learn_item_even_bg, position 3 is type 0 and gets learn_item_odd_bg.
        if (position % 2 != 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 because getItemViewType returns 0 or 1, and the list requires every type to
        // be below this count.
        return 2;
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_learn, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.root = (RelativeLayout) view.findViewById(R.id.learn_item_root);
            viewHolder.icon = (ImageView) view.findViewById(R.id.learn_item_icon);
            viewHolder.text = (TextView) view.findViewById(R.id.learn_item_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.text.setText(items.get(i).getTitle());
        viewHolder.icon.setImageResource(items.get(i).getIcon());
        // The background is set on every bind, so a recycled row always matches the parity of its
        // new position.
        switch (getItemViewType(i)) {
            case 0:
                viewHolder.root.setBackgroundResource(R.drawable.learn_item_odd_bg);
                break;
            case 1:
                viewHolder.root.setBackgroundResource(R.drawable.learn_item_even_bg);
                break;
        }
        return view;
    }

    class ViewHolder {
        RelativeLayout root;
        ImageView icon;
        TextView text;
    }

}
