/*
 * Shows the settings screen as a fixed list of nine rows and turns each tap into a screen change,
 * an external activity or one of two dialogs. setupData rebuilds the rows on every call and
 * reopens any dialog that onSaveInstanceState recorded as showing, so a visible dialog survives
 * recreation. The rate and consent dialogs are built on first show and kept in fields, which
 * onSaveInstanceState and onDestroy read. Declining consent stores the refusal and then asks an
 * IP-location service; a non-EU answer marks consent as checked and runs App's initFabric and
 * initFirebase anyway.
 */
package com.quasatra.seven.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.TutorialActivity;
import com.quasatra.seven.adapters.AdapterLearn;
import com.quasatra.seven.events.EventLaunchCustomTab;
import com.quasatra.seven.events.EventOpenPlayStore;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.IPLocationResponse;
import com.quasatra.seven.pojo.LearnItem;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Calificar;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.GDPRCalificar;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own row click listener, and the positions in onItemClick depend on the order
 * in which setupData adds rows.
 */
public class FragmentSettings extends ParentFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "SettingsFragment";

    /**
     * Bundle keys for whether each dialog was showing; onSaveInstanceState writes them and
     * setupData reads them, so both must use the same strings.
     */
    private final String EXTRA_RATE_US = "EXTRA_RATE_US";

    private final String EXTRA_GDPR = "EXTRA_GDPR";

    @BindView(R.id.about_listview)
    ListView mListView;

    private AdapterLearn mAdapter;

    /**
     * Backing list handed to the adapter; setupData empties and refills it in place.
     */
    private List<LearnItem> mItems = new ArrayList<>();

    /**
     * Null until first shown; after that the same built dialog is reused for every later show.
     */
    private MaterialDialog mRateUsDialog;

    private MaterialDialog mGDPRDialog;

    @Override
    public void setTitle() {
        title = findString(R.string.settings);
    }

    @Override
    public void setScreenName() {
        screenName = "SETTINGS";
    }

    @Override
    public void setViewBehaviour() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void setupData(@Nullable Bundle bundle) {
        super.setupData(bundle);


        // These are the flags that onSaveInstanceState writes. getBoolean gives false for a
        // missing key, so only a dialog that was showing is reopened, and a null bundle opens
        // none.
        if (bundle != null) {
            boolean showRateDialog = bundle.getBoolean(EXTRA_RATE_US);
            if (showRateDialog) {
                showRateDialog();
            }

            boolean showGDPRDialog = bundle.getBoolean(EXTRA_GDPR);
            if (showGDPRDialog) {
                showGDPRDialog();
            }
        }


        // Clearing first keeps the nine rows from doubling when setupData runs again on the same
        // fragment.
        mItems.clear();

        // Only the first row's label depends on the flavor: a fixed Japanese text, or else the
        // about_this_app string. It stays at position 0 either way, so onItemClick needs no flavor
        // check.
        if (FlavorConfig.isJapanese()) {
            mItems.add(new LearnItem(R.drawable.ic_about_info, "提供元"));
        } else {
            mItems.add(new LearnItem(R.drawable.ic_about_info, findString(R.string.about_this_app)));
        }

        mItems.add(new LearnItem(R.drawable.ic_about_drfrans, findString(R.string.about_frans)));
        mItems.add(new LearnItem(R.drawable.ic_about_tutorial, findString(R.string.launch_tutorial)));
        mItems.add(new LearnItem(R.drawable.ic_about_support, findString(R.string.send_feedback)));
        mItems.add(new LearnItem(R.drawable.ic_about_clock, findString(R.string.notifications)));
        mItems.add(new LearnItem(R.drawable.ic_about_backup, findString(R.string.backup_menu_title)));
        mItems.add(new LearnItem(R.drawable.ic_rate_us, findString(R.string.rate_us)));
        mItems.add(new LearnItem(R.drawable.ic_heart_outline, findString(R.string.tell_a_friend)));
        mItems.add(new LearnItem(R.drawable.ic_sheld, findString(R.string.privacy_policy)));

        mAdapter = new AdapterLearn(mItems);

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cases 0 to 8 match the add order in setupData, so inserting or moving a row there means
        // shifting these cases too. Any other position does nothing.
        switch (position) {
            case 0:
                App.get().eventBus().post(new EventReplaceFragment(FragmentInfo.newInstance(), R.id.main_container));
                break;
            case 1:
                // Opens the web view with the about_frans string as its title, the
                // about_frans_content resource as its content, and "AboutFrans" as its third
                // argument.
                App.get().eventBus().post(new EventReplaceFragment(FragmentWebView.newInstance(
                        findString(R.string.about_frans), R.string.about_frans_content, "AboutFrans"), R.id.main_container));
                break;
            case 2:
                App.get().trackEvent("Tutorial", "Launch");
                startActivity(new Intent(fragmentContext, TutorialActivity.class));
                break;
            case 3:
                App.get().goToScreen(new FragmentSupport());
                break;
            case 4:
                App.get().eventBus().post(new EventReplaceFragment(FragmentNotifications.newInstance(), R.id.main_container));
                break;
            case 5:
                App.get().goToScreen(new FragmentBackup());
                break;
            case 6:
                showRateDialog();
                break;
            case 7:
                launchTellFriendIntent();
                break;
            case 8:
                showGDPRDialog();
                break;
        }
    }

    /**
     * Reached from a tap on position 6 or from setupData during restore; it builds the dialog only
     * once and shows the cached instance after that.
     */
    public void showRateDialog() {
        if (mRateUsDialog == null) {
            initializeRateUsDialog();
        }

        mRateUsDialog.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // A dialog that was never built counts as not showing, so each key is written as false
        // rather than being left out.
        boolean dialogVisible = mRateUsDialog != null && mRateUsDialog.isShowing();
        outState.putBoolean(EXTRA_RATE_US, dialogVisible);

        boolean dialogGDPRVisible = mGDPRDialog != null && mGDPRDialog.isShowing();
        outState.putBoolean(EXTRA_GDPR, dialogGDPRVisible);

        super.onSaveInstanceState(outState);
    }

    /**
     * Starts from the builder that Helper supplies and adds handlers. Positive tells Calificar
     * never to prompt again, closes the dialog and posts EventOpenPlayStore. Negative only closes
     * it and records nothing.
     */
    private void initializeRateUsDialog() {

        mRateUsDialog = Helper.getRateUsDialog(fragmentContext)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //Dont show rate us dialog again
                        Calificar.dontShowAgain(fragmentContext);
                        dialog.dismiss();

                        //Open google play store
                        App.get().eventBus().post(new EventOpenPlayStore());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();
    }

    /**
     * Same lazy build-then-show pattern as showRateDialog, used both for a tap on position 8 and
     * for restore.
     */
    public void showGDPRDialog() {
        if (mGDPRDialog == null) {
            initializeGDPRDialog();
        }

        mGDPRDialog.show();
    }


    /**
     * Positive runs initFabric and initFirebase, stores consent and calls
     * GDPRCalificar.dontShowAgain with true. Neutral opens the privacy_policy_link in a custom tab
     * and leaves the dialog open. Negative resets the GDPR launch counter, calls dontShowAgain
     * with false, stores the refusal and starts the IP lookup.
     */
    private void initializeGDPRDialog() {
        mGDPRDialog = Helper.getGDPRDialog(fragmentContext).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                App.get().initFabric();
                App.get().initFirebase();
                App.get().memory().setGDPRChecked();
                GDPRCalificar.dontShowAgain(fragmentContext, true);
                dialog.dismiss();
            }
        })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        App.get().eventBus().post(new EventLaunchCustomTab(findString(R.string.privacy_policy_link)));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        GDPRCalificar.resetLaunchCounter(fragmentContext);
                        GDPRCalificar.dontShowAgain(fragmentContext, false);
                        App.get().memory().setGDPRCanceled();
                        // The lookup is asynchronous, so the dialog closes right away and any
                        // override from the response comes later.
                        getIPLocationApi();
                        dialog.dismiss();
                    }
                }).build();
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still on screen so its window does not outlive the fragment;
        // setupData can reopen it from the saved flags.
        super.onDestroy();
        if (mRateUsDialog != null && mRateUsDialog.isShowing()) {
            mRateUsDialog.dismiss();
        }

        if (mGDPRDialog != null && mGDPRDialog.isShowing()) {
            mGDPRDialog.dismiss();
        }
    }

    /**
     * Asynchronous GET on the app-wide Volley queue; Volley delivers callbacks on the main thread.
     * Parse errors are caught and printed, and network errors are only logged. In both cases the
     * cancelled state stays as it is. The address is the six_prefs setting "ip_location_url", by
     * default the ipstack address.
     */
    private void getIPLocationApi() {

        StringRequest getRequest = new StringRequest(
                Request.Method.GET,
                App.get().memory().pref.getString("ip_location_url", "https://api.ipstack.com/check?access_key=YOUR_IPSTACK_ACCESS_KEY"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            IPLocationResponse ipLocationResponse = gson.fromJson(response, IPLocationResponse.class);
                            // A non-EU answer overrides the refusal. It repeats the positive
                            // button's effects except the GDPRCalificar call, here storing consent
                            // before the two init calls.
                            if (!ipLocationResponse.getLocation().getIsEu()) {
                                App.get().memory().setGDPRChecked();
                                App.get().initFabric();
                                App.get().initFirebase();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        SLog.d(TAG, "Error occured while getting ip location");
                    }
                }
        );
        App.get().getVolleyRequestQueue()
                .add(getRequest);
    }

    /**
     * The chooser makes the user pick a target app each time instead of going straight to a saved
     * default, and shares the tell_a_friend_message text as plain text.
     */
    private void launchTellFriendIntent() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, findString(R.string.tell_a_friend_message));
        sharingIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sharingIntent, findString(R.string.share));
        startActivity(shareIntent);
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_settings;
    }
}
