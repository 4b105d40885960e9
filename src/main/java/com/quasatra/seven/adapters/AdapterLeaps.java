/*
 * Lists Leap entries as rows with a number, title, subtitle, icon and a next arrow. The icon does
 * not come from the Leap itself but is looked up by a drawable name built from the row position,
 * so the list order must match the numbering of those drawables. Rows reuse a ViewHolder kept in
 * the view's tag.
 */
package com.quasatra.seven.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Leap;
import com.quasatra.seven.util.Helper;

import java.util.List;

public class AdapterLeaps extends BaseAdapter {
    private List<Leap> items;
    /**
     * Kept for the drawable name lookup in getView.
     */
    private Context mContext;

    public AdapterLeaps(Context context, List<Leap> items) {
        this.items = items;
        mContext = context;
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
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_leap, viewGroup, false);
            holder = new ViewHolder();
            holder.number = (TextView) view.findViewById(R.id.inflater_item_leap_number);
            holder.icon = (ImageView) view.findViewById(R.id.inflater_item_leap_icon);
            holder.title = (TextView) view.findViewById(R.id.inflater_item_leap_title);
            holder.subtitle = (TextView) view.findViewById(R.id.inflater_item_leap_subtitle);
            holder.next = (ImageView) view.findViewById(R.id.inflater_item_leap_next);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Names are 1-based while positions are 0-based: position 0 gives "ic_symbol_leap_1",
        // position 6 gives "ic_symbol_leap_7".
        final String imageName = "ic_symbol_leap_"+(i+1);
        // What this returns for a name with no matching drawable is decided inside
        // Helper.getDrawableIdByName.
        holder.icon.setImageResource(Helper.getDrawableIdByName(mContext, imageName));
        holder.number.setText(items.get(i).getNumber());
        holder.title.setText(items.get(i).getTitle());
        holder.subtitle.setText(items.get(i).getSubtitle());

        // Setting a listener makes the arrow clickable, so taps on it go to this handler rather
        // than counting as a click on the list item.
        holder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return view;
    }

    class ViewHolder {
        public ImageView icon;
        public TextView number;
        public TextView title;
        public TextView subtitle;
        public ImageView next;
    }
}
