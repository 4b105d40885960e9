/*
 * Turns a list of AddChild items into rows built from inflater_child_item, reusing each row's
 * views through a ViewHolder kept in the row's tag. getView reads the item's picture from an
 * app-private file named by getBitmapPath and stores the decoded bitmap back on the item. It then
 * styles the row from the item's color constant. Clicks go to the hosting context, which must be a
 * NewMainActivity: the delete area calls askDeleteChild, and the info area opens either the
 * child's today screen or the add-child screen. The list passed in is kept as given, not copied.
 */
package org.priroro.apps.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.util.List;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.model.AddChild;

public class Adapter_AddChild extends BaseAdapter {

    private Context context;
    private List<AddChild> items;

    public Adapter_AddChild(Context context, List<AddChild> items) {
        this.context = context;
        this.items = items;
        // Logs the whole item list as JSON under the tag "djecaa" each time an adapter is built.
        Log.d("djecaa", "adapter "+ new Gson().toJson(items));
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
        // Every row reports id 0. The id needed for deletion travels in the delete view's tag
        // instead.
        return 0;
    }

    @SuppressWarnings("null")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	ViewHolder holder;

        // A new row is inflated only when the ListView has no recycled view to offer. The holder
        // is stored in the tag so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The parent is passed so the layout params come from it, while attachToRoot is false
            // because the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.inflater_child_item, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.inflater_child_item_title);
            holder.message = (TextView) convertView.findViewById(R.id.inflater_child_item_txt_message);
            holder.avatar = (ImageView) convertView.findViewById(R.id.inflater_child_item_img_avatar);
            holder.icon = (ImageView) convertView.findViewById(R.id.inflater_child_item_icon);
            holder.status = (ImageView) convertView.findViewById(R.id.inflater_child_item_status_icon);
            holder.delete = (RelativeLayout) convertView.findViewById(R.id.inflater_child_item_img_delete);
            holder.frame = (ImageView) convertView.findViewById(R.id.inflater_child_item_img_avatar_frame);
            holder.container = (LinearLayout) convertView.findViewById(R.id.inflater_child_item_container);
            holder.infoContainer = (RelativeLayout) convertView.findViewById(R.id.inflater_child_item_info_container);

            convertView.setTag(holder);

        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        // The id tag, the listener and the visibility are set on every bind because a recycled row
        // would otherwise keep the previous item's id, handler or hidden state. askDeleteChild
        // receives this view, with the item's id in its tag.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setTag(items.get(position).getId());
        holder.delete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                ((NewMainActivity) context).askDeleteChild(v);
            }
        });

        // The picture is decoded again on every bind. Any exception here, such as a missing file,
        // leaves the item's bitmap null, which selects the default avatar below.
        try {
            FileInputStream streamIn = context.openFileInput(items.get(position).getBitmapPath());
            items.get(position).setBitmap(BitmapFactory.decodeStream(streamIn));
            streamIn.close();
        } catch (Exception e) {
            items.get(position).setBitmap(null);
        }

        holder.title.setText(items.get(position).getTitle());
        holder.message.setText(items.get(position).getMessage());

        // The default avatar is used whenever the item has no bitmap, also when its file fails.
        if(items.get(position).getBitmap() == null ) {
        	holder.avatar.setImageResource(R.drawable.baby_icon);
        }

        if(items.get(position).getBitmap() != null)  {
        	holder.avatar.setImageBitmap(items.get(position).getBitmap());
        }

        // The item's own icon is only the starting value: each color case below replaces it with
        // that color's arrow or the add icon.
        holder.icon.setImageResource(items.get(position).getImgResourceId());

        // The ADD color marks the add-child entry, so its info area opens the add screen instead
        // of a child's screen. The final position parameter is captured by the listener and passed
        // on as the child index.
        if(items.get(position).getColor() != AddChild.ADD) {
	        holder.infoContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    ((NewMainActivity) context).openChildTodayScreenFragment(true, position, null, null, -1);
				}
			});
        } else {
        	holder.infoContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NewMainActivity) context).openAddChildFragment(true);
				}
			});
        }

        // The status icon is shown only for the sunny or cloudy status. The ADD case hides it
        // again whatever the status is.
        if(items.get(position).getStatusIcon() == R.drawable.sunnystatus || items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
        	holder.status.setVisibility(View.VISIBLE);
        } else {
        	holder.status.setVisibility(View.GONE);
        }

        // Each color case sets the background, arrow icon, title color and avatar frame in that
        // color. It maps sunnystatus to the sunny variant and cloudystatus to the stormy variant
        // of the status icon.
        switch (items.get(position).getColor()) {

	        case AddChild.PINK: {
	        	holder.container.setBackgroundResource(R.drawable.child_bg_pink);
	            holder.icon.setImageResource(R.drawable.ic_children_next_pink);
	            holder.title.setTextColor(context.getResources().getColor(R.color.pink));
	            holder.frame.setImageResource(R.drawable.children_frame_pink);

	            if(items.get(position).getStatusIcon() == R.drawable.sunnystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_sunny_pink);
	            }

	            if(items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_stormy_pink);
	            }
	        }
	        break;

	        case AddChild.LIGHT_BLUE: {
	        	holder.container.setBackgroundResource(R.drawable.child_bg_lightblue);
	            holder.icon.setImageResource(R.drawable.ic_children_next_lightblue);
	            holder.title.setTextColor(context.getResources().getColor(R.color.light_blue));
	            holder.frame.setImageResource(R.drawable.children_frame_lightblue);

	            if(items.get(position).getStatusIcon() == R.drawable.sunnystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_sunny_lightblue);
	            }

	            if(items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_stormy_lightblue);
	            }
	        }
	        break;

	        case AddChild.GREEN: {
	        	holder.container.setBackgroundResource(R.drawable.child_bg_green);
	            holder.icon.setImageResource(R.drawable.ic_children_next_green);
	            holder.title.setTextColor(context.getResources().getColor(R.color.green));
	            holder.frame.setImageResource(R.drawable.children_frame_green);

	            if(items.get(position).getStatusIcon() == R.drawable.sunnystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_sunny_green);
	            }

	            if(items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_stormy_green);
	            }
	        }
	        break;

	        case AddChild.ORANGE: {
	        	holder.container.setBackgroundResource(R.drawable.child_bg_orange);
	            holder.icon.setImageResource(R.drawable.ic_children_next_orange);
	            holder.title.setTextColor(context.getResources().getColor(R.color.orange));
	            holder.frame.setImageResource(R.drawable.children_frame_orange);

	            if(items.get(position).getStatusIcon() == R.drawable.sunnystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_sunny_orange);
	            }

	            if(items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_stormy_orange);
	            }
	        }
	        break;

	        case AddChild.DARK_BLUE: {
	        	holder.container.setBackgroundResource(R.drawable.child_bg_darkblue);
	            holder.icon.setImageResource(R.drawable.ic_children_next_darkblue);
	            holder.title.setTextColor(context.getResources().getColor(R.color.darkblue));
	            holder.frame.setImageResource(R.drawable.children_frame_darkblue);

	            if(items.get(position).getStatusIcon() == R.drawable.sunnystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_sunny_darkblue);
	            }

	            if(items.get(position).getStatusIcon() == R.drawable.cloudystatus) {
	            	holder.status.setImageResource(R.drawable.ic_status_stormy_darkblue);
	            }

	        }
	        break;

	        // The add entry uses the pink styling with the add icon. It also hides both the status
	        // and delete views, overriding the VISIBLE set on delete earlier in this same bind.
	        case AddChild.ADD: {
                holder.container.setBackgroundResource(R.drawable.child_bg_pink);
                holder.icon.setImageResource(R.drawable.ic_children_add);
                holder.frame.setImageResource(R.drawable.children_frame_pink);
                holder.title.setTextColor(context.getResources().getColor(R.color.pink));
                holder.status.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
	        }
	        break;
        }

	    return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without looking them up again.
     */
    static class ViewHolder {
    	public TextView title;
    	public TextView message;

    	private RelativeLayout delete;
    	private RelativeLayout infoContainer;

    	public ImageView frame;
    	public ImageView avatar;
    	public ImageView icon;
    	public ImageView status;

    	public LinearLayout container;
	}
}
