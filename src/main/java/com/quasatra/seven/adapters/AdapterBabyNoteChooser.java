/*
 * Shows BabyNote entries as rows of name and round avatar, one row per entry in list order.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag. The name comes from
 * the note, and the picture comes from the matching Baby in App's memory, which Glide loads into
 * the avatar view.
 */
package com.quasatra.seven.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.BabyNote;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Baby picker rows (name and avatar) of TwwListDialog, in the order of the list, which the dialog
 * maps back by position.
 */
public class AdapterBabyNoteChooser extends BaseAdapter {
    private List<BabyNote> items;

    public AdapterBabyNoteChooser(List<BabyNote> items) {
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
        // A null view means there is no row to recycle: inflate one, find its two views once and
        // keep them in a ViewHolder tag so later calls skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_baby_note, viewGroup, false);
            holder = new ViewHolder();
            holder.avatar = (CircleImageView) view.findViewById(R.id.baby_note_item_avatar);
            holder.name = (TextView) view.findViewById(R.id.baby_note_item_name);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above.
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(items.get(i).getBabyName());

        // BabyNote carries only id and name, so the avatar path comes from the stored baby.
        Baby baby = App.get().memory().getBaby(items.get(i).getBabyId());
        if (Helper.checkIfStringIsValid(baby.getFullImagePath())) {
            // The signature keys Glide's cache on the baby's update date, so a changed picture at
            // the same path is fetched again instead of being served from cache.
            GlideApp.with(viewGroup.getContext())
                    .load(baby.getFullImagePath())
                    .apply(RequestOptions.centerCropTransform())
                    .error(R.drawable.avatar_default)
                    .signature(new ObjectKey(baby.getDateUpdated()))
                    .into(holder.avatar);
        } else {
            // Without a usable path the default drawable is loaded, which also replaces any
            // picture a recycled row still showed.
            GlideApp.with(viewGroup.getContext())
                    .load(R.drawable.avatar_default)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.avatar);
        }
        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView name;
    }
}
