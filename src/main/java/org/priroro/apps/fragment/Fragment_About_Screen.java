/*
 * Shows an about screen with the app version and four external links. When the view is built, the
 * installed package's versionName replaces the "[VERSION]" placeholder in a string resource. Each
 * link first sets the host activity's leave flag to true, then starts an ACTION_VIEW intent built
 * from a URL string resource. The Facebook and Twitter links try an app-specific URI first and
 * fall back to a web URI if starting it throws. onAttach must run before onCreateView, because it
 * stores the host activity cast to the leave-management interface.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.priroro.apps.R;
import org.priroro.apps.interfaces.MainActvityCommunicatorIntentBasedLeaveManagement;

public class Fragment_About_Screen extends Fragment {

    private ImageButton goFB, goTW, goYT;
    private TextView version_about;
    View v;
    Context context;
    TextView gottww;
    /**
     * Host activity as cast in onAttach. Its leave flag is cleared each time the view is built and
     * set to true before every outgoing link.
     */
    MainActvityCommunicatorIntentBasedLeaveManagement intentleaving;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
        // The host activity must implement the interface, otherwise this cast throws
        // ClassCastException during attach.
        this.intentleaving = (MainActvityCommunicatorIntentBasedLeaveManagement)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        intentleaving.setIntentleave(false);
        v = inflater.inflate(R.layout.fragment_about, container, false);


        version_about = (TextView) v.findViewById(R.id.version_about);
        String versiontext = getString(R.string.version);
        // Fallback text shown if the package lookup throws. The exception is swallowed so the
        // screen still renders.
        String version = "3.0";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
             version = pInfo.versionName;
        } catch        (Exception e){
                }
        // Example: a resource "Version [VERSION]" with versionName 3.2 becomes "Version 3.2".
        // Every occurrence of the placeholder is replaced.
        versiontext = versiontext.replace("[VERSION]", version);
        version_about.setText(versiontext);


        // Button Funktion
        goFB = (ImageButton) v.findViewById(
                R.id.gotofb_about);

        goFB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gotoFaceBook(v);
            }
        });

        goTW = (ImageButton) v.findViewById(
                R.id.gototw_about);

        goTW.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gotoTwitter(v);
            }
        });

        goYT = (ImageButton) v.findViewById(
                R.id.gotoyt_about);

        goYT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gotoYouTube(v);
            }
        });

        gottww = (TextView) v.findViewById(R.id.goto_twwcontact_about);

        gottww.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gotoTWWebsite(v);
            }
        });

        return v;
    }



    /**
     * Only calls through. No items are added or removed here, although onCreate turned
     * options-menu callbacks on.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                super.onCreateOptionsMenu(menu, inflater);

    }


    private void gotoYouTube(View view) {
        intentleaving.setIntentleave(true);
        startActivity(new Intent( "android.intent.action.VIEW", Uri.parse(getString(R.string.youtubeurl))));
    }

    private void gotoTWWebsite(View view){

        String url3 = getString(R.string.obtainbookurl);
        Intent i3 = new Intent(Intent.ACTION_VIEW);
        i3.setData(Uri.parse(url3));
        intentleaving.setIntentleave(true);
        startActivity(i3);

    }

    private void gotoFaceBook(View view) {


        intentleaving.setIntentleave(true);
        // The app-specific URI is tried first. If starting it throws, for instance because no
        // installed app handles it, the web page URI is opened instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fbpage_native)));
            startActivity(intent);
        } catch(Exception e) {
            String fb = getString(R.string.fbpage_web);
            Intent fbi = new Intent(Intent.ACTION_VIEW);
            fbi.setData(Uri.parse(fb));
            startActivity(fbi);
        }

    }

    private void gotoTwitter(View view){


        intentleaving.setIntentleave(true);
        try    {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_native)));
            // Started through the host activity rather than the fragment. The catch below falls
            // back to the web URI in the same way as for Facebook.
            getActivity().startActivity(intent);

        }catch(Exception e)
        {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_web))));
        }
    }


}
