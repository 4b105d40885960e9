/*
 * Lists Note entries in which some items are headers: isHeader picks between a header layout with
 * a coloured title and an item layout with baby name, title, date, background and a circular
 * avatar. getItemViewType and getViewTypeCount make the list recycle only rows of the same kind,
 * which keeps the cast of the view tag to the matching holder valid. Avatars load through
 * GlideApp, with the avatar update timestamp as the cache signature.
 */
package com.quasatra.seven.adapters;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterNotes extends BaseAdapter {
    /**
     * These values must stay 0 and 1, because getView switches on those literals rather than on
     * these fields.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    private List<Note> items;

    public AdapterNotes(List<Note> items) {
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Read from the item on each call, so a note whose isHeader changes gets the other layout
        // on its next bind.
        if (items.get(position).isHeader()) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final ViewHolderHeader holderHeader;
        switch (getItemViewType(i)) {
            case 0:
                // A non-null convertView here came from a header row, since the list only recycles
                // rows of the same view type.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_note_header, viewGroup, false);
                    holderHeader = new ViewHolderHeader();
                    holderHeader.text = (TextView) view.findViewById(R.id.inflater_note_header_root);
                    view.setTag(holderHeader);
                } else {
                    holderHeader = (ViewHolderHeader) view.getTag();
                }

                holderHeader.text.setText(items.get(i).getTitle());
                // getColorResId must name a colour resource, which ContextCompat resolves against
                // the parent's context.
                holderHeader.text.setTextColor(ContextCompat.getColor(viewGroup.getContext(), items.get(i).getColorResId()));
                return view;
            case 1:
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_note, viewGroup, false);
                    holder = new ViewHolder();
                    holder.root = (RelativeLayout) view.findViewById(R.id.note_item_root);
                    holder.image = (CircleImageView) view.findViewById(R.id.note_item_image);
                    holder.title = (TextView) view.findViewById(R.id.note_item_title);
                    holder.subtitle = (TextView) view.findViewById(R.id.note_item_subtitle);
                    holder.date = (TextView) view.findViewById(R.id.note_item_datetime);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Notes without a valid baby name show the R.string.unassigned text.
                if (Helper.checkIfStringIsValid(items.get(i).getBabyName())) {
                    holder.title.setText(items.get(i).getBabyName());
                } else {
                    holder.title.setText(R.string.unassigned);
                }
                holder.subtitle.setText(items.get(i).getTitle());
                holder.date.setText(items.get(i).getDateDisplay());
                // The background is set on every bind, so a recycled row never keeps the previous
                // note's background.
                holder.root.setBackgroundResource(items.get(i).getBgResId());
                getBitmap(i, holder.image);

                return view;

            default:
                return null;
        }
    }

    private class ViewHolderHeader {
        public TextView text;
    }

    class ViewHolder {
        public RelativeLayout root;
        public TextView title;
        public TextView subtitle;
        public TextView date;
        public CircleImageView image;
    }

    /**
     * With a valid avatar URL, loads it center-cropped and falls back to R.drawable.header on
     * error; otherwise loads that drawable directly without animation. Because the signature is
     * the update timestamp, a new timestamp reloads an unchanged URL instead of reusing the cached
     * image.
     */
    private void getBitmap(int position, ImageView imageView) {
        if (Helper.checkIfStringIsValid(items.get(position).getAvatarUrl())) {
            GlideApp.with(imageView)
                    .load(items.get(position).getAvatarUrl())
                    .centerCrop()
                    .error(R.drawable.header)
                    .signature(new ObjectKey(items.get(position).getAvatarUpdateTimeStamp()))
                    .into(imageView);
        } else {
            GlideApp.with(imageView)
                    .load(R.drawable.header)
                    .centerCrop()
                    .dontAnimate()
                    .error(R.drawable.header)
                    .signature(new ObjectKey(items.get(position).getAvatarUpdateTimeStamp()))
                    .into(imageView);
        }
    }
}
