/*
 * Builds the screen for adding a child or editing an existing one, filling the form from a Child
 * fetched through the host activity's communicator interface. onAttach must run first, because it
 * binds the communicator that onCreate and onCreateView use to load the child by list index.
 * onCreate reads the arguments and chooses between new and edit mode. When the fragment is
 * recreated, onCreateView repeats the lookup, preferring the argument index and otherwise the UUID
 * that onSaveInstanceState stored. A handled lookup failure sets newChild to true, which leaves
 * the form empty.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.priroro.apps.R;
import org.priroro.apps.interfaces.MainActivityCommunicatorGetChildren;
import org.priroro.apps.model.Child;

public class Fragment_ChildEditor_Screen extends Fragment {
	private String title, subtitle;
	/**
	 * newChild selects edit mode only when false; it is a boxed Boolean, so the comparisons
	 * against false unbox it and need onCreate to have set it first.
	 */
	private Boolean newChild, headstart;
	private Child child;
	private boolean up;
	EditText childname;
	LinearLayout mainLayout;
	Context context;
	private MainActivityCommunicatorGetChildren mainActivityCommunicatorGetChildren;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		context  = getActivity();
		// The cast requires the host activity to implement MainActivityCommunicatorGetChildren;
		// any other host throws ClassCastException here on attach.
		mainActivityCommunicatorGetChildren = (MainActivityCommunicatorGetChildren) context;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	   super.onSaveInstanceState(savedInstanceState);
	   // Only an edited child's UUID is saved, as a string, so onCreateView can find the same
	   // child again by identity through getPosition rather than by list index.
	   if(newChild==false && child != null)
	   savedInstanceState.putString("uuid", child.getID().toString());
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the fragment defaults to adding a new child: the add-child title, an
		// empty subtitle, newChild true, headstart false and up true.
		title = (getArguments() != null) ? getArguments().getString("title") : getString(R.string.title_addchild);
		subtitle = (getArguments() != null) ? getArguments().getString("subtitle") : "";
		newChild = (getArguments() != null) ? getArguments().getBoolean("newChild") : true;
		headstart = (getArguments() != null) ? getArguments().getBoolean("headstart") : false;
		up = (getArguments() != null) ? getArguments().getBoolean("up") : true;
		if(newChild == false){
			// The value -1 marks a missing index only when there are no arguments at all; a Bundle
			// without an "index" key yields 0 from getInt.
			int index = (getArguments() != null) ? getArguments().getInt("index") : -1;
			if(index != -1){
				try{
					child = mainActivityCommunicatorGetChildren.getChild(index);
				}catch(Exception e){
					// A failure is handled only when the exception carries a message; one with a
					// null message leaves child null and newChild false, so onCreateView skips
					// filling the form.
					if(e.getMessage()!= null){
						Toast.makeText(getActivity(), getResources().getString(R.string.dataloadingfailed), Toast.LENGTH_LONG).show();
						Log.d("error in editor when retrieving child",e.getMessage());
						newChild = true;
					}
		        }
			}else{
				//child cannot be loaded
				Toast.makeText(getActivity(), getResources().getString(R.string.dataloadingfailed), Toast.LENGTH_LONG).show();
			}
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On recreation the child is looked up again from the communicator instead of being kept.
		// The argument index wins; otherwise the saved "uuid" is used, with " " meaning none.
		if(savedInstanceState != null){
			//recreated from a saved state
			Log.d("continuing","continuing fcs");
			int index = (getArguments() != null) ? getArguments().getInt("index") : -1;
			if(index == -1){
				// The " " default stands for no saved UUID and leads to new mode, as does a UUID
				// for which getPosition reports -1.
				String uuid =  savedInstanceState.getString("uuid", " ");
				Log.d("chiluuid",uuid);
				if(uuid.equals(" ") == false){
					int childpos =  mainActivityCommunicatorGetChildren.getChildren().getPosition(UUID.fromString(uuid));
					Log.d("childpos",Integer.toString(childpos));
					if(childpos != -1){
						//child has been found, update 'pointer'
						try{
							child = mainActivityCommunicatorGetChildren.getChild(childpos);
						}catch(Exception e){
							if(e.getMessage()!= null){
								Toast.makeText(getActivity(), getResources().getString(R.string.dataloadingfailed), Toast.LENGTH_LONG).show();
								Log.d("error in editor when retrieving child",e.getMessage());
								newChild = true;
							}
				        }
					}else{
						//child not found, force 'new' state
						newChild = true;
					}
				}else{
					newChild = true;
				}
			}else{
				// The argument index is used again here to refresh the child reference; unlike in
				// onCreate, every exception switches to new mode.
				try{
					child = mainActivityCommunicatorGetChildren.getChild(index);
				}catch(Exception e){
					Log.d("error in editor when retrieving child",e.toString());
					newChild = true;
				}
			}
		}
		
		View v = inflater.inflate(R.layout.fragment_child_editor,container,false);
		childname = (EditText)v.findViewById(R.id.nameChild);
		EditText duedate = (EditText)v.findViewById(R.id.duedate);
		mainLayout = (LinearLayout)v.findViewById(R.id.editlayoutholder);
		// Tapping anywhere in the layout outside the focused name field clears its focus and hides
		// the soft keyboard. The field's global rectangle and the event's raw coordinates are both
		// in screen coordinates, so they compare directly.
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(childname.isFocused() == true){
					Log.i("Focussed","--" + event.getX() +" : " + event.getY()+ "--");
					if (childname.isFocused()) {
						  Rect outRect = new Rect();
						  childname.getGlobalVisibleRect(outRect);
						  if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
						    childname.clearFocus();
						    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						  }
						}
				}
				Log.i("X-Y coordinate","--" + event.getX() +" : " + event.getY()+ "--");
				// Returning false leaves the touch unconsumed, so the event continues to the
				// default handling.
				return false;
			}
			});
		ImageButton accept = (ImageButton) v.findViewById(R.id.edit_save);
		ImageButton cancel = (ImageButton) v.findViewById(R.id.edit_discard);
		
		 Display display = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 
		int rotation;
		// getRotation is tried first, and the older getOrientation is the fallback if it throws.
		try{
			rotation = display.getRotation();
		}catch(Exception e){
			rotation = display.getOrientation();
		}

		 DisplayMetrics metrics = new DisplayMetrics();
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 int width = metrics.widthPixels;
		 
		// Smaller save and discard icons are used only on normal-size screens held at 0 or 180
		// degrees whose width is under 400 pixels, for example a 360-pixel-wide portrait phone;
		// other devices keep the layout's default images.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
				&& (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) {
			if (width < 400) {
				accept.setImageResource(R.drawable.save_small);
				cancel.setImageResource(R.drawable.discard_small);
			}
		}
		
	    if(newChild == false){
	    	if(child != null){
				childname.setText(child.getName());
				// Removing the key listener stops the keyboard from editing the due date of an
				// existing child.
				duedate.setKeyListener(null);
				TextView editsubtitle =  (TextView)v.findViewById(R.id.editsubtitle);
				editsubtitle.setText(getString(R.string.edit).concat(" ").concat(child.getName()));
				
				// The date pattern comes from a string resource, so it can differ per locale.
				SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getResources().getString(R.string.dateformat));
				duedate.setText(sdf.format(child.getDueDate()));
	
				ImageView childimage = (ImageView) v.findViewById(R.id.childimage);
				Bitmap childimagebitmap;
				try{
					// The image path is a file name in the app's private storage, opened with
					// openFileInput. Any failure, including a missing file, shows the launcher
					// icon and a short toast instead.
					FileInputStream fis = getActivity().openFileInput(child.getImagePath());
					childimagebitmap  =BitmapFactory.decodeStream(fis);
					fis.close(); 
					childimage.setImageBitmap(childimagebitmap);
				}catch(Exception e){
					Log.d("error=",e.toString());
					childimage.setImageResource(R.drawable.ic_launcher);
					Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.bitmaploadingfailed),Toast.LENGTH_SHORT).show();
				}
				
				
				if(child.isGirl()){
				   final RadioButton girl = (RadioButton) v.findViewById(R.id.girl);
					girl.setChecked(true);
				}else{
				   final RadioButton boy = (RadioButton) v.findViewById(R.id.boy);
					boy.setChecked(true);
				}
				
				// The child's ID is stored as the save button's tag, tying the form to that child;
				// in new mode no tag is set.
				accept.setTag(child.getID());
	    	}
	 	}
	 	
	    return v;
	}
}
