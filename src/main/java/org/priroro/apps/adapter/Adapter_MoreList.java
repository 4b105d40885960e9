/*
 * Shows a fixed array of MoreList_Entry_Data entries as rows with a title, a subtitle, a leading
 * icon and a trailing next icon. The constructor builds its own array of new entries from the
 * caller's values, so the rows come from that snapshot. Each row's views are cached in a
 * MoreViewHolder kept in the row's tag, and the item id is simply the position.
 */
package org.priroro.apps.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.priroro.apps.R;
import org.priroro.apps.model.MoreList_Entry_Data;

public class Adapter_MoreList extends BaseAdapter {
	 private MoreList_Entry_Data[] mores;

	private LayoutInflater inflater;

    public Context context;

	public Adapter_MoreList(Context context, MoreList_Entry_Data moresarray[]) {
		// Copies each entry field by field into a new array of the same length. An empty input
		// gives an adapter with zero rows.
		this.mores = new MoreList_Entry_Data[moresarray.length];

        for(int pos = 0; pos < moresarray.length; pos++){
        	mores[pos] = new MoreList_Entry_Data(moresarray[pos].getIcon(),moresarray[pos].getTitle(),moresarray[pos].getSubtitle(), moresarray[pos].getNexticon());
        }

        inflater = LayoutInflater.from(context);
        this.context = context;
	}

	@Override
	public int getCount() {
		return mores.length;
	}

	@Override
	public Object getItem(int position) {
		return mores[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MoreViewHolder holder;
		
		// A new row is inflated only when none is offered for reuse. A reused row already carries
		// its holder in the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_morelist_entry, parent, false);
			holder = new MoreViewHolder();
			holder.title = (TextView) v.findViewById(R.id.more_title);
			holder.subtitle = (TextView) v.findViewById(R.id.more_subtitle);
			holder.icon = (ImageView) v.findViewById(R.id.more_icon);
			holder.goto_more = (ImageView) v.findViewById(R.id.more_next);

			v.setTag(holder);
		} else {
			holder = (MoreViewHolder) v.getTag();
		}

		holder.title.setText(mores[position].getTitle());
		holder.subtitle.setText(mores[position].getSubtitle());
		
		// Both icons are resource ids that are decoded into bitmaps on every bind, not cached
		// between binds.
		holder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), mores[position].getIcon()));
		holder.goto_more.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), mores[position].getNexticon()));

		return v;

	}

	public class MoreViewHolder {
		TextView title;
		TextView subtitle;
		ImageView icon;
		ImageView goto_more;
	}
}
