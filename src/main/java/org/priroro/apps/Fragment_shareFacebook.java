/*
 * Shows a Facebook sharing screen for a subject and text passed in the fragment's arguments, and
 * posts them as a story to the user's feed. The layout changes depending on whether the active
 * Facebook Session is open. A UiLifecycleHelper forwards session changes through the status
 * callback into onSessionStateChange. onCreateView and onResume also call onSessionStateChange
 * directly, so the screen matches the current session even when no change is reported.
 * publishStory first makes sure the publish permission is held, then sends an asynchronous feed
 * POST. Its callback and onSessionStateChange share the switched flag and the ViewSwitcher's
 * displayed child, where child 1 is the after-share view.
 */
package org.priroro.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.UserSettingsFragment;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.priroro.apps.interfaces.MainActvityCommunicatorIntentBasedLeaveManagement;

public class Fragment_shareFacebook extends Fragment {

	/**
	 * loggedinscreen is collapsed to height 0 while logged out and set back to wrap content once
	 * the session opens.
	 */
	private LinearLayout loggedinscreen,fb_preview_keeper;
	private UserSettingsFragment usersetting;
	// Facebook
	private UiLifecycleHelper uiHelper;
	private Button shareButton;
	private ViewSwitcher switcher;
	Context context;
	View rootView;
	/**
	 * True once a post has succeeded, or when the switcher already showed child 1 at view
	 * creation; it picks the instruction text and whether child 1 must be shown.
	 */
	private boolean switched;
	private EditText toshareText;
	private TextView sharedText,fb_share_title_preview,fb_share_text_preview,textInstructionsOrLink,sharesubsubtitle;
	/**
	 * The only permission publishStory requires; isSubsetOf checks it against the session's
	 * granted permissions.
	 */
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");
	private LinearLayout mainlayoutholderfbshare;

	/**
	 * Request code for the publish-permission request; onActivityResult passes only results with
	 * this code on to uiHelper.
	 */
	private static final int REAUTH_ACTIVITY_CODE = 100;
	/**
	 * Read from the arguments keys "subject" and "text" in onCreate; used both in the preview and
	 * in the posted story.
	 */
	String subject,content;

	private MainActvityCommunicatorIntentBasedLeaveManagement intentleaveset;
	

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=this.getActivity();
		// The host activity must implement this interface, or the cast throws ClassCastException
		// and attaching fails.
		intentleaveset = (MainActvityCommunicatorIntentBasedLeaveManagement) context;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The callback field is initialized with the instance, before onCreate runs, so the helper
		// always receives a non-null status callback.
		uiHelper = new UiLifecycleHelper(this.getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
		// A missing key leaves subject or content null, and the preview and post then carry null
		// values.
		subject=getArguments().getString("subject");
		content=getArguments().getString("text");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();

		// For scenarios where the main activity is launched and user
		// session is not null, the session state change notification
		// may not be triggered. Trigger it if it's open/closed.
		Session session = Session.getActiveSession();
		// Must run after onCreateView, because onSessionStateChange touches the views found there.
		onSessionStateChange(session, session.getState(), null);
		// The open-session branch just made the button and input visible again; once a success
		// text exists they are hidden again, so the same message is not offered for a second post.
		if (sharedText.getText().length() != 0) {
			shareButton.setVisibility(View.INVISIBLE);
			toshareText.setVisibility(View.INVISIBLE);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REAUTH_ACTIVITY_CODE) {
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		// Removes the user-settings fragment from the activity's manager along with this view; any
		// exception is ignored so super.onDestroyView still runs.
		try {
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			ft.remove(usersetting);
			ft.commit();
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_facebook_share, container,
				false);
		textInstructionsOrLink = (TextView) rootView
				.findViewById(R.id.textInstructionsOrLink);
		fb_share_title_preview = (TextView) rootView
				.findViewById(R.id.fbsharetitlepreview);
		fb_share_text_preview = (TextView) rootView
				.findViewById(R.id.fbsharetextpreview);
		sharesubsubtitle = (TextView) rootView
				.findViewById(R.id.sharesubsubtitle);
		loggedinscreen = (LinearLayout) rootView
				.findViewById(R.id.loggedinscreen);
		// Find the Facebook user settings fragment
		usersetting = (UserSettingsFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(
						R.id.userSettingsFragment);

		// Get the shareButton
		shareButton = (Button) rootView.findViewById(R.id.shareButton);
		toshareText = (EditText) rootView.findViewById(R.id.toshareText);
		fb_preview_keeper= (LinearLayout) rootView.findViewById(R.id.fb_preview_keeper);
		mainlayoutholderfbshare = (LinearLayout) rootView.findViewById(R.id.mainlayoutholderfbshare);
		switcher = (ViewSwitcher) rootView.findViewById(R.id.fb_switcher);
	
		// Tapping anywhere outside the edit text while it has focus clears that focus and hides
		// the keyboard; returning false lets the touch continue to normal handling.
		mainlayoutholderfbshare.setOnTouchListener(new OnTouchListener() { 

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (toshareText.isFocused()) {
					Log.i("Focussed", "--" + event.getX() + " : "
							+ event.getY() + "--");
					if (toshareText.isFocused()) {
						Rect outRect = new Rect();
						toshareText.getGlobalVisibleRect(outRect);
						// Raw coordinates and the global visible rect are both in screen
						// coordinates, so they can be compared directly.
						if (!outRect.contains((int) event.getRawX(),
								(int) event.getRawY())) {
							toshareText.clearFocus();
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					}
				}
				Log.i("X-Y coordinate", "--" + event.getX() + " : "
						+ event.getY() + "--");
				return false;
			}
		});
		switcher = (ViewSwitcher) rootView.findViewById(R.id.fb_switcher);
		sharedText = (TextView) rootView.findViewById(R.id.sharedText);

		// Child 1 of the switcher is the after-share view, so a view recreated while on that child
		// starts with switched true.
		if (switcher.getDisplayedChild() == 0) {
			switched = false;

		} else {
			switched = true;
		}

		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				intentleaveset.setIntentleave(true);
				publishStory();
			}
		});
		intentleaveset.setIntentleave(true);
		Log.d("fsf: leaveintent", "settrue");
		Session session = Session.getActiveSession();
		SessionState sessionstate = Session.getActiveSession().getState();
		// adapt ui to if user is logged in to facebook or not
		onSessionStateChange(session, sessionstate, null);
		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.about);
		// Throws if the host's menu has no item with this id.
		item.setVisible(false);
	}

	// adapt ui to if user is logged in to facebook or not
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		intentleaveset.setIntentleave(true);
		Log.d("switcher-init", Integer.toString(switcher.getDisplayedChild()));

		// Open session: show the input, button and preview at full width and fill the preview from
		// subject and content.
		if (state.isOpened()) {
			shareButton.setVisibility(View.VISIBLE);
			toshareText.setVisibility(View.VISIBLE);
			fb_preview_keeper.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = fb_preview_keeper.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.MATCH_PARENT;
			fb_preview_keeper.setLayoutParams(params);
			params = shareButton.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.MATCH_PARENT;
			shareButton.setLayoutParams(params);
			params= toshareText.getLayoutParams();
			params.width= LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			toshareText.setLayoutParams(params);
			toshareText.setMinLines(3);
			toshareText.setScroller(new Scroller(context));
			toshareText.setVerticalScrollBarEnabled(true);
			fb_share_title_preview.setText(subject);
			// Preview body is the subtitle string, a blank line, then content.
			fb_share_text_preview.setText(getString(R.string.facebook_share_subtitle).concat("\n \n").concat(content));
		
			if (switched == false) {
				textInstructionsOrLink
						.setText(getString(R.string.facebookexplanationafterlgoong));

			} else {
				textInstructionsOrLink
						.setText(getString(R.string.facebookexplanationaftershared));
				// ViewSwitcher wraps around, so showNext on child 1 of two children would go back
				// to 0; the guard keeps it on 1.
				if (switcher.getDisplayedChild() != 1) {
					switcher.showNext();
				}
			}
			
			params = loggedinscreen.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			loggedinscreen.setLayoutParams(params);
			// Moving focus to the subtitle keeps the edit text from holding focus when this state
			// is applied.
			sharesubsubtitle.setFocusable(true);
			sharesubsubtitle.requestFocus();

			
			
		} else {
			// Logged out: return to child 0; showPrevious on 0 would wrap to 1, hence the check.
			if (switcher.getDisplayedChild() == 1) {
				switcher.showPrevious();
			}
			switched = false;
			shareButton.setVisibility(View.INVISIBLE);
			toshareText.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = loggedinscreen.getLayoutParams();
			params.height = 0;
			loggedinscreen.setLayoutParams(params);
			// Clearing the success text stops onResume from hiding the input and button after a
			// later login.
			sharedText.setText("");
			textInstructionsOrLink
					.setText((getResources().getString(R.string.facebookexplainbeforelogon)));

		}
		
	}

	/**
	 * publish story to user's wall with picture and text
	 */
	private void publishStory() {
		Session session = Session.getActiveSession();

		// With no active session nothing happens.
		if (session != null) {

			
			// Check for publish permissions
			List<String> permissions = session.getPermissions();
			// If the permission is missing it is requested under REAUTH_ACTIVITY_CODE and nothing
			// is posted in this call; nothing shown calls publishStory again, so the post goes out
			// only on a later tap.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						this, PERMISSIONS).setRequestCode(Fragment_shareFacebook.REAUTH_ACTIVITY_CODE);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;

			} else {
			((Button) rootView.findViewById(R.id.shareButton))
					.setVisibility(Button.INVISIBLE);
			Toast.makeText(getActivity(),
					getString(R.string.pleasewaitfb),
					Toast.LENGTH_SHORT).show();
			// The feed post's fields: name is subject, caption is the subtitle string, description
			// is content, message is the typed text; link and picture are fixed strings.
			Bundle postParams = new Bundle();
			postParams.putString("name", subject);
			postParams.putString("caption",
					getString(R.string.facebook_share_subtitle));
			postParams.putString("description", content);
			String toshareTextString;
			// When the input has no text object, a single space is sent as the message.
			if (toshareText.getText() != null) {
				toshareTextString = toshareText.getText().toString();
				postParams.putString("message", toshareTextString);
			
			} else {
				postParams.putString("message", " ");
			}

			postParams.putString("link",
					"http://www.sharelink.example");

			postParams
			.putString(
					"picture",
					"http://www.sharelink.example/apple-touch-icon-114x114.png");

			Request.Callback callback = new Request.Callback() {
				
				/** 
				* user feedback on post to his wall
				*/
				public void onCompleted(Response response) {
					JSONObject graphResponse;
					String postId = null;
					try {
						// A response without a graph object throws here; it is dropped unless it
						// carries an error, and then an empty JSON object lets the error toast
						// below still run.
						graphResponse = response.getGraphObject().getInnerJSONObject();
					
					} catch (Exception e) {
						if (e.getMessage()!=null) { Log.d("errorinFBcallback", e.getMessage());}
						// A failed post may carry no graph object; its error is still shown below.
						if (response.getError() == null) return;
						graphResponse = new JSONObject();
					}
					
					// try post id of posted material
					try {
						// Without an "id" key the JSON exception is logged and postId stays null.
						postId = graphResponse.getString("id");
					} catch (JSONException e) {
						Log.i("errormessagefacebookfragmenthtingy",
								"JSON error " + e.getMessage());
					}

					FacebookRequestError error = response.getError();
					// On error the message is toasted and the share button is shown again, so the
					// user can retry.
					if (error != null) {
						Toast.makeText(
								context.getApplicationContext(),
								error.getErrorMessage(), Toast.LENGTH_SHORT)
								.show();
						shareButton.setVisibility(View.VISIBLE);
					} else {
						Log.d("post id of posted material", postId);
						// Success: hide the button, show the after-share child and record
						// switched, so a later onSessionStateChange keeps this view and its
						// instructions.
						shareButton.setVisibility(View.INVISIBLE);

						if (switcher.getDisplayedChild() != 1) {
							switcher.showNext();
						}

						switched = true;
						// For example, with a success string S and typed text T, sharedText
						// becomes S, a space, then T.
						sharedText
						.setText(context.getString(R.string.successhare)
								.concat(" ").concat(toshareText.getText().toString()));

						textInstructionsOrLink
						.setText(context.getString(R.string.facebookexplanationaftershared));

					}
				}

			};
				
					// Sends the POST to the user's feed on a background task; the callback above
					// runs when the request completes.
					Request request = new Request(session, "me/feed",
							postParams, HttpMethod.POST, callback);

					RequestAsyncTask task = new RequestAsyncTask(request);

					task.execute();
				}

		}
	}

	/**
	 * lets you know if a specific permisisson is part of a set of existing permissions.
	 * @param subset
	 * @param superset
	 * @return true if subset is part of superset
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		// Returns false at the first subset element not in superset, e.g. ["publish_actions"]
		// against ["email"] gives false; an empty subset gives true.
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
}
