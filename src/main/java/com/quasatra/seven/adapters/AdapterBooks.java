/*
 * Shows Book entries as list rows of title, subtitle and an icon that Glide loads from the book's
 * resource id with the R.anim.glide transition. Rows are recycled through a ViewHolder stored in
 * the view's tag, so the lookups happen once per inflated row.
 */
package com.quasatra.seven.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Book;

import java.util.List;

public class AdapterBooks extends BaseAdapter {
    private List<Book> items;

    public AdapterBooks(List<Book> items) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates and caches the child views only when there is no row to recycle; otherwise the
        // cached holder is reused.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_book_item, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.inflater_book_item_title);
            holder.subtitle = (TextView) view.findViewById(R.id.inflater_book_item_subtitle);
            holder.button = (TextView) view.findViewById(R.id.inflater_book_item_button);
            holder.icon = (ImageView) view.findViewById(R.id.inflater_book_item_app_icon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(items.get(i).getTitle());
        holder.subtitle.setText(items.get(i).getSubtitle());

        // Glide follows the parent context's lifecycle, and loading into holder.icon replaces any
        // earlier request on that recycled view, so an old icon cannot land on a new row.
        Glide.with(viewGroup.getContext())
                .load(items.get(i).getIconResId())
                .transition(GenericTransitionOptions.with(R.anim.glide))
                .apply(RequestOptions.fitCenterTransform())
                .into(holder.icon);

        return view;
    }



    private class ViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView button;
        public ImageView icon;
    }
}
