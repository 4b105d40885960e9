/*
 * Shows one baby's weekly screen: the baby is looked up by id in onCreate, and once the views are
 * bound the screen fills in the avatar, the name, a sticker chosen by isGirl, a leap countdown and
 * a list of content items built from the baby's weekly HTML. Three navigation tiles open the leap,
 * chart and notes screens by posting replace events on the app event bus. Touching the photo opens
 * a menu to edit or delete the profile. Nearly every method reads mBaby, so extractArguments must
 * run before setupData, setTitle and onStart, and the parent's lifecycle order makes sure it does.
 */
package com.quasatra.seven.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterWonderCycler;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.util.StringParser;
import com.quasatra.seven.views.TwwDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentThisWeek extends ParentFragment implements View.OnClickListener{

    @BindView(R.id.photo_container)
    RelativeLayout mPhotoContainer;

    @BindView(R.id.nav_1)
    LinearLayout mNavMore;

    @BindView(R.id.nav_2)
    LinearLayout mNavChart;

    @BindView(R.id.nav_3)
    LinearLayout mNavNotes;

    @BindView(R.id.palette)
    LinearLayout mPalette;

    @BindView(R.id.baby_leap_counter)
    TextView mLeapCounter;

    @BindView(R.id.baby_name)
    TextView mBabyname;

    @BindView(R.id.fragment_this_week_header)
    TextView mWeek;

    @BindView(R.id.fragment_this_week_profile_imageview)
    CircleImageView mImgAvatar;

    @BindView(R.id.fragment_this_week_wondercycler)
    RecyclerView mRecyclerView;

    /**
     * The same bundle key is written by newInstance and read by extractArguments; if the two
     * differ, no baby is found.
     */
    private static final String ARG_BABY_ID = "baby_uuid";

    /**
     * Set once in extractArguments from the app memory store; later steps read it with no null
     * check.
     */
    private Baby mBaby;

	@BindView(R.id.sticker_image)
	ImageView stickerImage;
    private AdapterWonderCycler mAdapter;
    private List<WIParent> mItems;

    /**
     * Only the baby's id goes into the arguments, so the baby itself is reloaded from memory each
     * time the fragment is created.
     */
    public static FragmentThisWeek newInstance(String babyId) {
        Bundle args = new Bundle();
        args.putString(ARG_BABY_ID, babyId);
        FragmentThisWeek fragment = new FragmentThisWeek();
        fragment.setArguments(args);
        return fragment;
    }




	@Override
	public void setScreenName() {
		screenName = "ThisWeek";
	}
	@Override
	public void extractArguments() {
		// Runs from the parent's onCreate, before any view exists, so every view step already has
		// the baby.
		mBaby = App.get().memory().getBaby(getArguments().getString(ARG_BABY_ID));
	}

    @Override
    public void setupData(@Nullable Bundle savedInstanceState) {
    	super.setupData(savedInstanceState);
		loadData();
	}

	private void loadData() {
		SLog.d("ThisWeekScreen", "Load data started");

		setUpNavigation();

		mPalette.setVisibility(View.GONE);

		// Load avatar
		if (Helper.checkIfStringIsValid(mBaby.getFullImagePath())) {
			loadImage(mBaby.getFullImagePath(), mImgAvatar,mBaby);
		} else {
			loadDefaultImage(mImgAvatar);
		}

		// setViewBehaviour has already attached a click listener, which makes the tile clickable.
		// Because this runs afterwards, it decides the final state, and the More tile stays inert
		// when the baby has no leap content.
		if (!mBaby.getContentLeap().isEmpty()){
			mNavMore.setClickable(true);
		} else {
			mNavMore.setClickable(false);
		}
		// Check days till next leap or days from the end of leap
		if (mBaby.hasOvergrown()) {
			mLeapCounter.setVisibility(View.INVISIBLE);
		} else if (mBaby.hasUndergrown()) {
			// Appending "" turns the countdown into text: a countdown of 5 becomes "5", which
			// parseNumString places into the num_days string, and a second line with the phrase
			// follows after "\n".
			String days = StringParser.parseNumString(findString(R.string.num_days), mBaby.getCountdown() + "");
			days = days + "\n" + findString(R.string.until_the_next_leap);
			mLeapCounter.setText(days);
		} else {
			String days;
			if (mBaby.isInLeap()) {
				days = StringParser.parseNumString(findString(R.string.num_days), mBaby.getCountdown() + "");
				days = days + "\n" + findString(R.string.until_the_end_of_the_leap);
			} else {
				days = StringParser.parseNumString(findString(R.string.num_days), (mBaby.getCountdown()) + "");
				days = days + "\n" + findString(R.string.until_the_next_leap);
			}
			mLeapCounter.setText(days);
			mLeapCounter.setVisibility(View.VISIBLE);
		}


		if (mBaby.isGirl()){
			stickerImage.setImageResource(R.drawable.sticker_heart);
		} else {
			stickerImage.setImageResource(R.drawable.sticker_flower);
		}

		mBabyname.setText(mBaby.getName());
		loadWonderCycler(mBaby.getContentThisWeek());
		SLog.d(screenName, "Load data finished");
	}

	/**
	 * Each call makes a new list and a new adapter that holds that same list object, attaches the
	 * adapter, then fills the list with the items QScrollHelper builds from the HTML.
	 * notifyDataSetChanged makes the adapter redraw with the added items.
	 */
	public void loadWonderCycler(String html) {
		mItems = new ArrayList<>();
		mAdapter = new AdapterWonderCycler(mItems, fragmentContext);

		setupWonderCycler(mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);

		mItems.clear();
		mItems.addAll(QScrollHelper.prepareWonderList(html));
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * All three tiles use the same inner ids, nav_text and nav_icon, so each lookup is made inside
	 * its own tile.
	 */
	private void setUpNavigation() {
		((TextView) mNavMore.findViewById(R.id.nav_text)).setText(findString(R.string.more));
		((TextView) mNavChart.findViewById(R.id.nav_text)).setText(findString(R.string.chart));
		((TextView) mNavNotes.findViewById(R.id.nav_text)).setText(findString(R.string.notes));

		((ImageView) mNavMore.findViewById(R.id.nav_icon)).setImageResource(R.drawable.ic_puzzle);
		((ImageView) mNavChart.findViewById(R.id.nav_icon)).setImageResource(R.drawable.ic_chart);
		((ImageView) mNavNotes.findViewById(R.id.nav_icon)).setImageResource(R.drawable.ic_notes);
	}

	/**
	 * Menu positions follow the order in which the labels are added: 0 opens the profile editor
	 * for this baby, 1 starts the delete confirmation, and any other position does nothing.
	 */
	private void showChildOptionsDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(fragmentContext);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(fragmentContext, android.R.layout.simple_list_item_1);

		arrayAdapter.add(getString(R.string.edit_profile_title));
		arrayAdapter.add(getString(R.string.delete_profile_title));

		builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						FragmentAddBaby addBaby = FragmentAddBaby.newInstance(mBaby.getUuid());
						App.get().eventBus().post(new EventReplaceFragment(addBaby, R.id.main_container));
						break;
					case 1:
						removeBaby(mBaby.getUuid());
						break;
				}
			}
		});

		builder.create().show();
	}

	// Setters
    public void setTitle() {
		title = mBaby.getName();
		addIconVisible = true;
    }

    /**
     * Runs before setupData in onViewCreated, so loadData later overrides the More tile's
     * clickable state.
     */
    public void setViewBehaviour() {
        mNavMore.setOnClickListener(this);
        mNavChart.setOnClickListener(this);
        mNavNotes.setOnClickListener(this);
        // The photo dims while pressed and opens the profile menu only when the finger lifts.
        mPhotoContainer.setOnTouchListener(getAlphaTouchListener(new OnTouchUpListener() {
			@Override
			public void onTouchUp() {
				showChildOptionsDialog();
			}
		}));

    }

	/**
	 * Nothing is removed until the positive action is chosen; the negative action gets no
	 * callback.
	 */
	public void removeBaby(final String uuid) {

		TwwDialog deleteBabyDialog = new TwwDialog(fragmentContext);
		deleteBabyDialog.setTitle(getString(R.string.delete_profile_title));
		deleteBabyDialog.setMessage(getString(R.string.all_profile_data_will_be_removed));
		deleteBabyDialog.setActionPositive(getString(R.string.delete), new TwwDialog.TwwDialogActionCallback() {
			@Override
			public void onClick() {
				// Order of steps: the baby is removed, then its notes, then calendar events are
				// rebuilt if that setting is on. After that the user is sent to the add-baby
				// screen with a null id when no babies remain, or to the baby list otherwise.
				App.get().memory().removeBaby(uuid);
				App.get().memory().removeNotesByBabyId(uuid);
				if (App.get().memory().areLeapCalendarEventsEnabled()) App.get().calendarEventManager().updateCalendarEvents();
				if (App.get().memory().getBabies().size() == 0) {
					App.get().goToScreen(FragmentAddBaby.newInstance(null), false);
				} else {
					App.get().goToScreen(new FragmentListBabies());
				}

			}
		});

		deleteBabyDialog.setActionNegative(getString(R.string.Cancel), null);
		deleteBabyDialog.show();

	}


	// Remember this baby as the last viewed one
	@Override
	public void onStart() {
		super.onStart();
		// super.onStart runs first, so the screen config is posted before this baby is stored as
		// the last viewed one; FragmentWebView reads that value to fill its text.
		App.get().memory().setLastViewedBaby(mBaby.getUuid());
	}


	// Listeners
	@Override
	public void onClick(View v) {
		// Each tile builds its screen for this baby and posts a replace event into main_container.
		// Only the leap screen gets a tag, made of its class name plus the baby's uuid, so each
		// baby's leap screen has its own tag.
		switch (v.getId()) {

			case R.id.nav_1: {
				FragmentLeapView fragmentLeapView = FragmentLeapView.newInstance(mBaby.getContentLeap(), mBaby);
				App.get().eventBus().post(new EventReplaceFragment(fragmentLeapView, R.id.main_container, FragmentLeapView.class.getSimpleName() + mBaby.getUuid()));
				break;
			}

			case R.id.nav_2: {
				FragmentChart fragmentChart = FragmentChart.newInstance(mBaby.getUuid());
				App.get().eventBus().post(new EventReplaceFragment(fragmentChart, R.id.main_container));
				break;
			}

			case R.id.nav_3: {
				FragmentNote fragmentNotes = FragmentNote.newInstance(null, FragmentThisWeek.class.getSimpleName(), mBaby.getUuid());
				App.get().eventBus().post(new EventReplaceFragment(fragmentNotes, R.id.main_container));
				break;
			}
		}
	}

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_this_week;
    }

	private void loadPalette() {
	}



}
