/*
 * Base class for the app's screens that runs a fixed setup order through the fragment lifecycle.
 * onAttach stores the context, onCreate reads arguments, onCreateView inflates the subclass layout
 * and binds its views, onViewCreated sets behaviour and then data, onStart registers with the
 * event bus and posts the title and icon flags, and onResume reports the screen name. Subclasses
 * fill in the hooks and rely on this order. It also offers image loading, resource lookup, a
 * press-feedback touch listener and list setup, and its empty @Subscribe method gives every
 * subclass a subscriber so that registering with EventBus is accepted.
 */
package com.quasatra.seven.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.quasatra.seven.R;
import com.quasatra.seven.events.EventScreenConfig;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.GlideApp;
import com.quasatra.seven.util.SLog;

import org.greenrobot.eventbus.Subscribe;

public abstract class ParentFragment extends Fragment {

	private static final String TAG = "ParentFragment";
	/**
	 * Sent in each screen-config event; a subclass must set it before onStart for the note icon to
	 * show.
	 */
	public boolean babyNoteIconVisible = false;
	public EventScreenConfig.ShareListener shareListener;

	/**
	 * Called by the alpha touch listener only when a press ends with a lift, not a cancel.
	 */
	public interface OnTouchUpListener{
		void onTouchUp();
	}

	// Common vars
	public String screenName;
	public String title;
	public boolean addIconVisible = false;

	/**
	 * The Fragment's Context.
	 */
	public Context fragmentContext;

	@Override
	public void onStart() {
		super.onStart();
		SLog.d(TAG, this.getClass().getSimpleName() + " # onStart");
		// Register Subscriber
		App.get().eventBus().register(this);

		// Both setters run before the event is built, so the event carries their values and
		// screenName is ready for onResume.
		setTitle();
		setScreenName();

		// Additional GUI configuration
		EventScreenConfig eventGui = new EventScreenConfig(title, addIconVisible, babyNoteIconVisible);
		App.get().eventBus().post(eventGui);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SLog.d(TAG, this.getClass().getSimpleName() + " # onDestroy");

		App.get().eventBus().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		SLog.d(TAG, this.getClass().getSimpleName() + " # onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregister event subscriber
		App.get().eventBus().unregister(this);

		SLog.d(TAG, this.getClass().getSimpleName() + " # onStop");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, findString returns empty strings.
		fragmentContext = null;
		SLog.d(TAG, this.getClass().getSimpleName() + " # onDetach");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SLog.d(TAG, this.getClass().getSimpleName() + " # onCreate");
		// Arguments are read here, before any view exists, so setViewBehaviour and setupData can
		// use them.
		extractArguments();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.fragmentContext = context;
		SLog.d(TAG, this.getClass().getSimpleName() + " # onAttach");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		SLog.d(TAG, this.getClass().getSimpleName() + " # onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(provideLayoutResourceId(), container, false);
		// Binding right after inflation fills the @BindView fields before onViewCreated uses them.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		SLog.d(TAG, this.getClass().getSimpleName() + " # onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		// Listeners are set before data loads, so data loading can override view state that
		// setting a listener changed.
		setViewBehaviour();

		setupData(savedInstanceState);
	}

	@Override
	public void onResume() {
		SLog.d(TAG, this.getClass().getSimpleName() + " # onResume");
		super.onResume();
		// screenName was set in onStart, which always runs before onResume.
		App.get().trackScreenName(screenName);
	}

	/**
	 * Provide the layout resource id to inflate the view.
	 *
	 * @return layout resource id
	 */
	public abstract int provideLayoutResourceId();


	// Extract arguments passed from parent fragment/activity class
	public void extractArguments() {

	}

	// Setup view's data
	public void setupData(@Nullable Bundle savedInstanceState) {
	}

	// Setup listeners and view behaviour
	public abstract void setViewBehaviour();

	// Image loaders
	public void loadImage(String path, ImageView imageView,Baby baby) {
		// The signature is the baby's update time, so a cached image for the same path is reused
		// until the baby changes and is then fetched again.
		GlideApp
				.with(fragmentContext)
				.load(path)
				.apply(RequestOptions.centerCropTransform())
				.transition(GenericTransitionOptions.with(R.anim.fade_in))
				.error(App.get().getErrorResId())
				.signature(new ObjectKey(baby.getDateUpdated()))
				.into(imageView);
	}

	public void loadImage(Uri uri, ImageView imageView,Baby baby) {
		GlideApp
				.with(fragmentContext)
				.load(uri)
				.apply(RequestOptions.centerCropTransform())
				.transition(GenericTransitionOptions.with(R.anim.fade_in))
				.signature(new ObjectKey(baby.getDateUpdated()))
				.error(App.get().getErrorResId())
				.into(imageView);
	}

	/**
	 * No signature is set, because the bundled default image is the same resource every time.
	 */
	public void loadDefaultImage(ImageView imageView) {
		GlideApp
				.with(fragmentContext)
				.load(Integer.valueOf(R.drawable.avatar_default))
				.apply(RequestOptions.centerCropTransform())
				.transition(GenericTransitionOptions.with(R.anim.fade_in))
				.error(App.get().getErrorResId())
				.into(imageView);
	}

	public int resolveColor(final int id) {
		return fragmentContext.getResources().getColor(id);
	}


	// Setters
	public abstract void setTitle();
	public abstract void setScreenName();

	// String util methods
	public String findString(int resId) {
		// Returns an empty string instead of throwing when the fragment is not attached.
		String string= "";
		if (fragmentContext != null) {
			string = fragmentContext.getResources().getString(resId);
		}
		return string;
	}

	public String findString(String stringId) {
		String string  = "";
		if (fragmentContext != null) {
			// getIdentifier turns a resource name into its id in this app's package and returns 0
			// for a name it doesn't know.
			int resId = fragmentContext.getResources().getIdentifier(stringId, "string", fragmentContext.getPackageName());
			string = findString(resId);
		}
		return string;
	}


	public int findDimension(@DimenRes int dimenRes) {
		// getDimension gives pixels as a float and the cast cuts off the fraction: 12.7 becomes
		// 12.
		return (int) fragmentContext.getResources().getDimension(dimenRes);
	}

	public int findColor(@ColorRes int colorRes) {
		return fragmentContext.getResources().getColor(colorRes);
	}

	/**
	 * On down, the view dims to alpha 0.8. On up, alpha returns to 1 and the listener is called.
	 * On cancel, alpha returns to 1 without the call. Any other action returns false, so the event
	 * is left for the view's other handlers.
	 */
	public View.OnTouchListener getAlphaTouchListener(final OnTouchUpListener onTouchUpListener){
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_DOWN) {
					v.setAlpha(0.8f);
				}
				else if (ev.getAction() == MotionEvent.ACTION_UP) {
					v.setAlpha(1f);
					onTouchUpListener.onTouchUp();
				}
				else if (ev.getAction() == MotionEvent.ACTION_CANCEL){
					v.setAlpha(1f);
				}
				else {
					return false;
				}
				return true;
			}
		};
	}
	/**
	 * Sets up a vertical linear list with default item animations; each caller attaches its own
	 * adapter after this.
	 */
	public void setupWonderCycler(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setNestedScrollingEnabled(false);
	}


	// Event Bus Subscribers
	@Subscribe
	public void onEvent(final StringBuilder text) {

	}
}
