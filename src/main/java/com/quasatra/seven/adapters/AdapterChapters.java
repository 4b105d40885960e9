/*
 * Renders CommonIabItem entries as list rows whose text, button label, row background, button text
 * colour and button background all come from the item. Rows reuse a ViewHolder from the view tag,
 * and the smaller text size for japanese flavors is applied once when a row is inflated, so
 * recycled rows keep it.
 */
package com.quasatra.seven.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasatra.seven.BuildConfig;
import com.quasatra.seven.R;
import com.quasatra.seven.iab.common.CommonIabItem;

import java.util.List;

public class AdapterChapters extends BaseAdapter {
    private List<CommonIabItem> items;

    public AdapterChapters(List<CommonIabItem> items) {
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
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_chapter, viewGroup, false);
            holder = new ViewHolder();
            holder.root = (RelativeLayout) view.findViewById(R.id.inflater_chapter_root);

            holder.text = (TextView) view.findViewById(R.id.inflater_chapter_text);
            holder.button = (TextView) view.findViewById(R.id.inflater_chapter_button);

            // Japanese builds use a smaller text size
            if (BuildConfig.FLAVOR.contains("japanese")) {
                // Set only at inflation; recycled rows keep this size because the build flavor
                // cannot change while the app runs.
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.text.setText(items.get(position).getText());
        holder.button.setText(items.get(position).getButton());

        // Every styled property is set on each bind, so a recycled row never shows the previous
        // item's colours.
        holder.root.setBackgroundResource(items.get(position).getBgResId());

        // getTxtColorResId must be a colour resource id; Resources.getColor resolves it without a
        // theme.
        holder.button.setTextColor(viewGroup.getContext().getResources().getColor(items.get(position).getTxtColorResId()));
        holder.button.setBackgroundResource(items.get(position).getTxtBgResId());

        return view;

    }

    class ViewHolderHeader {
        public TextView text;
    }

    class ViewHolder {
        public RelativeLayout root;
        public TextView text;
        public TextView button;
    }

}
