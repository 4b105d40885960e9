/*
 * Shows one child's "today" screen. The child is fetched from the host activity by its list
 * position, which comes from the fragment arguments or the saved state. onCreateView fills a
 * header tinted in the child's colour with the picture, name, due date, countdown and leap or
 * fussy status, and loads a WebView with HTML text chosen by leap and leap phase, with gender and
 * name placeholders filled in by parseString. Four buttons swap that WebView to the summary,
 * abilities, signs or help text of the current leap, and the Today button rebuilds the today text.
 * The options menu adds a share item, and a pick of the Facebook app is routed to the host's
 * Facebook handler.
 */
package org.priroro.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;

import org.priroro.apps.interfaces.MainActivityCommunicatorFacebookHandler;
import org.priroro.apps.interfaces.MainActivityCommunicatorGetChildren;
import org.priroro.apps.interfaces.MainActvityCommunicatorIntentBasedLeaveManagement;
import org.priroro.apps.model.Child;

/**
 * The Fragment lifecycle sets the order: onAttach stores the three host interfaces, onCreate uses
 * one of them to load the child, and onCreateView builds the views the loader methods later rely
 * on. onRemoveFragment is the TabsAdapter.SaveStateBundle hook.
 */
public class Fragment_Child_Today_Screen extends Fragment implements TabsAdapter.SaveStateBundle{

    /**
     * Root view inflated in onCreateView. loadTodayWebView and startsmallLeapWebView find the
     * WebView again through it, so both need onCreateView to have run first.
     */
    View v;
    private int position; 		//position in list of children_list
    private Child child;
    private TextView today_due_date_value;
    private TextView today_countdown;
    private TextView today_countdown_value;
    private TextView today_status;
    private TextView today_status_value;
    private TextView childname,title;
    private ImageView edit,avatarFrame,child_statusicon,statusIcon;
    public Context context;
    private Button summary,abilities,signs,help,leapBack;
    private LinearLayout header;
    /**
     * Segment codes passed to startsmallLeapWebView, whose switch matches the literal values 1 to
     * 4, so these numbers and those cases must change together.
     */
    public static int SUMMARY    = 1;
    public static int ABILITIES  = 2;
    public static int SIGNS      = 3;
    public static int HELP       = 4;
    /**
     * Compared by the four button listeners against the localised section names, so pressing the
     * section already named here does nothing; when it is null, the header shows the today title.
     */
    private String screenTitle;
    /**
     * Taken from the "phase" argument in onCreate, with 0 turned into -1.
     */
    private int phase;
    private RelativeLayout delete;

    /**
     * Each of these three references is the host activity itself, cast in onAttach to a different
     * interface.
     */
    private MainActivityCommunicatorGetChildren mainActivityCommunicatorGetChildren;
    private MainActvityCommunicatorIntentBasedLeaveManagement intentsetter;
    private MainActivityCommunicatorFacebookHandler mfacebooksharer;

    private WebView wv_child_today;

    /**
     * Refreshed from boolean resources on every loadTodayWebView call. Until the first call they
     * are false, so setProperWebviewScale leaves the text zoom alone.
     */
    boolean isLarge = false;
    boolean isXlarge = false;
    boolean isMdpi = false;
    
    private String backTitle;
    /**
     * Share subject and body, filled in onCreateOptionsMenu and read by createShareIntent. The
     * Facebook branch of the share listener overwrites text with its own wording.
     */
    private String text,subject;
    private ImageView childimage;

    /**
     * Both values go into the arguments Bundle, so they survive re-creation of the fragment and
     * are read back in onCreate.
     */
    public static Fragment_Child_Today_Screen newInstance(int position,int phase) {
        Fragment_Child_Today_Screen myFragment = new Fragment_Child_Today_Screen();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("phase", phase);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * The host must implement all three interfaces, or the first failing cast throws
     * ClassCastException while the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=getActivity();
        mainActivityCommunicatorGetChildren=(MainActivityCommunicatorGetChildren) context;
        intentsetter=(MainActvityCommunicatorIntentBasedLeaveManagement) context;
        mfacebooksharer=(MainActivityCommunicatorFacebookHandler) context;
    }
    
    /**
     * The position is saved under the key "child", not "position"; onCreateView reads it back
     * under that key.
     */
    @Override
    public void onSaveInstanceState(Bundle saveBundle) {
        super.onSaveInstanceState(saveBundle);
        saveBundle.putInt("child", position);
    }
    
    /**
     * Reads position and phase from the arguments, then loads the child through the host interface
     * set in onAttach.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without arguments the fragment falls back to position 1.
        if (this.getArguments()!=null){
            this.position = getArguments().getInt("position");
        } else {
            this.position = 1;
        }

        setHasOptionsMenu(true);

        // getInt returns 0 for a missing key, so an absent phase and an explicit 0 both end up as
        // -1.
        if (this.getArguments().getInt("phase")!=0){
            this.phase=this.getArguments().getInt("phase");
        } else {
            this.phase=-1;
        }

        // If getChild throws, child stays null, and the null checks in onCreateView, the Today
        // listener and onCreateOptionsMenu then skip the child-dependent work. The uuid write
        // needs the host to be a NewMainActivity; commit writes the preference synchronously.
        try{
            child=mainActivityCommunicatorGetChildren.getChild(position);

            //upadte last_uuid:
            ((NewMainActivity)getActivity()).editor.putString("last_uuid", child.getID().toString());
            ((NewMainActivity)getActivity()).editor.commit();
        } catch (Exception e){
            // The toast appears only when the exception carries a message; an exception without
            // one is only logged as "unkown".
            if(e.getMessage()!=null){
                Toast.makeText(getActivity(), getResources().getString(R.string.dataloadingfailed),Toast.LENGTH_LONG).show();
                Log.d("error in loading child data on fragment_child_today", e.getMessage());
            } else {
                Log.d("error in loading child data on fragment_child_today", "unkown");
            }
        }

    }

    /**
     * Builds the six pronoun and relation words from isGirl and swaps each placeholder token for
     * its value in turn; for a boy, "[HESHECAPITAL] loves [HISHER] toy" becomes "He loves his
     * toy". [HISHER] is replaced before [HISHERCAPITAL] without breaking it, because the longer
     * token does not contain "[HISHER]" with its closing bracket. The caller must have a non-null
     * child.
     */
    private String parseString(String s){
        String gender,hisher,heshe,heshecapital,hishercapital,himher;
        if (child.isGirl()){
            gender="daughter";
            hisher="her";
            heshe="she";
            heshecapital="She";
            hishercapital="Her";
            himher="her";
        } else {
            gender="son";
            hisher="his";
            heshe="he";
            heshecapital="He";
            hishercapital="His";
            himher="him";
        }
        // [DAYSUNTIL] and [NUMBEROFDAYS] both get the countdown cast to int, which truncates: a
        // countdown of 3.7 becomes "3" here, while the countdown row in onCreateView rounds up and
        // shows "4".
        return s.replace("[GENDER]", gender).replace("[HIMHER]",himher).replace("[NAME]", child.getName()).replace("[HESHE]", heshe).replace("[HISHER]", hisher).replace("[HISHERCAPITAL]", hishercapital).replace("[HESHECAPITAL]", heshecapital).replace("[DAYSUNTIL]", Integer.toString((int) child.getCountdown())).replace("[NUMBEROFDAYS]", Integer.toString((int) child.getCountdown()));
    }

    /**
     * Rebuilds the whole screen each time the view is created; nearly everything below depends on
     * child being loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the host's intent-leave flag, which the share listener sets to true just before
        // handing off to another app.
        intentsetter.setIntentleave(false);

        // After re-creation, the position comes from onSaveInstanceState. The child is fetched
        // again only when position is at most the list size, and a failing fetch is only logged,
        // so the child from onCreate is kept.
        if (savedInstanceState!=null){
            this.position = savedInstanceState.getInt("child");
            if (this.position<=mainActivityCommunicatorGetChildren.getChildren().size()){
                try{
                    child=mainActivityCommunicatorGetChildren.getChild(position);
                } catch (Exception e){
                    Log.d("childtoday_error","there was no child on the position");
                }
            }
        }

        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        v=inflater.inflate(R.layout.fragment_child_today, container,false);

        //check for orientation
        Display display = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        try{
            display.getRotation();
        } catch(Exception e){
            display.getOrientation();
        }

        /* check for screensize a s a first step 
         * to fill the display completely */
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        title=(TextView) v.findViewById(R.id.today_subsubtile);

        // Starts visible with the label "Today". With a loaded child, the call to loadTodayWebView
        // further down hides it again; it only reappears after one of the section buttons is
        // pressed.
        leapBack=(Button) v.findViewById(R.id.leap_back);
        leapBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a loaded child there is no today text to go back to.
                if (child!=null) loadTodayWebView();
            }
        });
        leapBack.setVisibility(View.VISIBLE);
        leapBack.setText("Today");

        // A null screenTitle falls back to the localised today string.
        if (screenTitle ==null){
            title.setText(getActivity().getResources().getString(R.string.today));
        } else {
            title.setText(screenTitle);
        }


        //identify image path and set image
        childimage = (ImageView) v.findViewById(R.id.image_today_child_picture);

        // Reads the picture from the app's private file named by the child's image path. Any
        // exception here, including the one thrown when child is null, shows the launcher icon and
        // a short toast instead. If the bytes cannot be decoded, BitmapFactory returns null
        // without throwing, so the view is cleared and no toast appears.
        try{
            FileInputStream fis = getActivity().openFileInput(child.getImagePath());
            Bitmap childimagebitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            //Set datas
            childimage.setImageBitmap(childimagebitmap);

        } catch (Exception e){
            Log.d("error loading image=",e.toString());
            childimage.setImageResource(R.drawable.ic_launcher);
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.bitmaploadingfailed), Toast.LENGTH_SHORT).show();
            if (e.getMessage()!=null){
                Log.d("error in fcts loading image",e.getMessage());
            }
        }

        child_statusicon = (ImageView) v.findViewById(R.id.child_statusicon);

        // All header fields, the WebView and the buttons below are filled only for a loaded child,
        // so without one the layout defaults stay as inflated.
        if (child !=null){
            Log.d("Error in child_today_Screen", "There is no child");
            child_statusicon.setImageResource(child.getStatusicon());

            today_due_date_value = (TextView) v.findViewById(R.id.today_due_date_value);
            // The date pattern is a string resource, so each locale can format the due date its
            // own way.
            final SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getResources().getString(R.string.dateformat));

            today_due_date_value.setText(": ".concat(sdf.format(child.getDueDate())));

            // The countdown and status rows are filled only for leaps below 11. The countdown is
            // rounded up, so 3.2 days shows ": 4" and 0.5 days shows ": 1".
            if (child.getLeap()<11){
                today_countdown = (TextView) v.findViewById(R.id.today_countdown);
                today_countdown.setText(getString(R.string.childstatusviewcountdown));

                today_countdown_value = (TextView) v.findViewById(R.id.today_countdown_value);
                today_countdown_value.setText(": ".concat(Integer.toString((int) Math.ceil(child.getCountdown()))));

                today_status = (TextView) v.findViewById(R.id.today_status);
                today_status_value= (TextView) v.findViewById(R.id.today_status_value);

                // Leap 0 means the child is not yet born, and its status row has no number. For
                // leaps 1 to 10, a leapphase of 0 reads as before the leap and any other value as
                // during it; the leap number follows, as in ": 4".
                if (child.getLeap()==0){
                    today_status.setText(getResources().getString(R.string.status_before_leap_1_unborn));
                    today_status_value.setText(" ");
                } else if (child.getLeap()<11 && child.getLeap()>0) {
                    if (child.getLeapphase()==0){
                        today_status.setText(getResources().getString(R.string.status_before_leap));
                    } else {
                        today_status.setText(getResources().getString(R.string.status_during_leap));
                    }
                    today_status_value.setText(": ".concat(Integer.toString(child.getLeap())));
                }
            }

            childname = (TextView) v.findViewById(R.id.child_name);
            childname.setText(child.getName());


            wv_child_today = (WebView) v.findViewById(R.id.wv_child_today);
            // Clears any earlier page before loadTodayWebView below loads the today content.
            wv_child_today.loadUrl("about:blank");

            // At this point the screen-size flags can still be false, so this first call may not
            // change the zoom; loadTodayWebView calls it again after reading them.
            setProperWebviewScale();

            // Keeps the page background see-through over the layout. Below API 16 the colour is
            // fully transparent; from 16 on, Color.argb(1, 0, 0, 0) gives 0x01000000, black with
            // alpha 1 of 255.
            if (Build.VERSION.SDK_INT <16) {
                wv_child_today.setBackgroundColor(0x00000000);
            } else {
                wv_child_today.setBackgroundColor(Color.argb(1, 0, 0, 0));
            }

            //check if status before fussy or during fussy
            if (child.getDaysOld() >=187 && child.getDaysOld()<=200){
                today_status.setText(getString(R.string.status_before_fussy));
                today_status_value.setText(" ");
            }

            if (child.getDaysOld()>200 && child.getDaysOld()<=214){
                today_status.setText(getString(R.string.status_during_fussy));
                today_status_value.setText(" ");
            }

            // Loads the today text into the WebView and hides the Today button.
            loadTodayWebView();


            // The edit icon carries the list position as a String, so position 3 is tagged "3".
            edit=(ImageView) v.findViewById(R.id.editchild);
            edit.setTag(""+this.position);
            Log.d("editchild","tag set: "+edit.getTag().toString());

            // The four section buttons carry the current leap number as an Integer tag.
            summary=(Button) v.findViewById(R.id.summary);
            summary.setTag(child.getLeap());

            abilities=(Button) v.findViewById(R.id.abilities);
            abilities.setTag(child.getLeap());


            signs=(Button) v.findViewById(R.id.signs);
            signs.setTag(child.getLeap());

            help=(Button) v.findViewById(R.id.help);
            help.setTag(child.getLeap());

            // Each listener compares the section's localised name with screenTitle, so it only
            // reloads when that section is not already the one named there.
            summary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // only switch if summary is not already shown
                    if (!getString(R.string.summary).equals(screenTitle)){
                        gotoSummary(getString(R.string.summary));
                    }
                }
            });

            abilities.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // only switch if abilities is not already shown
                    if (!getString(R.string.abilities).equals(screenTitle)){
                        gotoAbilities(getString(R.string.abilities));
                    }
                }
            });

            signs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // only switch if signs is not already shown
                    if(!getString(R.string.signs).equals(screenTitle)){
                        gotoSings(getString(R.string.signs));
                    }
                }
            });


            help.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // only switch if help is not already shown
                    if(!getString(R.string.help).equals(screenTitle)){
                        gotoHelp(getString(R.string.help));
                    }
                }
            });

            statusIcon = (ImageView) v.findViewById(R.id.today_status_icon);

            // The delete area carries the child's ID object as its tag.
            delete=(RelativeLayout) v.findViewById(R.id.fragment_today_screen_delete);
            delete.setTag(child.getID());


            avatarFrame = (ImageView) v.findViewById(R.id.avatar_frame);
            header = (LinearLayout) v.findViewById(R.id.child_header);

            // The status drawable id is compared with the sunny and cloudy drawables; cloudy maps
            // to the stormy icon in the chosen colour, and any other id leaves the status icon as
            // inflated.
            int childStatus = child.getStatusicon();

            // Each known colour sets four matching resources: avatar frame, name colour, header
            // background and edit icon. An unknown colour gets the light-blue set like LIGHT_BLUE,
            // but hides the status icon instead of tinting it.
            switch(child.getColor()){

                case Child.PINK: avatarFrame.setImageResource(R.drawable.children_frame_pink);
                childname.setTextColor(getActivity().getResources().getColor(R.color.pink));
                header.setBackgroundResource(R.drawable.today_bg_pink);
                edit.setImageResource(R.drawable.ic_edit_pink);
                if(childStatus==R.drawable.sunnystatus) statusIcon.setImageResource(R.drawable.ic_status_sunny_pink);
                if(childStatus==R.drawable.cloudystatus) statusIcon.setImageResource(R.drawable.ic_status_stormy_pink);
                break;
                case Child.LIGHT_BLUE: avatarFrame.setImageResource(R.drawable.children_frame_lightblue);
                childname.setTextColor(getActivity().getResources().getColor(R.color.light_blue));
                header.setBackgroundResource(R.drawable.today_bg_lightblue);
                edit.setImageResource(R.drawable.ic_edit_lightblue);
                if(childStatus==R.drawable.sunnystatus) statusIcon.setImageResource(R.drawable.ic_status_sunny_lightblue);
                if(childStatus==R.drawable.cloudystatus) statusIcon.setImageResource(R.drawable.ic_status_stormy_lightblue);
                break;
                case Child.GREEN: avatarFrame.setImageResource(R.drawable.children_frame_green);
                childname.setTextColor(getActivity().getResources().getColor(R.color.green));
                header.setBackgroundResource(R.drawable.today_bg_green);
                edit.setImageResource(R.drawable.ic_edit_green);
                if(childStatus==R.drawable.sunnystatus) statusIcon.setImageResource(R.drawable.ic_status_sunny_green);
                if(childStatus==R.drawable.cloudystatus) statusIcon.setImageResource(R.drawable.ic_status_stormy_green);
                break;
                case Child.ORANGE: avatarFrame.setImageResource(R.drawable.children_frame_orange);
                childname.setTextColor(getActivity().getResources().getColor(R.color.orange));
                header.setBackgroundResource(R.drawable.today_bg_orange);
                edit.setImageResource(R.drawable.ic_edit_orange);
                if(childStatus==R.drawable.sunnystatus) statusIcon.setImageResource(R.drawable.ic_status_sunny_orange);
                if(childStatus==R.drawable.cloudystatus) statusIcon.setImageResource(R.drawable.ic_status_stormy_orange);
                break;
                case Child.DARK_BLUE: avatarFrame.setImageResource(R.drawable.children_frame_darkblue);
                childname.setTextColor(getActivity().getResources().getColor(R.color.darkblue));
                header.setBackgroundResource(R.drawable.today_bg_darkblue);
                edit.setImageResource(R.drawable.ic_edit_darkblue);
                if(childStatus==R.drawable.sunnystatus) statusIcon.setImageResource(R.drawable.ic_status_sunny_darkblue);
                if(childStatus==R.drawable.cloudystatus) statusIcon.setImageResource(R.drawable.ic_status_stormy_darkblue);
                break;
                default: avatarFrame.setImageResource(R.drawable.children_frame_lightblue);
                childname.setTextColor(getActivity().getResources().getColor(R.color.light_blue));
                header.setBackgroundResource(R.drawable.today_bg_lightblue);
                edit.setImageResource(R.drawable.ic_edit_lightblue);
                statusIcon.setVisibility(View.GONE);
            }
        }
        return v;
    }
    
    /**
     * Builds a complete HTML page from the today string for the child's leap and phase and loads
     * it into the WebView. It also hides the Today button and resets the header title. It needs a
     * non-null child and the view inflated in onCreateView.
     */
    private void loadTodayWebView(){
        leapBack.setVisibility(View.GONE);
        title.setText(getString(R.string.today));
        StringBuilder sb=new StringBuilder();
        String s="";
        // The stylesheet link is relative; it resolves against the base URL passed in
        // loadDataWithBaseURL, so styles.css is loaded from the app's assets folder.
        sb.append("<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
        // Phase 0 selects the "_0" text and any other phase the "_1" text; leap 0 has a single
        // text. A leap outside 0 to 11 matches no case and leaves s empty, so the body is empty.
        switch(child.getLeap()){
            case 0: s=getString(R.string.today_l0_0);
                        break;
            case 1:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l1_0);
                        } else {
                            s=getString(R.string.today_l1_1);
                        }
                        break;
            case 2:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l2_0);
                        } else {
                            s=getString(R.string.today_l2_1);	
                        }
            break;
            case 3:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l3_0);
                        } else {
                            s=getString(R.string.today_l3_1);
                        }
            break;
            case 4:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l4_0);
                        } else {
                            s=getString(R.string.today_l4_1);
                        }
            break;
            case 5: 
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l5_0);
                        } else {
                            s=getString(R.string.today_l5_1);
                        }
            break;
            case 6:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l6_0);
                        } else {
                            s=getString(R.string.today_l6_1);
                        }
            break;
            case 7: 
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l7_0);
                        } else {
                            s=getString(R.string.today_l7_1);
                        }
                        break;
            case 8:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l8_0);
                        } else {
                            s=getString(R.string.today_l8_1);
                        }
                        break;
            case 9:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l9_0);
                        } else {
                            s=getString(R.string.today_l9_1);
                        }
                        break;
            case 10:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l10_0);
                        } else {
                            s=getString(R.string.today_l10_1);
                        }
                        break;
            case 11:
                        if(child.getLeapphase()==0){
                            s=getString(R.string.today_l11_0);
                        } else {
                            s=getString(R.string.today_l11_1);
                        }
                        break;
        }
        
        // From day 201 to day 214 of age, the during-fussy text replaces whatever the leap switch
        // chose.
        if (child.getDaysOld()>200 && child.getDaysOld()<=214){
            s=getString(R.string.today_during_fussy);
        }

        // Placeholders are filled only after the final text is chosen, so the fussy text gets the
        // same substitution as the leap texts.
        s=parseString(s);


        sb.append(s);
        sb.append("</body></HTML>");

        // These flags must be read before setProperWebviewScale below, which decides the text zoom
        // from them.
        isLarge = getActivity().getResources().getBoolean(R.bool.isLarge);
        isXlarge = getActivity().getResources().getBoolean(R.bool.isXlarge);
        isMdpi = getActivity().getResources().getBoolean(R.bool.isMdpi);

        // The WebView is looked up again through v, so the loaded page always goes to the view of
        // the currently inflated layout.
        wv_child_today=null;
        wv_child_today=(WebView) v.findViewById(R.id.wv_child_today);
        // Height wraps the loaded page and width fills the parent; FILL_PARENT has the same value
        // as MATCH_PARENT.
        wv_child_today.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
        wv_child_today.getLayoutParams().width=ViewGroup.LayoutParams.FILL_PARENT;
        wv_child_today.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
        setProperWebviewScale();
        wv_child_today.getSettings().setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT <16) {
            wv_child_today.setBackgroundColor(0x00000000);
        } else {
            wv_child_today.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
    }

    /**
     * Enlarges WebView text only on mdpi screens that are also large or xlarge. The xlarge check
     * runs second, so when both flags are true it wins: 170 percent beats 140. setTextZoom exists
     * only from API 14, so older versions use the coarser TextSize steps LARGER and LARGEST. With
     * neither pair of flags, the zoom settings are left as they were.
     */
    private void setProperWebviewScale(){
        // The device model is prefixed to each log line so the flag values can be matched to
        // hardware.
        String msg = android.os.Build.MODEL+" ";
        Log.d("loginfoo",msg+"isLarge: "+isLarge);
        Log.d("loginfoo",msg+"isXlarge: "+isXlarge);
        Log.d("loginfoo",msg+"isMdpi: "+isMdpi);

        //enlarge the text on large or xlarge mdpi screens,
        //as the webview content itself is not resized:
        if (isLarge==true && isMdpi==true){
            if (Build.VERSION.SDK_INT>=14){
                wv_child_today.getSettings().setTextZoom(140);
            } else {
                wv_child_today.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
        }
        if (isXlarge==true && isMdpi==true){
            if (Build.VERSION.SDK_INT>=14){
                wv_child_today.getSettings().setTextZoom(170);
            } else {
                wv_child_today.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            }

        }
        wv_child_today.getSettings().setBuiltInZoomControls(false);
    }

    /**
     * Clears the host's exit, about and share items, then inflates the share menu. Removing
     * action_share first keeps a single share item when the menu is built again.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);
    	
    	menu.removeItem(R.id.exit);
    	menu.removeItem(R.id.about);
        menu.removeItem(R.id.action_share);
    		
    	// Without a loaded child there is nothing to share, so no share item is added.
    	if (child==null) return;

    	// subject and text must be set before the createShareIntent call below, which reads both
    	// fields at that moment.
    	subject=parseString(getString(R.string.share_text_standard_subject));
    	
    	// Below leap 11, leapphase 1 picks the "now" wording and every other phase the "not"
    	// wording; leap 11 and above get the beyond-leap-11 text. Each choice runs through
    	// parseString, like the subject above.
    	if (child.getLeap()<11){
            if (child.getLeapphase()==1){
                text=parseString(getString(R.string.share_text_standard_now));
            } else {
                text=parseString(getString(R.string.share_text_standard_not));
            }
        } else {
            text=parseString(getString(R.string.share_text_beyond_leap11));
        }
    	
        // Inflate menu resource file.
        inflater.inflate(R.menu.share_action_provider, menu);
        
        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch ShareActionProvider
        ShareActionProvider mShareActionProvider = 
        (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // The intent captures subject and text as they are now, so later changes to those fields
        // do not reach it.
        mShareActionProvider.setShareIntent(createShareIntent());
        mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
         
			// Runs when the user picks a share target, before that target starts.
			@Override
			public boolean onShareTargetSelected(ShareActionProvider arg0,
					Intent arg1) {
				
				 boolean needWorkaround = false;
				 
				 //release override for onResume method because we leave intent
				 intentsetter.setIntentleave(true);
				 
				 // Only the Facebook app, identified by its package name, and only when a handler
				 // exists, takes this branch; every other target receives the standard intent and
				 // the method returns false.
				 if("com.facebook.katana".equals(arg1.getComponent().getPackageName())&& mfacebooksharer!=null){
					 
					 //facebook --> own activity
					 text="";
					 // Picks Facebook wording by leap and leapphase, phase 0 meaning before the
					 // leap. For leap 6, age then overrides the choice: days 201 to 214 give the
					 // fussy text and days above 214 the post-fussy text.
					 switch(child.getLeap()){
					 case 0: text=getString(R.string.share_text_fb_1_0befDuedate);break;
					 case 1: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_1_0befLeap);} else{text=getString(R.string.share_text_fb_1_1);};break;
					 case 2: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_2_0);} else{text=getString(R.string.share_text_fb_2_1);};break;
					 case 3: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_3_0);} else{text=getString(R.string.share_text_fb_3_1);};break;
					 case 4: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_4_0);} else{text=getString(R.string.share_text_fb_4_1);};break;
					 case 5: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_5_0);} else{text=getString(R.string.share_text_fb_5_1);};break;
					 case 6: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_6_0);} else{text=getString(R.string.share_text_fb_6_1);};
					 if(child.getDaysOld()>200 && child.getDaysOld()<=214){
						 text=getString(R.string.share_text_fuzzy);
					 } else if(child.getDaysOld()>214){
						 text=getString(R.string.share_text_postfuzzy);
					 }
					 break;
					 case 7: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_7_0);} else{text=getString(R.string.share_text_fb_7_1);};break;
					 case 8: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_8_0);} else{text=getString(R.string.share_text_fb_8_1);};break;
					 case 9: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_9_0);} else{text=getString(R.string.share_text_fb_9_1);};break;
					 case 10: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_10_0);} else{text=getString(R.string.share_text_fb_10_1);};break;
					 case 11: if(child.getLeapphase()==0){text=getString(R.string.share_text_fb_11_0);} else{text=getString(R.string.share_text_fb_11_1);};break;
					
					 // A leap outside 0 to 11 falls back to the standard now or not wording,
					 // already parsed here and parsed once more below.
					 default: if (child.getLeapphase()==1){
						 text=parseString(getString(R.string.share_text_standard_now));
						 } else {
						 text=parseString(getString(R.string.share_text_standard_not));
						 }
					 	break;
					 }
					 
					 // Fills gender and name placeholders in the Facebook wording, then hands
					 // subject and text to the host's Facebook handler.
					 text=parseString(text);
					 mfacebooksharer.shareStatus(subject, text);
					 
				 } else {
					 // needWorkaround is only ever false, so every non-Facebook target returns
					 // false.
					 return needWorkaround;
				 }
				 
				 return true;
			}
			  
         });
    }
    	
    /**
     * Builds a plain-text ACTION_SEND intent from the subject and text fields as they stand at the
     * call; callers must set both fields first.
     */
    private Intent createShareIntent() {
        
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }


    /**
     * Returns the original arguments, so the position restored from saved state in onCreateView
     * is not included.
     */
    @Override
    public Bundle onRemoveFragment(Bundle saveBundle) {
        return getArguments();
    }

    /**
     * Loads the summary of the child's current leap, then shows the section name in the header and
     * reveals the Today button for the way back.
     */
    public void gotoSummary(String title){
        this.startsmallLeapWebView(child.getLeap(), SUMMARY,false);
        this.title.setText(title);
        this.leapBack.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same flow as gotoSummary, for the abilities section.
     */
    public void gotoAbilities(String title){
        this.startsmallLeapWebView(child.getLeap(), ABILITIES,false);
        this.title.setText(title);
        this.leapBack.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same flow as gotoSummary, for the signs section.
     */
    public void gotoSings(String title){
        this.startsmallLeapWebView(child.getLeap(), SIGNS,false);
        this.title.setText(title);
        this.leapBack.setVisibility(View.VISIBLE);
    }
    
    /**
     * Same flow as gotoSummary, for the help section.
     */
    public void gotoHelp(String title){
        this.startsmallLeapWebView(child.getLeap(), HELP,false);
        this.title.setText(title);
        this.leapBack.setVisibility(View.VISIBLE);
    }
    
    /**
     * Picks the title, subtitle and HTML content for one section of one leap into a Bundle, then
     * loads only the content into the WebView. Leap 0 falls through to the leap 1 texts. Leap 11
     * shows a short toast and returns before the WebView is touched.
     */
    private void startsmallLeapWebView(int leap, int segment,boolean getup){
        Bundle data = new Bundle();
        switch(segment){
            case 1: data.putString("title",getActivity().getString(R.string.summary));
                    switch(leap){
                        case 0:
                        case 1: data.putString("subtitle",getActivity().getString(R.string.leap1_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap1_summary));break;
                        case 2: data.putString("subtitle",getActivity().getString(R.string.leap2_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap2_summary));break;
                        case 3: data.putString("subtitle",getActivity().getString(R.string.leap3_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap3_summary));break;
                        case 4: data.putString("subtitle",getActivity().getString(R.string.leap4_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap4_summary));break;
                        case 5: data.putString("subtitle",getActivity().getString(R.string.leap5_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap5_summary));break;
                        case 6: data.putString("subtitle",getActivity().getString(R.string.leap6_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap6_summary));break;
                        case 7: data.putString("subtitle",getActivity().getString(R.string.leap7_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap7_summary));break;
                        case 8: data.putString("subtitle",getActivity().getString(R.string.leap8_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap8_summary));break;
                        case 9: data.putString("subtitle",getActivity().getString(R.string.leap9_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap9_summary));break;
                        case 10: data.putString("subtitle",getActivity().getString(R.string.leap10_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap10_summary));break;
                        case 11: Toast.makeText(getActivity(), getActivity().getString(R.string.summary_leap11), Toast.LENGTH_SHORT).show();
                                return;
                    }
                    break;
            case 2: data.putString("title",getActivity().getString(R.string.abilities));
                    switch(leap){
                        case 0:
                        case 1: data.putString("subtitle",getActivity().getString(R.string.leap1_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap1_abilities));break;
                        case 2: data.putString("subtitle",getActivity().getString(R.string.leap2_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap2_abilities));break;
                        case 3: data.putString("subtitle",getActivity().getString(R.string.leap3_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap3_abilities));break;
                        case 4: data.putString("subtitle",getActivity().getString(R.string.leap4_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap4_abilities));break;
                        case 5: data.putString("subtitle",getActivity().getString(R.string.leap5_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap5_abilities));break;
                        case 6: data.putString("subtitle",getActivity().getString(R.string.leap6_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap6_abilities));break;
                        case 7: data.putString("subtitle",getActivity().getString(R.string.leap7_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap7_abilities));break;
                        case 8: data.putString("subtitle",getActivity().getString(R.string.leap8_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap8_abilities));break;
                        case 9: data.putString("subtitle",getActivity().getString(R.string.leap9_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap9_abilities));break;
                        case 10: data.putString("subtitle",getActivity().getString(R.string.leap10_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap10_abilities));break;
                        case 11: Toast.makeText(getActivity(), getActivity().getString(R.string.abilities_leap11), Toast.LENGTH_SHORT).show();
                                return;
                    }
                    break;
            case 3: data.putString("title",getActivity().getString(R.string.signs));
                    switch(leap){
                        case 0:
                        case 1: data.putString("subtitle",getActivity().getString(R.string.leap1_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap1_signs));break;
                        case 2: data.putString("subtitle",getActivity().getString(R.string.leap2_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap2_signs));break;
                        case 3: data.putString("subtitle",getActivity().getString(R.string.leap3_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap3_signs));break;
                        case 4: data.putString("subtitle",getActivity().getString(R.string.leap4_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap4_signs));break;
                        case 5: data.putString("subtitle",getActivity().getString(R.string.leap5_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap5_signs));break;
                        case 6: data.putString("subtitle",getActivity().getString(R.string.leap6_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap6_signs));break;
                        case 7: data.putString("subtitle",getActivity().getString(R.string.leap7_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap7_signs));break;
                        case 8: data.putString("subtitle",getActivity().getString(R.string.leap8_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap8_signs));break;
                        case 9: data.putString("subtitle",getActivity().getString(R.string.leap9_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap9_signs));break;
                        case 10: data.putString("subtitle",getActivity().getString(R.string.leap10_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap10_signs));break;
                        case 11: Toast.makeText(getActivity(), getActivity().getString(R.string.signs_leap11), Toast.LENGTH_SHORT).show();
                                return;
                     }
                     break;
            case 4: data.putString("title",getActivity().getString(R.string.help));
                    switch(leap){
                        case 0:
                        case 1: data.putString("subtitle",getActivity().getString(R.string.leap1_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap1_help));break;
                        case 2: data.putString("subtitle",getActivity().getString(R.string.leap2_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap2_help));break;
                        case 3: data.putString("subtitle",getActivity().getString(R.string.leap3_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap3_help));break;
                        case 4: data.putString("subtitle",getActivity().getString(R.string.leap4_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap4_help));break;
                        case 5: data.putString("subtitle",getActivity().getString(R.string.leap5_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap5_help));break;
                        case 6: data.putString("subtitle",getActivity().getString(R.string.leap6_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap6_help));break;
                        case 7: data.putString("subtitle",getActivity().getString(R.string.leap7_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap7_help));break;
                        case 8: data.putString("subtitle",getActivity().getString(R.string.leap8_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap8_help));break;
                        case 9: data.putString("subtitle",getActivity().getString(R.string.leap9_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap9_help));break;
                        case 10: data.putString("subtitle",getActivity().getString(R.string.leap10_title));
                                data.putString("webcontent",getActivity().getString(R.string.leap10_help));break;
                        case 11: Toast.makeText(getActivity(), getActivity().getString(R.string.help_leap11), Toast.LENGTH_SHORT).show();
                                 return;
                    }
                    break;
        }

        // With a segment outside 1 to 4 or a leap outside 0 to 11, no content was stored, and
        // string concatenation puts the word null into the page body.
        String content = data.getString("webcontent");
        wv_child_today=null;
        wv_child_today=(WebView) v.findViewById(R.id.wv_child_today);
        wv_child_today.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
        wv_child_today.getLayoutParams().width=ViewGroup.LayoutParams.FILL_PARENT;
        // Uses the same page wrapper and asset base URL as loadTodayWebView, but the section text
        // is loaded as it is, without parseString.
        wv_child_today.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"+content+"</body></HTML>", "text/html", "utf-8", null);
        // Reuses the screen-size flags from the last loadTodayWebView call.
        setProperWebviewScale();
        // Same transparent background choice as in onCreateView, depending on API level.
        if (Build.VERSION.SDK_INT <16) {
            wv_child_today.setBackgroundColor(0x00000000);
        } else {
            wv_child_today.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
    }

}
