/*
 * Shows the stored baby profiles in a list and lets the user open, add or delete one. When
 * setViewBehaviour runs, it loads the profiles from App memory into items, builds the adapter over
 * them and then wires the click listeners. A deletion can come through the RemoveBaby callback or
 * through an EventRemoveBaby on the event bus. Both paths confirm in a dialog, then remove the
 * profile and its notes from memory, reload items and notify the adapter.
 */
package com.quasatra.seven.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterBabies;
import com.quasatra.seven.events.EventRemoveBaby;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.interfaces.RemoveBaby;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.StringParser;
import com.quasatra.seven.views.TwwDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentListBabies extends ParentFragment implements RemoveBaby {
	private AdapterBabies adapter;

	@BindView(R.id.fragment_list_babies_listview)
	ListView listView;

	@BindView(R.id.fragment_list_babies_fab_add)
	TextView mFabAdd;

	/**
	 * Passed to the adapter when it is created. After that it is only cleared and refilled in
	 * place, never replaced, before each notifyDataSetChanged.
	 */
	private List<Baby> items;

	@Override
	public void setScreenName() {
		screenName = "MyChildren";
	}

	private void setBehavior() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes items directly, the same list the adapter was built over.
				App.get().eventBus().post(new EventReplaceFragment(FragmentThisWeek.newInstance(items.get(position).getUuid()), R.id.main_container));
			}
		});
		mFabAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				App.get().eventBus().post(new EventReplaceFragment(FragmentAddBaby.newInstance(null), R.id.main_container));
			}
		});
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Subscribe
	@SuppressWarnings("unused")
	public void onEvent(final EventRemoveBaby event) {
		TwwDialog twwDialog = new TwwDialog(fragmentContext);
		twwDialog.setTitle(getString(R.string.delete_profile_title));
		String text = getString(R.string.all_profile_data_will_be_removed);
		twwDialog.setMessage(text);
		twwDialog.setActionPositive(getString(R.string.delete), new TwwDialog.TwwDialogActionCallback() {
			@Override
			public void onClick() {
				// The event's uuid is used only once the user confirms; the optional callback is
				// told of the removal afterwards.
				App.get().memory().removeBaby(event.getUuid());
				App.get().memory().removeNotesByBabyId(event.getUuid());
				refreshLocalDataSource();
				adapter.notifyDataSetChanged();

				if (event.getRemoveCallback() != null) {
					event.getRemoveCallback().onRemoved(true);
				}
			}
		});
		twwDialog.setActionNegative(getString(R.string.Cancel), null);
		twwDialog.show();
	}

	private void refreshLocalDataSource() {
		items.clear();
		items.addAll(App.get().memory().getBabies());
	}

	@Override
	public void setTitle() {
		title = getString(R.string.my_profiles);
	}

	@Override
	public void setViewBehaviour() {
		items = new ArrayList<>();
		refreshLocalDataSource();
		adapter = new AdapterBabies(items, this);
		setBehavior();
	}

	@Override
	public int provideLayoutResourceId() {
		return R.layout.fragment_list_babies;
	}

	@Override
	public void onBabyRemoved(final String uuid) {
		String message;
		// When notes are attached, the warning is filled from the stored profile so it names the
		// baby; otherwise a plain confirmation is shown.
		if (App.get().memory().hasAssignedNotes(uuid)) {
			Baby baby = App.get().memory().getBaby(uuid);
			message = StringParser.parseString(fragmentContext, findString(R.string.delete_child_and_notes_warning), baby);
		} else {
			message = findString(R.string.are_you_sure);
		}
		TwwDialog twwDialog = new TwwDialog(fragmentContext);
		twwDialog.setTitle(getString(R.string.delete_profile_title));
		twwDialog.setMessage(message);
		twwDialog.setActionPositive(getString(R.string.delete), new TwwDialog.TwwDialogActionCallback() {
			@Override
			public void onClick() {
				// The baby's notes are removed with the profile, as on the other delete paths.
				App.get().memory().removeBaby(uuid);
				App.get().memory().removeNotesByBabyId(uuid);
				if (App.get().memory().areLeapCalendarEventsEnabled()) App.get().calendarEventManager().updateCalendarEvents();

				items.clear();
				items.addAll(App.get().memory().getBabies());
				adapter.notifyDataSetChanged();
				// Deleting the last profile leaves nothing to list, so the app is sent on to its
				// next screen.
				if (items.size() == 0) {
					App.get().goToNextScreen();
				}
			}
		});
		twwDialog.setActionNegative(getString(R.string.Cancel), null);
		twwDialog.show();
	}
}
