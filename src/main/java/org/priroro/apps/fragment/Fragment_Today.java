/*
 * Builds the "today" screen for one child chosen by list position: a coloured header with name,
 * avatar, due date, leap status and day countdown, and a web view of leap-specific HTML text. The
 * child is looked up once in onCreateView from the shared NewMainActivity.children collection,
 * using the position stored by newInstance. The web view first shows the day's status text built
 * by loadTodayWebView, whose placeholders parseString fills. Each of the four buttons replaces
 * that with the summary, abilities, signs or help text for the child's current leap, chosen in
 * startsmallLeapWebView.
 */
package org.priroro.apps.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.model.Child;

/**
 * Everything other than the layout lookup depends on the child field, so the button handlers, goto
 * methods and web view helpers run only when a child was found for the given position.
 */
public class Fragment_Today extends Fragment {

    /**
     * The view references are filled in onCreateView and stay valid only while that inflated view
     * exists.
     */
    private LinearLayout mFragment_today_screen_header;
    private ImageView mFragment_today_screen_avatar;
    private ImageView mFragment_today_screen_avatar_frame, mFragment_today_screen_edit, mFragment_today_screen_delete;
    private Button mFragment_today_screen_btn_summary, mFragment_today_screen_btn_abilities, mFragment_today_screen_btn_signs, mFragment_today_screen_btn_help;
    private WebView mFragment_today_screen_webview;
    private TextView mFragment_today_screen_current_leap_lbl, mFragment_today_screen_title, mFragment_today_screen_name, mFragment_today_screen_current_leap_txt, mFragment_today_screen_current_days_till_charge_txt, mFragment_today_screen_due_date_txt;
    /**
     * Set in onCreateView from the position argument. It stays null when the argument is missing
     * or -1, and every method below it dereferences it without checking.
     */
    private Child child;

    /**
     * Stores the position in the arguments bundle rather than a field, so the value is still there
     * when the framework recreates the fragment and reads it back in onCreateView.
     */
    public static Fragment_Today newInstance(int position) {
        Fragment_Today f = new Fragment_Today();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_today_screen, container, false);

        mFragment_today_screen_title = (TextView) v.findViewById(R.id.fragment_today_screen_title);
        mFragment_today_screen_header = (LinearLayout) v.findViewById(R.id.fragment_today_screen_header);
        mFragment_today_screen_name = (TextView) v.findViewById(R.id.fragment_today_screen_name);
        mFragment_today_screen_delete = (ImageView) v.findViewById(R.id.fragment_today_screen_delete);
        // The avatar view in the layout is a CircleImageView, but it is kept through the plain
        // ImageView field because only ImageView methods are called on it.
        mFragment_today_screen_avatar = (CircleImageView) v.findViewById(R.id.fragment_today_screen_avatar);
        mFragment_today_screen_avatar_frame = (ImageView) v.findViewById(R.id.fragment_today_screen_avatar_frame);
        mFragment_today_screen_edit = (ImageView) v.findViewById(R.id.fragment_today_screen_edit);
        mFragment_today_screen_current_leap_txt = (TextView) v.findViewById(R.id.fragment_today_screen_current_leap_txt);
        mFragment_today_screen_current_days_till_charge_txt = (TextView) v.findViewById(R.id.fragment_today_screen_current_days_till_charge_txt);
        mFragment_today_screen_due_date_txt = (TextView) v.findViewById(R.id.fragment_today_screen_due_date_txt);
        mFragment_today_screen_btn_summary = (Button) v.findViewById(R.id.fragment_today_screen_btn_summary);
        mFragment_today_screen_btn_abilities = (Button) v.findViewById(R.id.fragment_today_screen_btn_abilities);
        mFragment_today_screen_btn_signs = (Button) v.findViewById(R.id.fragment_today_screen_btn_signs);
        mFragment_today_screen_btn_help = (Button) v.findViewById(R.id.fragment_today_screen_btn_help);
        mFragment_today_screen_webview = (WebView) v.findViewById(R.id.fragment_today_screen_webview);
        mFragment_today_screen_current_leap_lbl = (TextView) v.findViewById(R.id.fragment_today_screen_current_leap_lbl);

        // The -1 default separates a missing "position" key from a real index. With no arguments,
        // or no key, child stays null and the screen keeps only the inflated layout content. A
        // valid position is passed to getChild on the static children collection.
        if(getArguments()!=null) if(getArguments().getInt("position",-1) != -1) child = NewMainActivity.children.getChild(getArguments().getInt("position"));

        // All setup below needs a child. Without one, no click listeners are attached, so the four
        // buttons do nothing.
        if(child != null){
            mFragment_today_screen_name.setText(child.getName());
            // Loads the day's status text first, so the web view shows something before any button
            // is pressed.
            loadTodayWebView();

            // Each of the four handlers first loads about:blank and scrolls to the top, which
            // clears the previous page and its scroll offset. It then asks for one segment (1
            // summary, 2 abilities, 3 signs, 4 help) of the current leap.
            mFragment_today_screen_btn_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFragment_today_screen_webview.loadUrl("about:blank");
                    mFragment_today_screen_webview.scrollTo(0, 0);
                    gotoSummary();
                }
            });
            mFragment_today_screen_btn_abilities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFragment_today_screen_webview.loadUrl("about:blank");
                    mFragment_today_screen_webview.scrollTo(0, 0);
                    gotoAbilities();
                }
            });
            mFragment_today_screen_btn_signs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFragment_today_screen_webview.loadUrl("about:blank");
                    mFragment_today_screen_webview.scrollTo(0, 0);
                    gotoSings();
                }
            });
            mFragment_today_screen_btn_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFragment_today_screen_webview.loadUrl("about:blank");
                    mFragment_today_screen_webview.scrollTo(0, 0);
                    gotoHelp();
                }
            });

            // The child's colour constant sets four matching resources together: avatar frame,
            // name text colour, header background and edit icon. A new colour needs all four
            // resources and a new case here.
            switch(child.getColor()){
                case (Child.PINK):
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_pink);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.pink));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_pink);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_pink);
                    break;
                case (Child.LIGHT_BLUE):
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_lightblue);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.light_blue));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_lightblue);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_lightblue);
                    break;
                case (Child.GREEN):
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_green);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.green));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_green);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_green);
                    break;
                case (Child.ORANGE):
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_orange);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.orange));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_orange);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_orange);
                    break;
                case (Child.DARK_BLUE):
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_darkblue);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.darkblue));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_darkblue);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_darkblue);
                    break;
                // Any colour value not listed gets the same light-blue set as LIGHT_BLUE.
                default:
                    mFragment_today_screen_avatar_frame.setImageResource(R.drawable.children_frame_lightblue);
                    mFragment_today_screen_name.setTextColor(getActivity().getResources().getColor(R.color.light_blue));
                    mFragment_today_screen_header.setBackgroundResource(R.drawable.today_bg_lightblue);
                    mFragment_today_screen_edit.setImageResource(R.drawable.ic_edit_lightblue);
                    break;
            }
            // The avatar is read from the app's private file storage under the child's image path.
            // Any exception, for example a missing file, falls back to the launcher icon.
            try {
                FileInputStream fis = getActivity().openFileInput(child.getImagePath());
                mFragment_today_screen_avatar.setImageBitmap(BitmapFactory.decodeStream(fis));
                fis.close();
            }catch(Exception ex){
                mFragment_today_screen_avatar.setImageResource(R.drawable.ic_launcher);
            }
            // The date pattern comes from a string resource, so it can differ per locale. The due
            // date is shown with a ": " prefix to follow its label.
            SimpleDateFormat sdf = new SimpleDateFormat(getActivity().getResources().getString(R.string.dateformat));
            mFragment_today_screen_due_date_txt.setText(": ".concat(sdf.format(child.getDueDate())));
            // Leap 0 shows the unborn label with a blank value. Leaps 1 to 10 show a before-leap
            // or during-leap label, picked by whether leapphase is 0, followed by the leap number.
            // For any other leap value, such as 11, both views keep what the layout inflated with.
            if(child.getLeap() == 0) {
                mFragment_today_screen_current_leap_lbl.setText(getResources().getString(R.string.status_before_leap_1_unborn));
                mFragment_today_screen_current_leap_txt.setText(" ");
                    }else {
                // For example, leap 4 with leapphase 1 shows the during-leap label and ": 4".
                if(child.getLeap()<11 && child.getLeap()>0){
                    if (child.getLeapphase() == 0) mFragment_today_screen_current_leap_lbl.setText(getResources().getString(R.string.status_before_leap));
                    else mFragment_today_screen_current_leap_lbl.setText(getResources().getString(R.string.status_during_leap));
                    mFragment_today_screen_current_leap_txt.setText(": ".concat(Integer.toString(child.getLeap())));
                }

            }

            //We need to cast the double so we just dont get decimals
            mFragment_today_screen_current_days_till_charge_txt.setText(": ".concat(Integer.toString((int) Math.ceil(child.getCountdown()))));
        }

        return v;
    }

    /**
     * gotoSummary, gotoAbilities, gotoSings and gotoHelp each pass a fixed segment number (1 to 4)
     * and the child's current leap. They need child to be non-null.
     */
    public void gotoSummary() {
        startsmallLeapWebView( child.getLeap(), 1, false);
    }

    public void gotoAbilities() {
        startsmallLeapWebView( child.getLeap(), 2, false);
    }

    public void gotoSings() {
        startsmallLeapWebView( child.getLeap(), 3, false);
    }

    public void gotoHelp() {
        startsmallLeapWebView( child.getLeap(), 4, false);
    }

    /**
     * segment == 1 -> summary
     * segment == 2 -> abilities
     * segment == 3 -> signs
     * segment == 4 -> help
     */
    private void startsmallLeapWebView(int leap, int segment, boolean getup) {

        // The bundle is only a local holder for title, subtitle and web content; only "webcontent"
        // is read back at the end. title and subtitle are set but not displayed here.
        Bundle b = new Bundle();

        // The outer switch picks the text kind (segment) and the inner one picks the leap. The
        // four inner switches follow the same shape, so a change to the leap range has to be made
        // in all four.
        switch (segment) {
            case 1:
                b.putString("title", getActivity().getString(R.string.summary));
                switch (leap) {
                    // Leap 0 (before the first leap) reuses the leap 1 title and text.
                    case (0):
                    case (1):
                        b.putString("subtitle", getActivity().getString(R.string.leap1_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap1_summary));
                        break;
                    case (2):
                        b.putString("subtitle", getActivity().getString(R.string.leap2_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap2_summary));
                        break;
                    case (3):
                        b.putString("subtitle", getActivity().getString(R.string.leap3_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap3_summary));
                        break;
                    case (4):
                        b.putString("subtitle", getActivity().getString(R.string.leap4_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap4_summary));
                        break;
                    case (5):
                        b.putString("subtitle", getActivity().getString(R.string.leap5_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap5_summary));
                        break;
                    case (6):
                        b.putString("subtitle", getActivity().getString(R.string.leap6_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap6_summary));
                        break;
                    case (7):
                        b.putString("subtitle", getActivity().getString(R.string.leap7_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap7_summary));
                        break;
                    case (8):
                        b.putString("subtitle", getActivity().getString(R.string.leap8_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap8_summary));
                        break;
                    case (9):
                        b.putString("subtitle", getActivity().getString(R.string.leap9_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap9_summary));
                        break;
                    case (10):
                        b.putString("subtitle", getActivity().getString(R.string.leap10_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap10_summary));
                        break;
                    // Leap 11 has no page. A short toast is shown instead and the method returns
                    // before the web view is loaded. The web view keeps the blank page the click
                    // handler loaded.
                    case (11):
                        Toast.makeText(getActivity(), getActivity().getString(R.string.summary_leap11), Toast.LENGTH_SHORT).show();
                        return;
                    // Leap values outside 0 to 11 leave "webcontent" unset.
                    default:
                        break;
                }
                ;
                break;

            case 2:


                b.putString("title", getActivity().getString(R.string.abilities));
                switch (leap) {
                    case (0):
                    case (1):
                        b.putString("subtitle", getActivity().getString(R.string.leap1_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap1_abilities));
                        break;
                    case (2):
                        b.putString("subtitle", getActivity().getString(R.string.leap2_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap2_abilities));
                        break;
                    case (3):
                        b.putString("subtitle", getActivity().getString(R.string.leap3_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap3_abilities));
                        break;
                    case (4):
                        b.putString("subtitle", getActivity().getString(R.string.leap4_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap4_abilities));
                        break;
                    case (5):
                        b.putString("subtitle", getActivity().getString(R.string.leap5_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap5_abilities));
                        break;
                    case (6):
                        b.putString("subtitle", getActivity().getString(R.string.leap6_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap6_abilities));
                        break;
                    case (7):
                        b.putString("subtitle", getActivity().getString(R.string.leap7_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap7_abilities));
                        break;
                    case (8):
                        b.putString("subtitle", getActivity().getString(R.string.leap8_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap8_abilities));
                        break;
                    case (9):
                        b.putString("subtitle", getActivity().getString(R.string.leap9_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap9_abilities));
                        break;
                    case (10):
                        b.putString("subtitle", getActivity().getString(R.string.leap10_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap10_abilities));
                        break;
                    case (11):
                        Toast.makeText(getActivity(), getActivity().getString(R.string.abilities_leap11), Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        break;
                }
                ;
                break;

            case 3:
                b.putString("title", getActivity().getString(R.string.signs));
                switch (leap) {
                    case (0):
                    case (1):
                        b.putString("subtitle", getActivity().getString(R.string.leap1_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap1_signs));
                        break;
                    case (2):
                        b.putString("subtitle", getActivity().getString(R.string.leap2_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap2_signs));
                        break;
                    case (3):
                        b.putString("subtitle", getActivity().getString(R.string.leap3_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap3_signs));
                        break;
                    case (4):
                        b.putString("subtitle", getActivity().getString(R.string.leap4_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap4_signs));
                        break;
                    case (5):
                        b.putString("subtitle", getActivity().getString(R.string.leap5_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap5_signs));
                        break;
                    case (6):
                        b.putString("subtitle", getActivity().getString(R.string.leap6_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap6_signs));
                        break;
                    case (7):
                        b.putString("subtitle", getActivity().getString(R.string.leap7_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap7_signs));
                        break;
                    case (8):
                        b.putString("subtitle", getActivity().getString(R.string.leap8_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap8_signs));
                        break;
                    case (9):
                        b.putString("subtitle", getActivity().getString(R.string.leap9_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap9_signs));
                        break;
                    case (10):
                        b.putString("subtitle", getActivity().getString(R.string.leap10_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap10_signs));
                        break;
                    case (11):
                        Toast.makeText(getActivity(), getActivity().getString(R.string.signs_leap11), Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        break;
                }
                ;
                break;

            case (4):
                b.putString("title", getActivity().getString(R.string.help));
                switch (leap) {
                    case (0):
                    case (1):
                        b.putString("subtitle", getActivity().getString(R.string.leap1_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap1_help));
                        break;
                    case (2):
                        b.putString("subtitle", getActivity().getString(R.string.leap2_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap2_help));
                        break;
                    case (3):
                        b.putString("subtitle", getActivity().getString(R.string.leap3_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap3_help));
                        break;
                    case (4):
                        b.putString("subtitle", getActivity().getString(R.string.leap4_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap4_help));
                        break;
                    case (5):
                        b.putString("subtitle", getActivity().getString(R.string.leap5_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap5_help));
                        break;
                    case (6):
                        b.putString("subtitle", getActivity().getString(R.string.leap6_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap6_help));
                        break;
                    case (7):
                        b.putString("subtitle", getActivity().getString(R.string.leap7_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap7_help));
                        break;
                    case (8):
                        b.putString("subtitle", getActivity().getString(R.string.leap8_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap8_help));
                        break;
                    case (9):
                        b.putString("subtitle", getActivity().getString(R.string.leap9_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap9_help));
                        break;
                    case (10):
                        b.putString("subtitle", getActivity().getString(R.string.leap10_title));
                        b.putString("webcontent", getActivity().getString(R.string.leap10_help));
                        break;
                    case (11):
                        Toast.makeText(getActivity(), getActivity().getString(R.string.help_leap11), Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        break;
                }
                break;

            // A segment outside 1 to 4 adds nothing to the bundle.
            default:
                break;
        }
        ;

        // b.getString returns null when no case stored web content. String concatenation then
        // inserts the text "null".
        String content = b.getString("webcontent");
        // The base URL points at the app's assets folder, so the relative styles.css link in the
        // wrapper resolves to the bundled stylesheet. Content from this method is not passed
        // through parseString, so any placeholders in it stay as written.
        mFragment_today_screen_webview.loadDataWithBaseURL("file:///android_asset/" , "<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + content + "</body></HTML>", "text/html", "utf-8", null);

    }

    /**
     * Picks the status text for the child's leap and leap phase, may override it with the
     * fussy-period text, fills in the placeholders, and loads the result wrapped in the same HTML
     * shell as the segment pages.
     */
    private void loadTodayWebView() {
        // Clears the previous page and scroll offset before the new content is loaded.
        mFragment_today_screen_webview.loadUrl("about:blank");
        mFragment_today_screen_webview.scrollTo(0, 0);
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>");
        sb.append("<body>");
        String createdString = "";

        // Leaps 1 to 11 each have two texts: one for leapphase 0 and one for any other phase
        // value. Leap 0 has a single text.
        switch (child.getLeap()) {
            case 0:
                createdString = getString(R.string.today_l0_0);
                break;
            case 1:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l1_0);
                } else createdString = getString(R.string.today_l1_1);
                break;
            case 2:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l2_0);
                } else createdString = getString(R.string.today_l2_1);
                break;
            case 3:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l3_0);
                } else createdString = getString(R.string.today_l3_1);
                break;
            case 4:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l4_0);
                } else createdString = getString(R.string.today_l4_1);
                break;
            case 5:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l5_0);
                } else createdString = getString(R.string.today_l5_1);
                break;
            case 6:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l6_0);
                } else createdString = getString(R.string.today_l6_1);
                break;
            case 7:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l7_0);
                } else createdString = getString(R.string.today_l7_1);
                break;
            case 8:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l8_0);
                } else createdString = getString(R.string.today_l8_1);
                break;
            case 9:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l9_0);
                } else createdString = getString(R.string.today_l9_1);
                break;
            case 10:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l10_0);
                } else createdString = getString(R.string.today_l10_1);
                break;
            case 11:
                if (child.getLeapphase() == 0) {
                    createdString = getString(R.string.today_l11_0);
                } else createdString = getString(R.string.today_l11_1);
                break;
            // Any leap outside 0 to 11 gives an empty body, unless the fussy-period check below
            // replaces it.
            default:
                createdString = "";
                break;
        }

        // This check runs after the leap switch and wins over it. Ages 201 through 214 days get
        // the fussy-period text: 200 does not match and 214 does.
        if (child.getDaysOld() > 200 && child.getDaysOld() <= 214)
            createdString = getString(R.string.today_during_fussy);

        // Placeholders are replaced after the override, so the fussy-period text gets the same
        // substitutions.
        createdString = parseString(createdString);
        sb.append(createdString);
        sb.append("</body></HTML>");
        // The background is set to white after the load call, as a separate step from the page
        // content.
        mFragment_today_screen_webview.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
        mFragment_today_screen_webview.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
    }

    /**
     * Replaces bracketed tokens in the text with the child's name, English gendered words picked
     * by isGirl, and the day countdown. Tokens it does not know are left in place.
     */
    private String parseString(String content) {
        String gender, hisher, heshe, heshecapital, hishercapital, himher;
        if (child.isGirl()) {
            gender = "daughter";
            hisher = "her";
            heshe = "she";
            heshecapital = "She";
            hishercapital = "Her";
            himher = "her";
        } else {
            gender = "son";
            hisher = "his";
            heshe = "he";
            heshecapital = "He";
            hishercapital = "His";
            himher = "him";
        }
        // Each replace call swaps every occurrence of its token. "[HISHER]" does not match inside
        // "[HISHERCAPITAL]" because the closing bracket is part of the token, so the order of
        // these calls does not mix them up.
        content = content.replace("[GENDER]", gender);
        content = content.replace("[HIMHER]", himher);
        // The name is inserted as-is into HTML, so any markup characters in it become part of the
        // page.
        content = content.replace("[NAME]", child.getName());
        content = content.replace("[HESHE]", heshe);
        content = content.replace("[HISHER]", hisher);
        content = content.replace("[HISHERCAPITAL]", hishercapital);
        content = content.replace("[HESHECAPITAL]", heshecapital);
        // The int cast drops the fraction, so a countdown of 2.7 gives "2" here, while the header
        // uses Math.ceil and shows 3. [DAYSUNTIL] and [NUMBEROFDAYS] get the same value.
        content = content.replace("[DAYSUNTIL]", Integer.toString((int) child.getCountdown()));
        content = content.replace("[NUMBEROFDAYS]", Integer.toString((int) child.getCountdown()));

        return content;
    }
}
