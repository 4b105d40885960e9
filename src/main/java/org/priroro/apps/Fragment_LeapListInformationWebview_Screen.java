/*
 * Displays a ready-made HTML fragment passed in the arguments inside a WebView, styled by an asset
 * stylesheet, with the title view hidden. onCreate captures the arguments. onCreateView wraps the
 * fragment in a page and loads it, then reads resource-based size flags and uses them to enlarge
 * text on large or xlarge mdpi screens. The flags must be read before the scale is applied,
 * because setProperWebviewScale only inspects the fields.
 */
package org.priroro.apps;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class Fragment_LeapListInformationWebview_Screen extends Fragment {

	private WebView wview;
	private TextView wvtitle;	

	private String webcontent, title, subtitle;

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the body, title and subtitle all default to empty strings.
		webcontent = getArguments() != null ? getArguments().getString("webcontent") : "";
		title = getArguments() != null ? getArguments().getString("title") : "";
		subtitle = getArguments() != null ? getArguments().getString("subtitle") : "";

		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		setUserVisibleHint(true);
	}

	View rootView;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.leapinformation_fragment_small_webview, container, false);
		wvtitle = (TextView)rootView.findViewById(R.id.leapwebviewtitlesmal);
		
		// The title view is hidden, so only the HTML body is visible in this layout.
		wvtitle.setVisibility(View.GONE);

		wview = (WebView) rootView.findViewById(R.id.webView2);
		StringBuilder sb = new StringBuilder();

		sb.append("<HTML><HEAD>"
				+ "<LINK href=\"leapsabc.css\" type=\"text/css\" rel=\"stylesheet\"/>"
				+ "</HEAD>");
		sb.append("<body>");

		// The webcontent string is inserted as raw HTML between the body tags.
		sb.append(webcontent);

		sb.append("</body></HTML>");
		
		Log.d("webview","content:\n" + webcontent);
		Log.d("webview","all:\n" + sb.toString());

		// With the asset base URL, the relative leapsabc.css link resolves against the app's
		// assets folder.
		wview.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
		
		//Set webview background to transparent (0) if lower than jelly bean
		if(android.os.Build.VERSION.SDK_INT < 16) {
			wview.setBackgroundColor(0x00000000);
		} else {
			// Alpha 1 of 255 makes the background nearly but not fully transparent.
			wview.setBackgroundColor(Color.argb(1, 0, 0, 0) );
		}
		
			//Set zoom level appropriately for tablet
		initializeQuialifiers();
			setProperWebviewScale();

		return rootView;
	}


	/**
	 * Quialifiers that get the size of the screen(large, xlarge and mdpi)
	 */
	private boolean isLarge, isXlarge, isMdpi;

	/**
	 * Reads the three flags from boolean resources, so their values depend on the resource
	 * qualifiers matching the current device.
	 */
	private void initializeQuialifiers() {
		isLarge = getActivity().getResources().getBoolean(R.bool.isLarge);
		isXlarge = getActivity().getResources().getBoolean(R.bool.isXlarge);
		isMdpi = getActivity().getResources().getBoolean(R.bool.isMdpi);
		
	}
	
		/** set proper zoom level **/
		
	private void setProperWebviewScale () {
		
		String device = Build.MODEL+" ";
		
		Log.d("loginfoo", device+"isLarge: " + isLarge);
		Log.d("loginfoo", device+"isXlarge: " + isXlarge);
		Log.d("loginfoo", device+"isMdpi: "+ isMdpi);
		
		// Text zoom via setTextZoom exists only from API 14, so older platforms use the coarser
		// TextSize steps instead.
		if(isLarge && isMdpi) {
			
			if(Build.VERSION.SDK_INT >= 14) {
				wview.getSettings().setTextZoom(140);
			} else {
				wview.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
		}
		// This check runs after the large one, so if both isLarge and isXlarge are true the 170
		// zoom (or LARGEST) replaces the 140 setting.
		if(isXlarge && isMdpi) {
			
			if(Build.VERSION.SDK_INT >= 14) {
				wview.getSettings().setTextZoom(170);
			} else {
				wview.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
		}
	}
}
