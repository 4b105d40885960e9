/*
 * Lists Baby entries in a list view, each row showing the name, leap text, an avatar loaded
 * through GlideApp, and a background and sticker picked by isGirl. The delete button passes the
 * item's uuid to the RemoveBaby callback given at construction; removing it from the list and
 * refreshing is left to that callback. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.quasatra.seven.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.quasatra.seven.R;
import com.quasatra.seven.interfaces.RemoveBaby;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterBabies extends BaseAdapter {
    private List<Baby> items;
    private RemoveBaby removeBaby;

    /**
     * The list is kept by reference, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    public AdapterBabies(List<Baby> items,RemoveBaby remove) {
        this.items = items;
        this.removeBaby = remove;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Every item reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate and cache the lookups in a
        // holder; otherwise take the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflater_item_baby, viewGroup, false);
            holder = new ViewHolder();
            holder.info = view.findViewById(R.id.info_holder);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.avatar = (CircleImageView) view.findViewById(R.id.photo);
            holder.daysText = (TextView) view.findViewById(R.id.until_text);
            holder.sticker = (ImageView) view.findViewById(R.id.sticker_image);
            holder.delete = (ImageView) view.findViewById(R.id.delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(items.get(position).getName());

        getBitmap(viewGroup.getContext(),position,holder.avatar);

        holder.daysText.setText(items.get(position).getLeapText());

        // A new listener is set on every bind, capturing this position, so a recycled row removes
        // its current item and not the one it showed before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBaby.onBabyRemoved(items.get(position).getUuid());
            }
        });
        // Both branches set background and sticker, so a recycled row never keeps the other
        // gender's look.
        if (items.get(position).isGirl()) {
            holder.info.setBackground(viewGroup.getContext().getResources().getDrawable(R.drawable.profile_girl_bg));
            Glide.with(viewGroup.getContext())
                    .load(R.drawable.sticker_heart)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(holder.sticker);
        }else {
            holder.info.setBackground(viewGroup.getContext().getResources().getDrawable(R.drawable.profile_boy_bg));
            Glide.with(viewGroup.getContext())
                    .load(R.drawable.sticker_flower)
                    .apply(RequestOptions.fitCenterTransform())
                    .into(holder.sticker);
        }
        return view;
    }

    /**
     * Builds a Glide target that shows the loaded bitmap as a circular RoundedBitmapDrawable,
     * hiding the view while the drawable is swapped and showing it again after.
     */
    private BitmapImageViewTarget getTarget(final ImageView imgAvatar,final Context context) {
        return new BitmapImageViewTarget(imgAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                imgAvatar.setVisibility(View.INVISIBLE);
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imgAvatar.setImageDrawable(circularBitmapDrawable);
                imgAvatar.setVisibility(View.VISIBLE);
            }
        };
    }

    class ViewHolder {
        public TextView name;
        public CircleImageView avatar;
        public TextView daysText;
        public ImageView sticker;
        public ImageView delete;
        public View info;
    }

    /**
     * Loads the stored image path when Helper accepts it, otherwise the default avatar; failed
     * loads also fall back to avatar_default. Both use dateUpdated as the cache signature, so a
     * new update date forces a reload of an unchanged path instead of reusing the cached image.
     */
    private void getBitmap(final Context context, final int position, final ImageView view){
        if(Helper.checkIfStringIsValid(items.get(position).getFullImagePath())){
            GlideApp.with(context)
                    .load(items.get(position).getFullImagePath())
                    .transition(GenericTransitionOptions.with(R.anim.glide))
                    .apply(RequestOptions.centerCropTransform())
                    .error(R.drawable.avatar_default)
                    .signature(new ObjectKey(items.get(position).getDateUpdated()))
                    .into(view);
        }
        else {
            GlideApp.with(context)
                    .load(R.drawable.avatar_default)
                    .transition(GenericTransitionOptions.with(R.anim.glide))
                    .apply(RequestOptions.centerCropTransform())
                    .error(R.drawable.avatar_default)
                    .signature(new ObjectKey(items.get(position).getDateUpdated()))
                    .into(view);
        }
    }
}
