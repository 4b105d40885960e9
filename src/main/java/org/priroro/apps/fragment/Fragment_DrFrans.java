/*
 * Shows a bundled HTML page from the app's assets in a WebView with a transparent or nearly
 * transparent background. It enlarges the text on large and extra-large medium-density screens.
 * onCreateView loads the page, then reads three boolean resources describing the screen before
 * choosing the text scale, so the flags must be set before setProperWebviewScale runs.
 */
package org.priroro.apps.fragment;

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

import org.priroro.apps.R;

public class Fragment_DrFrans extends Fragment {

	private WebView webView;

	private Button btnChange;
	private int size;

	boolean isLarge = false;
	boolean isXlarge = false;
	boolean isMdpi = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_drfrans, container, false);

		webView = (WebView) v.findViewById(R.id.drfrans_webview);
		webView.loadUrl("file:///android_asset/about_frans.html");
		
		
		if(Build.VERSION.SDK_INT < 16){
			// API levels below 16 get a fully transparent background; newer ones get black with an
			// alpha of 1 out of 255, which is nearly transparent.
			webView.setBackgroundColor(0);
		}else{
			webView.setBackgroundColor(Color.argb(1,0,0,0));
		}
		initializeQuialifiers();
		setProperWebviewScale();

		return v;
	}

	private void initializeQuialifiers() {
		// The flags come from boolean resources, which can take different values per resource
		// configuration.
		isLarge  =  getActivity().getResources().getBoolean(R.bool.isLarge); 
		isXlarge = getActivity().getResources().getBoolean(R.bool.isXlarge);
		isMdpi = getActivity().getResources().getBoolean(R.bool.isMdpi);
	}

	private void setProperWebviewScale() {
		String device = android.os.Build.MODEL + " ";
		Log.d("loginfoo",device +"isLarge: " + isLarge);
		Log.d("loginfoo",device +"isXlarge: " + isXlarge);
		Log.d("loginfoo",device +"isMdpi: " + isMdpi);
		// Both checks run independently, and screens matching neither keep the default text size.
		// setTextZoom takes a percentage, so 140 means 140% of normal size. Before API 14 the
		// coarser TextSize steps are used instead.
		if(isLarge == true && isMdpi == true){
			if(Build.VERSION.SDK_INT >= 14){
				webView.getSettings().setTextZoom(140); //onder v14 werkt de zoom text size niet meer!
			}else{
				//large size...
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
		}
		if(isXlarge == true && isMdpi == true){
			if(Build.VERSION.SDK_INT >= 14){
				webView.getSettings().setTextZoom(170); //onder v14 werkt de zoom text size niet meer!
			}else{
				//large size...
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			}
		}
	}
}
