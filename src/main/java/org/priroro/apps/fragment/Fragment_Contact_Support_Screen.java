/*
 * Shows support and social-media contact buttons, each of which hands off to another app through
 * an intent. Before every hand-off it calls setIntentleave(true) on the host activity, through the
 * interface bound in onAttach. onCreateView resets the flag to false, so returning to this screen
 * starts from the not-leaving state. The support mail is built from a string template whose
 * bracketed placeholders are replaced with app, system, device and screen details before the send
 * chooser opens.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.priroro.apps.R;
import org.priroro.apps.interfaces.MainActvityCommunicatorIntentBasedLeaveManagement;

public class Fragment_Contact_Support_Screen extends Fragment {

	private ImageButton gowebsite, goemail, goFB, goYT, goTW;	//contact buttons
	private TextView gottww;
	//context
	Context context;
	MainActvityCommunicatorIntentBasedLeaveManagement intentsetter;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		//set up context for future use
		context = getActivity();
		// The host activity must implement MainActvityCommunicatorIntentBasedLeaveManagement;
		// otherwise this cast throws on attach, and every button handler depends on it.
		intentsetter = (MainActvityCommunicatorIntentBasedLeaveManagement) context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//notice if the user leaves the app (intent)
		intentsetter.setIntentleave(false);
		
		View v = inflater.inflate(R.layout.fragment_contact_support, container,false);
		
		gowebsite = (ImageButton)v.findViewById(R.id.gotoweb);
		gowebsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoDTContactPage(v);
			}
		});
		
		goemail = (ImageButton)v.findViewById(R.id.gotomail);
		goemail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmailDomus(v);
			}
		});
		
		goFB = (ImageButton)v.findViewById(R.id.gotofb);
		goFB.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoFaceBook(v);
			}
		});
		
		goTW = (ImageButton)v.findViewById(R.id.gototw);
		goTW.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoTwitter(v);
			}
		});
		
		goYT = (ImageButton)v.findViewById(R.id.gotoyt);
		goYT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoYouTube(v);
			}
		});
		
		gottww = (TextView)v.findViewById(R.id.goto_twwcontact);
		gottww.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoTWWebsite(v);
			}
		});
		
		return v;
	}
	
	private void sendEmailDomus(View view) {
		// "3.0" is kept only when the package lookup fails; otherwise the installed versionName
		// replaces it.
		String version = "3.0";
		try {
		    PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		    version = pInfo.versionName;
		}catch(Exception e){}

		String mailadres = getString(R.string.mailadres);
		String subject = getString(R.string.subject_supportmail);
		String mailtext = getString(R.string.text_supportmail).replace("[VERSION]", version);
		
		// Each device value is read in its own try block with a single space as the fallback, so
		// one failed read still lets the other placeholders be filled.
		String newchar = " ";
		try{
			newchar = android.os.Build.VERSION.RELEASE;
		}catch(Exception e){};
		mailtext = mailtext.replace("[ANDROIDVERSION]",  newchar );
		
		newchar = " ";
		try{
				// Produces the kernel version followed by the build's incremental number in
				// parentheses.
				newchar = System.getProperty("os.version")+"("+android.os.Build.VERSION.INCREMENTAL+")";
		}catch(Exception e){};
		mailtext = mailtext.replace("[SPECIFICANDROIDVERSION]", newchar);

		newchar = " ";
		try { 
			newchar = android.os.Build.DEVICE;
		}catch(Exception e){};
		mailtext = mailtext.replace("[DEVICE]", newchar);
		
		newchar = " ";
		try {
				newchar = android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
		}catch(Exception e){};
		mailtext = mailtext.replace("[MODELPRODUCT]", newchar);
		
		//screen size and density
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width and height are in pixels from the default display; density is the display scale
		// factor, for example 2.0 on a 320 dpi screen.
		mailtext = mailtext.replace("[WIDTH]", Integer.toString(metrics.widthPixels));
		mailtext = mailtext.replace("[HEIGHT]", Integer.toString(metrics.heightPixels) );
		mailtext = mailtext.replace("[DENSITY]", Float.toString(this.getResources().getDisplayMetrics().density));
		
		intentsetter.setIntentleave(true);
		//prepare the intent
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type steers the chooser toward apps that handle email messages.
		i.setType("message/rfc822");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ mailadres });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject );
		i.putExtra(android.content.Intent.EXTRA_TEXT   , mailtext );
		
		try {
				startActivity(Intent.createChooser(i, getResources().getString(R.string.sendmail)));
		} catch ( android.content.ActivityNotFoundException ex ) {
				  Toast.makeText(getActivity(), getResources().getString(R.string.nomailclients), Toast.LENGTH_SHORT).show();
				  // The flag goes back to false when no activity can take the mail, because the
				  // user stays in the app.
				  intentsetter.setIntentleave(false);
		}
		
	}
	
	private void gotoDTContactPage(View view) {
		//notify that you will leave the app, open URL, expect selection etc
		
		intentsetter.setIntentleave(true);
		// The URL from the string resource is opened with ACTION_VIEW, which leaves the choice of
		// browser to the system.
		String url =  getString(R.string.domuscontactpage); 
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	private void gotoYouTube(View view) {
		//notify that you will leave the app, open URL, expect selection etc
		intentsetter.setIntentleave(true);
		startActivity(new Intent(Intent.ACTION_VIEW, 
		         Uri.parse(getString(R.string.youtubeurl))));
	}
	
	private void gotoTWWebsite(View view) {
		//notify that you will leave the app, open URL, expect selection etc
		intentsetter.setIntentleave(true);
		String url3 =  getString(R.string.obtainbookurl); 
		Intent i3 = new Intent(Intent.ACTION_VIEW);
		i3.setData(Uri.parse(url3));
		startActivity(i3);
	}
	
	private void gotoFaceBook(View view){
		intentsetter.setIntentleave(true);
		// The native app URI is tried first; if starting it throws, for instance when no installed
		// app handles that scheme, the web page URL is opened instead.
		try{
			String fbii = getString(R.string.fbpage_native);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(fbii));
			startActivity(intent);
		}catch(Exception e){
			String fb =  getString(R.string.fbpage_web); 
			Intent fbi = new Intent(Intent.ACTION_VIEW);
			fbi.setData(Uri.parse(fb));
			startActivity(fbi);
		}
	}
	
	private void gotoTwitter(View view){
		intentsetter.setIntentleave(true);
		// Same fallback as for Facebook: the native URI first, then the web URL on any exception.
		try{
			String tw=  getString(R.string.twitter_native);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(tw));
			startActivity(intent);
		}catch(Exception e){
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse(getString(R.string.twitter_web))));
		}
	}
}
