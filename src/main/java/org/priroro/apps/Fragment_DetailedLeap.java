/*
 * Shows one leap's text sections in a WebView inside a fragment. newInstance packs the leap
 * position, section index, back label, leap title, subtitle and a colour resource id into the
 * arguments. onCreateView binds the views, reads those arguments back, styles the header and loads
 * the first page through setContent. Button clicks call setContent again with a new section and
 * update the title text, while the back button hands control to the activity.
 * initializeQuialifiers must run before setProperWebviewScale, which reads its flags, and
 * setContent depends on fragmentRootView having been set by onCreateView.
 */
package org.priroro.apps;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one leap's text in a WebView and switches between four sections with the summary,
 * abilities, signs and help buttons. Section indexes 0 to 3 mean the same thing in the title
 * colours in onCreateView, the clicks in onClick and the section switch in setContent.
 */
public class Fragment_DetailedLeap extends Fragment implements View.OnClickListener {
	private String leapTitle;
	private String leapSubtitle;
	private String summary;
	private String abilities;
	private String signs;
	private String help;
	private String back;
	private String leaps;
	/**
	 * Section index 0 to 3 taken from "screen_title". It picks the first page and the title
	 * colour.
	 */
	private int title;
	/**
	 * Leap number passed to every setContent call. Only 1 to 10 select real text; any other value,
	 * including the default 0, gives "none selected".
	 */
	private int leapPosition;
	/**
	 * Colour resource id from the arguments. It chooses the header drawable and is also passed to
	 * getColor for the leap title, so it has to name a colour resource.
	 */
	private int bgResourceId;

	private Button mBtnSummary;
	private Button mBtnAbilities;
	private Button mBtnSigns;
	private Button mBtnHelp;
	private Button mBtnBack;
	private WebView mWebView;
	private TextView mScreenTitle;
	private TextView mLeapTitle;
	private TextView mLeapSubtitle;
	private LinearLayout mBgHolder;
	/**
	 * Kept so that setContent can look up the WebView again after onCreateView has returned.
	 */
	private View fragmentRootView;

    /**
     * Screen-size and density flags read from bool resources, so their values follow the device's
     * resource qualifiers.
     */
    private boolean isLarge, isXlarge, isMdpi;
	
	/**
	 * Bundles the values under the keys that onCreateView reads back. A null back label later
	 * hides the back button.
	 */
	public static Fragment_DetailedLeap newInstance(int leapPosition, int titleIndex,
													String back, String leapTitle,
													String leapSubtitle, int bgResourceId) {
		Fragment_DetailedLeap f = new Fragment_DetailedLeap();
		Bundle args = new Bundle();
		args.putInt("leap_position", leapPosition);
		args.putInt("screen_title", titleIndex);
        args.putString("back_title", back);
        args.putString("leap_title", leapTitle);
        args.putString("leap_subtitle", leapSubtitle);
        args.putInt("bg_resource_id", bgResourceId);
        f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detailed_leap, container, false);
		fragmentRootView = v;
		mBtnSummary = (Button) v.findViewById(R.id.fragment_detailed_leap_btn_summary);
		mBtnAbilities = (Button) v.findViewById(R.id.fragment_detailed_leap_btn_abilities);
		mBtnSigns = (Button) v.findViewById(R.id.fragment_detailed_leap_btn_signs);
		mBtnHelp = (Button) v.findViewById(R.id.fragment_detailed_leap_btn_help);
		mBtnBack = (Button) v.findViewById(R.id.fragment_detailed_leap_back);
		mWebView = (WebView) v.findViewById(R.id.fragment_detailed_leap_webview);
		mScreenTitle = (TextView) v.findViewById(R.id.fragment_detailed_leap_title);
        mLeapTitle = (TextView) v.findViewById(R.id.inflater_child_item_title);
        mLeapSubtitle = (TextView) v.findViewById(R.id.fragment_detailed_leap_days_till_charge);
        mBgHolder = (LinearLayout) v.findViewById(R.id.fragment_detailed_leap_header);
		mBtnSummary.setOnClickListener(this);
		mBtnAbilities.setOnClickListener(this);
		mBtnSigns.setOnClickListener(this);
		mBtnHelp.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		
		//get title corresponding to the title index
		summary = getResources().getString(R.string.summary);
		abilities = getResources().getString(R.string.abilities);
		signs = getResources().getString(R.string.signs);
		help = getResources().getString(R.string.help);
		leaps= getResources().getString(R.string.leaps);

        // The qualifier flags must be loaded first, because setProperWebviewScale reads them to
        // choose a zoom.
        initializeQuialifiers();
        setProperWebviewScale();
		
		//get the bundle
		if (getArguments().getInt("leap_position") != -1) {
			leapPosition = getArguments().getInt("leap_position");
		}
		// When the section is skipped, title stays 0, so the summary text loads but the title
		// label is left unset until a button is pressed.
		if (getArguments().getInt("screen_title") != -1) {
			title = getArguments().getInt("screen_title");
			// Each index 0 to 3 gets its own colour and label. Any other index leaves the title
			// untouched, and setContent then builds an empty body.
			if (title == 0) {
				mScreenTitle.setTextColor(getResources().getColor(R.color.pink));
				mScreenTitle.setText(summary);
			}
			if (title == 1) {
				mScreenTitle.setTextColor(getResources().getColor(R.color.green));
				mScreenTitle.setText(abilities);
			}
			if (title == 2) {
				mScreenTitle.setTextColor(getResources().getColor(R.color.darkblue));
				mScreenTitle.setText(signs);
			}
			if (title == 3) {
				mScreenTitle.setTextColor(getResources().getColor(R.color.orange));
				mScreenTitle.setText(help);
			}
		}
        // The back button is shown with the passed label only when one was given; otherwise it is
        // removed from the layout.
        if (getArguments().getString("back_title") != null) {
            back = getArguments().getString("back_title");
            mBtnBack.setText(back);
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.GONE);
        }
        if (getArguments().getString("leap_title") != null) {
            leapTitle = getArguments().getString("leap_title");
            mLeapTitle.setText(leapTitle);
        }
        if (getArguments().getString("leap_subtitle") != null) {
            leapSubtitle = getArguments().getString("leap_subtitle");
            mLeapSubtitle.setText(leapSubtitle);
        }
        if (getArguments().getInt("bg_resource_id") != -1) {
            bgResourceId = getArguments().getInt("bg_resource_id");
            // Only five colour ids map to a header drawable. Any other id leaves the background
            // unchanged but still colours the leap title below.
            switch (bgResourceId) {
                case R.color.tww_red:
                    mBgHolder.setBackgroundResource(R.drawable.child_bg_pink);
                    break;
                case R.color.blue:
                    mBgHolder.setBackgroundResource(R.drawable.child_bg_darkblue);
                    break;
                case R.color.green:
                    mBgHolder.setBackgroundResource(R.drawable.child_bg_green);
                    break;
                case R.color.light_blue:
                    mBgHolder.setBackgroundResource(R.drawable.child_bg_lightblue);
                    break;
                case R.color.orange:
                    mBgHolder.setBackgroundResource(R.drawable.child_bg_orange);
                    break;
            }
            mLeapTitle.setTextColor(getResources().getColor(bgResourceId));
        }
        // Loads the initial page from the position and section read above. For example, position 2
        // with section 1 shows the leap2 abilities text.
        setContent(leapPosition, title);
		return v;
	}

    private void initializeQuialifiers() {
        isLarge = getActivity().getResources().getBoolean(R.bool.isLarge);
        isXlarge = getActivity().getResources().getBoolean(R.bool.isXlarge);
        isMdpi = getActivity().getResources().getBoolean(R.bool.isMdpi);
    }

    /**
     * Sets a larger text zoom only on mdpi screens: 140% for large and 170% for xlarge. From API
     * 14 a percentage zoom is used; older versions fall back to the TextSize steps. If both size
     * flags are true, the xlarge block runs second and 170% wins. Built-in zoom controls are
     * switched off in every case.
     */
    private void setProperWebviewScale() {
        String device = Build.MODEL + " ";
        Log.d("loginfoo", device + "isLarge: " + isLarge);
        Log.d("loginfoo", device + "isXlarge: " + isXlarge);
        Log.d("loginfoo", device + "isMdpi: " + isMdpi);
        if (isLarge && isMdpi) {
            if (Build.VERSION.SDK_INT >= 14) {
                mWebView.getSettings().setTextZoom(140);
            } else {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
        }
        if (isXlarge && isMdpi) {
            if (Build.VERSION.SDK_INT >= 14) {
                mWebView.getSettings().setTextZoom(170);
            } else {
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }
        }
        mWebView.getSettings().setBuiltInZoomControls(false);
    }

	@Override
	public void onClick(View v) {
		// Each section button reloads only when the title does not already show that section's
		// label, so pressing the current section again does nothing. Only the title text changes
		// here; the colour set in onCreateView stays.
		if (v.getId() == mBtnSummary.getId()) {
			if (!mScreenTitle.getText().equals(summary)) {
				setContent(leapPosition, 0);
				mScreenTitle.setText(summary);
			}
		}
		if (v.getId() == mBtnAbilities.getId()) {
			if (!mScreenTitle.getText().equals(abilities)) {
				setContent(leapPosition, 1);
				mScreenTitle.setText(abilities);
			}
		}
		if (v.getId() == mBtnSigns.getId()) {
			if (!mScreenTitle.getText().equals(signs)) {
				setContent(leapPosition, 2);
				mScreenTitle.setText(signs);
			}
		}

		if (v.getId() == mBtnHelp.getId()) {
			if (!mScreenTitle.getText().equals(help)) {
				setContent(leapPosition, 3);
				mScreenTitle.setText(help);
			}
		}
		// Leaves the screen through the activity's back handling instead of a fragment transaction
		// of its own.
		if (v.getId() == mBtnBack.getId()) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Wraps the string for leap position 1 to 10 and section 0 to 3 in an HTML page. Any other
	 * position shows "none selected". A known position with another section leaves the body empty.
	 */
	private void setContent(int position, int section) {
		// The page links styles.css by a relative path. It resolves against the assets base URL
		// passed to loadDataWithBaseURL below.
		StringBuilder sb = new StringBuilder();
		sb.append(
				"<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
				"</HEAD><body>");
		// Stays empty when the position is known but the section is not 0 to 3, for example
		// position 3 with section 5.
		String createdString = "";
		switch (position) {
		case 1:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap1_summary);
				break;
			case 1:
				createdString = getString(R.string.leap1_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap1_signs);
				break;
			case 3:
				createdString = getString(R.string.leap1_help);
				break;
			}
			break;
		case 2:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap2_summary);
				break;
			case 1:
				createdString = getString(R.string.leap2_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap2_signs);
				break;
			case 3:
				createdString = getString(R.string.leap2_help);
				break;
			}
			break;
		case 3:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap3_summary);
				break;
			case 1:
				createdString = getString(R.string.leap3_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap3_signs);
				break;
			case 3:
				createdString = getString(R.string.leap3_help);
				break;
			}
			break;
		case 4:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap4_summary);
				break;
			case 1:
				createdString = getString(R.string.leap4_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap4_signs);
				break;
			case 3:
				createdString = getString(R.string.leap4_help);
				break;
			}
			break;
		case 5:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap5_summary);
				break;
			case 1:
				createdString = getString(R.string.leap5_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap5_signs);
				break;
			case 3:
				createdString = getString(R.string.leap5_help);
				break;
			}
			break;
		case 6:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap6_summary);
				break;
			case 1:
				createdString = getString(R.string.leap6_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap6_signs);
				break;
			case 3:
				createdString = getString(R.string.leap6_help);
				break;
			}
			break;
		case 7:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap7_summary);
				break;
			case 1:
				createdString = getString(R.string.leap7_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap7_signs);
				break;
			case 3:
				createdString = getString(R.string.leap7_help);
				break;
			}
			break;
		case 8:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap8_summary);
				break;
			case 1:
				createdString = getString(R.string.leap8_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap8_signs);
				break;
			case 3:
				createdString = getString(R.string.leap8_help);
				break;
			}
			break;
		case 9:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap9_summary);
				break;
			case 1:
				createdString = getString(R.string.leap9_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap9_signs);
				break;
			case 3:
				createdString = getString(R.string.leap9_help);
				break;
			}
			break;
		case 10:
			// input the text
			switch (section) {
			case 0:
				createdString = getString(R.string.leap10_summary);
				break;
			case 1:
				createdString = getString(R.string.leap10_abilities);
				break;
			case 2:
				createdString = getString(R.string.leap10_signs);
				break;
			case 3:
				createdString = getString(R.string.leap10_help);
				break;
			}
			break;
		// Reached for any position outside 1 to 10, including 0 when the argument was missing.
		default:
			createdString="none selected";
			break;
		}
		sb.append(createdString);
        sb.append("</body></HTML>");

        // The WebView is looked up again from the saved root view. This needs onCreateView to have
        // set fragmentRootView before the first call.
        mWebView = null;
        mWebView  = (WebView) fragmentRootView.findViewById(R.id.fragment_detailed_leap_webview);
        // The view is sized to fill the width and take its height from the loaded page.
        mWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWebView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        /*** Load the Html into the Webview */
        mWebView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html",
                "utf-8", null);
        // Reapplies the text zoom after each load, using the same qualifier flags as in
        // onCreateView.
        setProperWebviewScale();
        // Below API 16 the background is fully transparent; from 16 on it is black with alpha 1 of
        // 255.
        if (Build.VERSION.SDK_INT < 16) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
	}
}
