/*
 * Draws the navigation drawer list from IconTextObject items that mix two row kinds. An item whose
 * image resource id is not -1 becomes an icon-and-text row, and an item with -1 becomes a
 * text-only header row. getItemViewType and getViewTypeCount let the ListView hand each row kind
 * only recycled views of the same kind. That keeps the cast of the tag to ViewHolder or
 * ViewHolderHeader in getView consistent with the layout actually inflated.
 */
package org.priroro.apps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.priroro.apps.R;
import org.priroro.apps.model.IconTextObject;

public class Adapter_NavigationDrawer extends BaseAdapter {

    private Context context;
    private List<IconTextObject> items;

    public Adapter_NavigationDrawer(Context context, List<IconTextObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is the marker for a header. For example, an item carrying a drawable id gives type 0,
        // and one carrying -1 gives type 1.
        return items.get(position).getImageResourceId() != -1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two types returned above, because the ListView keeps one recycle
        // pool per type and types must lie in 0..count-1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        switch (getItemViewType(position)) {
            case 0: {
                final ViewHolder holder;
                if (rowView == null) {
                    LayoutInflater mInflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = mInflater.inflate(R.layout.inflater_navdrawer_list_item, parent, false);

                    holder = new ViewHolder();

                    holder.text = (TextView) rowView.findViewById(R.id.inflater_navdrawer_list_text);
                    holder.icon = (ImageView) rowView.findViewById(R.id.inflater_navdrawer_list_icon);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) rowView.getTag();
                }

                holder.text.setText(items.get(position).getText());
                // Only type-0 rows reach this line, so the id passed to setImageResource is never
                // -1.
                holder.icon.setImageResource(items.get(position).getImageResourceId());
            }
            break;
            case 1: {
                final ViewHolderHeader holder;
                if (rowView == null) {
                    LayoutInflater mInflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = mInflater.inflate(R.layout.inflater_navdrawer_list_item_header, parent, false);

                    holder = new ViewHolderHeader();

                    holder.text = (TextView) rowView.findViewById(R.id.inflater_navdrawer_list_header_text);

                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolderHeader) rowView.getTag();
                }

                holder.text.setText(items.get(position).getText());

                // Both the header's text and its row have their click handlers set to null on each
                // bind, so a header carries no click behavior of its own.
                holder.text.setOnClickListener(null);
                rowView.setOnClickListener(null);
            }
            break;
        }
        return rowView;
    }

    static class ViewHolder {
        public TextView text;
        public ImageView icon;
    }

    static class ViewHolderHeader {
        public TextView text;
    }


}
