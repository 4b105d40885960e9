/*
 * Shows a Children set as rows plus one extra add-child row at the end, so the count is size()+1.
 * The constructor and setChildren precompute parallel arrays indexed by position, holding names,
 * status texts, ids, weather icons, delete icons and next icons, with index size() reserved for
 * the add row. getView only reads these arrays at the given position. Pictures come from the
 * bitmap array given to the constructor or to setImages. That array must hold size()+1 entries,
 * with the add row's picture last.
 */
package org.priroro.apps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.priroro.apps.R;
import org.priroro.apps.model.Child;
import org.priroro.apps.model.Children;

public class Adapter_TodayOverview extends BaseAdapter {

	private ArrayList<Child> childrenlist = new ArrayList<Child>();
	private Children children;
	private LayoutInflater inflater;
	private ImageView[] images;
	private String[] names;
	private String[] status;
	private Bitmap[] childimages;
    private int[] childwheater;
	private UUID[] ids;
	private int[] delete;
	private int[] gotochild;
	public Context context;

	public Adapter_TodayOverview(Context context, Children newChildren, Bitmap[] childrenimages) {
		this.children = newChildren;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Each array is one longer than the number of children to make room for the trailing
		// add-child row.
		images = new ImageView[children.size()+1];
		childwheater = new int[children.size()+1];
		names= new String[children.size()+1];
		status= new String[children.size()+1];
		childimages= new Bitmap[children.size()+1];
		ids = new UUID[children.size()+1];
		delete = new int[children.size()+1];
		gotochild = new int[children.size()+1];

		for(int count=0; count < children.size(); count++) {
			childrenlist.add(children.getChild(count));
			// A child with a positive age gets its whole weeks appended. For example, a child
			// named Ana that is 20 days old becomes "ANA - 2 " followed by the weeks string, since
			// 20/7 floors to 2. Names are uppercased with the US locale so the result does not
			// depend on the device language.
			if(children.getChild(count).getDaysOld()>0){
                names[count] = children.getChild(count).getName().toUpperCase(Locale.US)
                        .concat(" - ")
                        .concat(Integer.toString(((int) Math.floor(children.getChild(count).getDaysOld() / 7))))
                        .concat(" ")
                        .concat(context.getResources().getString(R.string.weeks));
            }else {
                names[count] = children.getChild(count).getName().toUpperCase(Locale.US);
            }
			status[count] = children.getChild(count).getStatus();
			ids[count] = children.getChild(count).getID();
            childwheater[count] = children.getChild(count).getStatusIconToday();
			// Each picture is copied with Bitmap.createBitmap. If that fails, for example because
			// the entry is missing, the launcher icon is used and a long toast is shown for that
			// child.
			try {
				childimages[count] = Bitmap.createBitmap(childrenimages[count]);
			} catch(Exception e) {
				childimages[count] =  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher); 
				if(e.getMessage()!=null)
					Log.d("adapter_todayview",e.getMessage());
				Toast.makeText(context,context.getText(R.string.image_loading_error), Toast.LENGTH_LONG).show();
			}
			images[count] = new ImageView(context);
			images[count].setImageBitmap(childimages[count]);
			delete[count] = R.drawable.content_discard; 
			gotochild[count] = R.drawable.navigation_next_item;
		}
		
		names[children.size()] = context.getResources().getString(R.string.title_addchild).toUpperCase(Locale.US);
		status[children.size()] =  context.getResources().getString(R.string.title_addchild);
		// The add row has no child, so it gets the fixed UUID(0, 0), transparent weather and
		// delete icons, and content_new as its arrow.
		ids[children.size()] = new UUID(0, 0);	
		childwheater[children.size()] = R.drawable.transparant;
		delete[children.size()] = R.drawable.transparant;
		gotochild[children.size()] = R.drawable.content_new;
		// Unlike the child pictures, this copy is not guarded, so the images array must contain an
		// entry at index size() or the constructor throws.
		childimages[children.size()] = Bitmap.createBitmap(childrenimages[children.size()]);
		images[children.size()] = new ImageView(context);
		images[children.size()].setImageBitmap(childimages[children.size()]);
	}

	@Override
	public int getCount() {
		return children.size()+1;
	}

	/**
	 * Rebuilds the per-row arrays for the new set as the constructor does, the add-child row again
	 * last. The pictures come from setImages, which must follow with size()+1 entries.
	 */
	public void setChildren(Children children) {
		this.children = children;
		childrenlist.clear();
		names = new String[children.size()+1];
		status = new String[children.size()+1];
		ids = new UUID[children.size()+1];
		childwheater = new int[children.size()+1];
		delete = new int[children.size()+1];
		gotochild = new int[children.size()+1];
		for(int count=0; count < children.size(); count++) {
			childrenlist.add(children.getChild(count));
			if(children.getChild(count).getDaysOld()>0){
				names[count] = children.getChild(count).getName().toUpperCase(Locale.US)
						.concat(" - ")
						.concat(Integer.toString(((int) Math.floor(children.getChild(count).getDaysOld() / 7))))
						.concat(" ")
						.concat(context.getResources().getString(R.string.weeks));
			}else {
				names[count] = children.getChild(count).getName().toUpperCase(Locale.US);
			}
			status[count] = children.getChild(count).getStatus();
			ids[count] = children.getChild(count).getID();
			childwheater[count] = children.getChild(count).getStatusIconToday();
			delete[count] = R.drawable.content_discard;
			gotochild[count] = R.drawable.navigation_next_item;
		}
		names[children.size()] = context.getResources().getString(R.string.title_addchild).toUpperCase(Locale.US);
		status[children.size()] =  context.getResources().getString(R.string.title_addchild);
		ids[children.size()] = new UUID(0, 0);
		childwheater[children.size()] = R.drawable.transparant;
		delete[children.size()] = R.drawable.transparant;
		gotochild[children.size()] = R.drawable.content_new;
	}

	/**
	 * The array is stored as given and indexed directly by position in getView.
	 */
	public void setImages(Bitmap[] newimages) {
		this.childimages = newimages;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the last child, that is the add row, get a fresh empty Child instead of a
		// list entry.
		return (position < children.size()) ? childrenlist.get(position) : new Child();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		TodayViewHolder holder;
		// A new row is inflated only when none is offered for reuse. A reused row already carries
		// its TodayViewHolder in the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_todaychild_list, parent, false);
			holder = new TodayViewHolder();
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.name = (TextView) v.findViewById(R.id.child_text_overview_title);
			holder.status = (TextView) v.findViewById(R.id.child_status);
			holder.status_icon = (ImageView) v.findViewById(R.id.status_icon);
			holder.goto_child = (ImageView) v.findViewById(R.id.goto_child);
			holder.delete = (ImageView) v.findViewById(R.id.delete);
			v.setTag(holder);
		} else {
			holder = (TodayViewHolder) v.getTag();
		}

		holder.name.setText(names[position]);
		holder.status.setText(status[position]);
		holder.image.setImageBitmap(childimages[position]);
        holder.status_icon.setImageResource(childwheater[position]);
		holder.goto_child.setImageResource(gotochild[position]);
		holder.delete.setImageResource(delete[position]);
		// The delete view carries the row's UUID in its tag, the all-zero one on the add row, so a
		// click on it can identify the child.
		holder.delete.setTag(ids[position]);
		holder.delete.setBackgroundColor(context.getResources().getColor(R.color.green_edit));
		return v;
	}

	public class TodayViewHolder {
		TextView name;
		TextView status;
		TextView id;	
    	ImageView status_icon;
		ImageView image;
		ImageView delete;
		ImageView goto_child;
	}
}
