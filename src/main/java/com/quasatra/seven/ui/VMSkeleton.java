/*
 * Binds the main activity's drawer layout, app bar icons and navigation list, and routes their
 * clicks. The constructor looks up the views, wires the drawer toggle, fills the drawer list with
 * four items under a non-selectable header, and attaches listeners. Most of these listeners post
 * events on the app event bus rather than changing fragments themselves. A drawer item tap closes
 * the drawer and then, after a short delay, posts a fragment replacement or moves to the next
 * screen. The package-private helpers are called from the debug menu, which a tap on the title
 * opens in DEVMODE builds.
 */
package com.quasatra.seven.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasatra.seven.BuildConfig;
import com.quasatra.seven.MainActivity;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterNavigation;
import com.quasatra.seven.events.EventBabyNoteChild;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.fragments.FragmentAddBaby;
import com.quasatra.seven.fragments.FragmentGridView;
import com.quasatra.seven.fragments.FragmentListNotes;
import com.quasatra.seven.fragments.FragmentSettings;
import com.quasatra.seven.pojo.NavigationItem;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VMSkeleton extends VMBase implements
		AdapterView.OnItemClickListener {

	private ListView mNavList;
	private AdapterNavigation mAdapter;
	private List<NavigationItem> mItems;
	public DrawerLayout drawerLayout;
	public ImageView hamburgerIcon;
	public ImageView menuAddChild;
	public ImageView menuBabyNoteIcon;
	public ImageView menuTextSize;
	public FrameLayout fragmentContainer;
	public ActionBarDrawerToggle drawerToggle;
	public TextView headerTitle;

	/**
	 * Must run after the activity's content view holding these ids is set, because the listener
	 * registrations below dereference every view found here.
	 */
	public VMSkeleton(final Activity activity) {
		super(activity);
		drawerLayout = (DrawerLayout) activity
				.findViewById(R.id.main_drawerlayout);
		headerTitle  = (TextView) activity.findViewById(R.id.appbar_title);
		hamburgerIcon = (ImageView) activity
				.findViewById(R.id.appbar_hamburger_icon);
		menuAddChild = (ImageView) activity.findViewById(R.id.appbar_add_child);
		menuBabyNoteIcon = (ImageView) activity
				.findViewById(R.id.appbar_babynote_icon);
		menuTextSize = (ImageView) activity.findViewById(R.id.appbar_text_size);
		mNavList = (ListView) activity.findViewById(R.id.nav_listview);
		// Making the drawer layout the parent view lets enableVisibility show or hide the whole
		// skeleton at once.
		setParentView(drawerLayout);
		// Looked up inside the drawer layout, and used as the target id of every fragment
		// replacement posted below.
		fragmentContainer = (FrameLayout) drawerLayout
				.findViewById(R.id.main_container);
		drawerToggle = new ActionBarDrawerToggle(activity, /* host Activity */
		this.drawerLayout, /* DrawerLayout object */
		R.string.About, /* "open drawer" description */
		R.string.tww_full_version /* "close drawer" description */
		) {
			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}
		};

		// Set the drawer toggle as the DrawerListener
		drawerLayout.setDrawerListener(drawerToggle);
		// syncState sets the toggle's indicator to match whether the drawer is open right now.
		drawerToggle.syncState();
		headerTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In builds without DEVMODE a title tap does nothing.
				if (BuildConfig.DEVMODE) {
					new DebugMenu(activity, VMSkeleton.this).show();
				}
			}
		});

		// init the nav menu
		mItems = new ArrayList<NavigationItem>();

		mItems.add(new NavigationItem(activity.getString(R.string.this_week),
				R.drawable.ic_drawer_bulb));
		mItems.add(new NavigationItem(activity.getString(R.string.leaps),
				R.drawable.ic_drawer_book));
		mItems.add(new NavigationItem(activity.getString(R.string.notes),
				R.drawable.ic_drawer_pencil));
		mItems.add(new NavigationItem(activity.getString(R.string.settings),
				R.drawable.ic_drawer_settings));
		// The header takes list position 0 and is passed as not selectable, which shifts the four
		// items to positions 1 to 4 in onItemClick. It is added before setAdapter, which older
		// platform versions require.
		mNavList.addHeaderView(
				activity.getLayoutInflater().inflate(R.layout.nav_header_main,
						null), null, false);
		mAdapter = new AdapterNavigation(mItems);
		mNavList.setAdapter(mAdapter);
		mNavList.setOnItemClickListener(this);

		menuAddChild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				App.get().eventBus()
						.post(new EventReplaceFragment(FragmentAddBaby
								.newInstance(null), R.id.main_container));
			}
		});

		hamburgerIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleNavigationDrawer();
			}
		});
		menuTextSize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				App.get().eventBus()
						.post(new EventReplaceFragment(FragmentAddBaby
								.newInstance(null), R.id.main_container));
			}
		});
		menuBabyNoteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				App.get().eventBus().post(new EventBabyNoteChild());
			}
		});

	}

	final void showDemoNotification() {
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(this.activity)
		        .setSmallIcon(R.drawable.ic_stat_baby_empty)
		        .setContentTitle("Title")
		        .setContentText("Message").setAutoCancel(true).setColor(
		        		this.activity.getResources().getColor(R.color.primary)
		        		);
		
		NotificationManager notificationManager = 
				(NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Reusing one fixed id means each call replaces the previous demo notification instead of
		// adding another; auto-cancel removes it when tapped.
		notificationManager.notify(1132, mBuilder.build());
	}

	public void toggleNavigationDrawer() {
		// Only the start-edge drawer is checked and moved, the same one the other drawer methods
		// use.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			drawerLayout.openDrawer(GravityCompat.START);
		}
	}

	public void closeNavigationDrawer() {
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	/**
	 * Returns true only when the drawer was open and a close was started, so callers can tell
	 * whether the call changed anything.
	 */
	public boolean closeNavigationDrawerIfOpen() {
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
			return true;
		}
		return false;
	}

	public void setTitle(String string) {
		headerTitle.setText(string);
	}

	/**
	 * Deletes all stored children, then restarts the app by scheduling MainActivity to open 100 ms
	 * later and ending the process.
	 */
	final void clearCache() {
		App.get().memory().removeAllBabies();
		final Intent intent = new Intent(this.activity, MainActivity.class);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so only
		// this relaunch remains scheduled.
		final PendingIntent pendingIntent = PendingIntent.getActivity(this.activity,
				123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		final AlarmManager manager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm has to be set before System.exit, because nothing after exit runs;
		// AlarmManager keeps it and starts the activity in a new process.
		manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
				pendingIntent);
		System.exit(0);
	}

	final void printDirectoryListing() {
		File file;
		String path = App.get().getAvatarDirPath();
		SLog.d("printDirectoryListing", "Path: " + path);
		file = new File(path);
		// listFiles gives null for a missing or unreadable directory.
		if (file.listFiles() != null) {
			File[] files = file.listFiles();
			SLog.d("printDirectoryListing", "Size: " + files.length);
			for (int i = 0; i < files.length; i++) {
				SLog.d("printDirectoryListing",
						"FileName:" + files[i].getName());
			}
		} else {
			SLog.d("printDirectoryListing", "no listing");
		}

	}

	/**
	 * Lists the same avatar directory as printDirectoryListing and logs under the same tag.
	 */
	final void printCacheListing() {
		File file;
		String path = App.get().getAvatarDirPath();
		SLog.d("printDirectoryListing", "Path: " + path);
		file = new File(path);
		// listFiles gives null for a missing or unreadable directory.
		if (file.listFiles() != null) {
			File[] files = file.listFiles();
			SLog.d("printDirectoryListing", "Size: " + files.length);
			for (int i = 0; i < files.length; i++) {
				SLog.d("printDirectoryListing",
						"FileName:" + files[i].getName());
			}
		} else {
			SLog.d("printDirectoryListing", "no listing");
		}

	}

	/**
	 * Requires the activity to be an AppCompatActivity. It logs each back stack entry's name from
	 * index 0, the oldest, to the newest, then a separator line.
	 */
	public void printBackStack() {
		for (int i = 0; i < ((AppCompatActivity) activity).getSupportFragmentManager()
				.getBackStackEntryCount(); i++) {
			SLog.d("backstackk",
					((AppCompatActivity) activity).getSupportFragmentManager()
							.getBackStackEntryAt(i).getName());
		}
		SLog.d("backstackk", "----------------------------\n");
	}

	/*
	 * NAVIGATION DRAWER
	 */

	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		// The close starts first, and the switch below runs 300 ms later on a Handler bound to the
		// calling thread's looper.
		closeNavigationDrawer();

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				// Positions follow the header offset: 1 this week, 2 leaps, 3 notes, 4 settings;
				// position 0 is the non-selectable header and falls to default.
				switch (pos) {
				case 1:
					App.get().goToNextScreen();
					break;
				case 2:
					App.get()
							.eventBus()
							.post(new EventReplaceFragment(
									new FragmentGridView(), R.id.main_container));
					break;
				case 3:
					App.get()
							.eventBus()
							.post(new EventReplaceFragment(
									new FragmentListNotes(),
									R.id.main_container));
					break;

				case 4:
					App.get().eventBus()
							.post(new EventReplaceFragment(new FragmentSettings(), R.id.main_container));
					break;
				default:
					break;
				}

			}
		}, 300);

	}

	public void openPlayStore() {
		// Does nothing unless STORE_TYPE is exactly GOOGLE; the constant comes first, so a null
		// STORE_TYPE is simply false.
		if ("GOOGLE".equals(BuildConfig.STORE_TYPE)) {
			try {
				// A market URI opens the store app on this package's page when such an app is
				// installed.
				activity.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ activity.getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				// When no activity handles the market URI, posts an event to open the same store
				// page on the web in a custom tab.
				App.get().eventBus().post(new EventLaunchCustomTab("https://play.google.com/store/apps/details?id="
				+ activity.getPackageName()));
			}
		}
	}

}
