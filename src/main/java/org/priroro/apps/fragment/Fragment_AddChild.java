/*
 * Builds the form for adding or editing a child: a gender switch, name field, due date, photo and
 * a five-colour frame picker. newInstance stores a list position as a string argument. When that
 * argument is present, onCreateView loads the child from NewMainActivity.children and fills every
 * field; otherwise the done button is tagged "new". The gender switch, the two gender labels and
 * the radio group drive each other through listeners, so the setChecked and check calls made in
 * onCreateView also repaint the view. Touching any direct child of the root that is not an
 * EditText hides the soft keyboard.
 */
package org.priroro.apps.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.priroro.apps.NewMainActivity;
import org.priroro.apps.R;
import org.priroro.apps.model.Child;

public class Fragment_AddChild extends Fragment {

    /**
     * Checked means girl. Its tag mirrors that as "boy" or "girl" and is read while the view is
     * first built.
     */
    private SwitchCompat mGenderToogle;
    private RadioGroup mRadioGroup;
    private EditText mBabysName;
    private TextView mDueDate;
    private ImageView mChildImage;
    private ImageView mChildImageOverlay;
    private TextView mTitle;
    private Button mButtonDone;
    private TextView mBoy, mGirl;

    /**
     * Index into NewMainActivity.children, held as a decimal string. It stays null when adding a
     * new child.
     */
    private String position;

    /**
     * The framework needs an empty public constructor to re-create the fragment. Arguments travel
     * in the Bundle set by newInstance instead.
     */
    public Fragment_AddChild() { }

    /**
     * Pass null to open the form for a new child, or a numeric string such as "2" to edit the
     * child at that index.
     */
    public static Fragment_AddChild newInstance(String position) {

        Fragment_AddChild fragment_addChild = new Fragment_AddChild();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment_addChild.setArguments(bundle);

        return fragment_addChild;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_child, container, false);
        setHasOptionsMenu(true);

        mGenderToogle = (SwitchCompat) v.findViewById(R.id.fragment_add_child_gender_toggle);
        // Clears the switch's own labels. The separate boy and girl TextViews serve as its labels.
        mGenderToogle.setText(null);
        mGenderToogle.setTextOn(null);
        mGenderToogle.setTextOff(null);
        mBoy = (TextView) v.findViewById(R.id.fragment_add_child_gender_selector_container_lbl_boy);
        mGirl = (TextView) v.findViewById(R.id.fragment_add_child_gender_selector_container_lbl_girl);

        mChildImage = (ImageView) v.findViewById(R.id.fragment_add_child_image);
        mBabysName = (EditText) v.findViewById(R.id.fragment_add_child_edittext_babys_name);
        mDueDate = (TextView) v.findViewById(R.id.fragment_add_child_due_date_text);
        mChildImageOverlay = (ImageView) v.findViewById(R.id.fragment_add_child_overlay);
        mTitle = (TextView) v.findViewById(R.id.fragment_add_child_title);
        mButtonDone = (Button) v.findViewById(R.id.fragment_add_child_button_container_btn_done);

        // Fires only when the checked state actually changes. switchColorsTo then resets the
        // colour choice to the gender's default.
        mGenderToogle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGenderToogle.setTag("girl");
                    mGenderToogle.setTrackDrawable(getResources().getDrawable(R.drawable.switch_track_pink));
                    switchColorsTo("girl");
                }
                else {
                    mGenderToogle.setTag("boy");
                    mGenderToogle.setTrackDrawable(getResources().getDrawable(R.drawable.switch_track_blue));
                    switchColorsTo("boy");
                }
            }
        });

        // Tapping a label only moves the switch, so the change listener above does all the
        // repainting.
        mBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderToogle.setChecked(false);
            }
        });

        mGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderToogle.setChecked(true);
            }
        });

        mRadioGroup = (RadioGroup) v.findViewById(R.id.fragment_add_child_radio_group);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id not listed here leaves the overlay unchanged.
                switch(checkedId){
                    case(R.id.colors_pink) :
                        mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_pink);
                        break;
                    case(R.id.colors_light_blue) :
                        mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_lightblue);
                        break;
                    case(R.id.colors_green) :
                        mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_green);
                        break;
                    case(R.id.colors_orange) :
                        mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_orange);
                        break;
                    case(R.id.colors_dark_blue) :
                        mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_darkblue);
                        break;
                }
            }
        });

        // The switch must already carry a tag here, because the listener above sets one only on a
        // change. Each branch checks that gender's default frame colour.
        if (mGenderToogle.getTag().equals("boy")){
            mRadioGroup.check(R.id.colors_light_blue);
        }

        if (mGenderToogle.getTag().equals("girl")){
            mRadioGroup.check(R.id.colors_pink);
        }

        /**
         * Edit existing child. Set title and EditText with values of existing child.
         */
        if (getArguments() != null && getArguments().getString("position") != null){
            // Integer.parseInt throws NumberFormatException if the argument is not a decimal
            // number.
            position = (getArguments().getString("position"));
            Child child = NewMainActivity.children.getChild(Integer.parseInt(position));
            // The done button's tag tells add from edit: the child's ID string here, "new" in the
            // else branch.
            mButtonDone.setTag(child.getID().toString());
            mTitle.setText(getResources().getString(R.string.edit) + " " + child.getName());

            mBabysName.setText(child.getName());

            // The pattern comes from a string resource, so the date layout can differ per locale.
            SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.dateformat));
            mDueDate.setText(sdf.format(child.getDueDate()));

            try {
                // Reads a file by its stored name from the app's private file storage. Any
                // IOException keeps the layout's default image and shows a toast.
                FileInputStream fis = getActivity().openFileInput(child.getImagePath());
                mChildImage.setImageBitmap(BitmapFactory.decodeStream(fis));
                fis.close();
            } catch (IOException fnf) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.image_loading_error), Toast.LENGTH_SHORT).show();
            }

            // setChecked fires the listener only when the state changes. The label colours are
            // therefore also set directly, which covers a switch already in the right position.
            if (child.isGirl()){
                mGenderToogle.setTag("girl");
                mGenderToogle.setChecked(true);
                mGirl.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_girl));
                mBoy.setTextColor(getResources().getColor(R.color.fragment_add_child_edittext_text_color));
            }
            else {
                mGenderToogle.setTag("boy");
                mGenderToogle.setChecked(false);
                mGirl.setTextColor(getResources().getColor(R.color.fragment_add_child_edittext_text_color));
                mBoy.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_boy));
            }

            // Runs after the gender step because the listener's switchColorsTo checks the gender's
            // default colour. Example: for a girl saved as GREEN, if setChecked(true) changed the
            // state, pink gets checked first and this switch then checks green and sets the green
            // frame. A colour matching no case keeps whatever was set before.
            switch(child.getColor()) {
                case Child.PINK:
                    mRadioGroup.check(R.id.colors_pink);
                    mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_pink);
                    break;
                case Child.LIGHT_BLUE:
                    mRadioGroup.check(R.id.colors_light_blue);
                    mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_lightblue);
                    break;
                case Child.GREEN:
                    mRadioGroup.check(R.id.colors_green);
                    mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_green);
                    break;
                case Child.ORANGE:
                    mRadioGroup.check(R.id.colors_orange);
                    mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_orange);
                    break;
                case Child.DARK_BLUE:
                    mRadioGroup.check(R.id.colors_dark_blue);
                    mChildImageOverlay.setImageResource(R.drawable.child_editor_circle_frame_darkblue);
                    break;
            }

        } else { // Add new child
            mButtonDone.setTag("new");
        }



        // Called once every view is set up. Only the root's direct children receive the touch
        // listener.
        autoHideKeyboard(v);
        return v;
    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Logs each item's title, then drops the share action. removeItem does nothing when no
        // item has that id.
        for (int i=0; i<menu.size(); i++){
            Log.d("menjuuu", "AddChild " + menu.getItem(i).getTitle().toString());
        }
        menu.removeItem(R.id.action_share);
    }

    /**
     * Applies the gender's colour scheme to the labels, title and done button, and checks that
     * gender's default frame colour. Checking the radio button can trigger the radio listener, but
     * the gender frame image set right after replaces that overlay. Any value other than "boy" or
     * "girl" changes nothing.
     */
    private void switchColorsTo(String who){

        switch (who){
            case("boy"):
                mRadioGroup.check(R.id.colors_light_blue);
                mGirl.setTextColor(getResources().getColor(R.color.fragment_add_child_edittext_text_color));
                mBoy.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_boy));
                mChildImageOverlay.setImageDrawable(getResources().getDrawable(R.drawable.addchild_boy_frame_boyimage));
                mTitle.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_boy));
                mButtonDone.setBackgroundResource(R.drawable.button_done_boy_bg);
                break;
            case("girl"):
                mRadioGroup.check(R.id.colors_pink);
                mGirl.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_girl));
                mBoy.setTextColor(getResources().getColor(R.color.fragment_add_child_edittext_text_color));
                mChildImageOverlay.setImageDrawable(getResources().getDrawable(R.drawable.addchild_girl_frame_girlimage));
                mTitle.setTextColor(getResources().getColor(R.color.fragment_add_child_text_color_girl));
                mButtonDone.setBackgroundResource(R.drawable.button_done_girl_bg);
                break;
        }

    }

    /**
     * Installs keyboard-hiding touch listeners on the direct children of the given layout.
     */
    private void autoHideKeyboard(View v){
        // An EditText root, or a plain View that is not a ViewGroup, gets no listeners at all.
        if(!(v instanceof EditText)){
            if (v instanceof ViewGroup){
                for (int i=0; i<((ViewGroup) v).getChildCount(); i++){
                    View innerView = ((ViewGroup) v).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }
    }

    /**
     * Lets us hide the keyboard if we touch a view that is not an EditText
     */
    public void setupUI(View view) {
        if(!(view instanceof EditText)) {
            // Returning false leaves the touch unconsumed, so the touched view still handles it as
            // usual.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    return false;
                }
            });
        }
    }

    /**
     * Hides the soft keyboard of the given activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Only the focused view's window token is needed. With nothing focused the call is skipped
        // and the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
