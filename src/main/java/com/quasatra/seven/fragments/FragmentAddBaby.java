/*
 * Shows a form to add or edit a baby profile with a name, a gender, a due date and a photo, then
 * saves it to the app's memory. onCreate sets editMode from the id argument. setupData then builds
 * a new Baby, restores one from saved JSON, or loads the stored one, and fills the views. Picking
 * a photo runs from changeImage to the camera or gallery, then to onActivityResult, then to the
 * crop activity, and ends with the cropped image in mBabyPhoto. Saving goes from isFormValid to
 * createBabyObject and persistBaby. That background task writes the avatar files and clears the
 * temporary DCIM folder. Back on the UI thread it adds or updates the baby and runs the calendar
 * step. The methods share the fields baby, isDefaultImage, output, imageUri and editMode, so their
 * order of calls matters.
 */
package com.quasatra.seven.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.quasatra.seven.R;
import com.quasatra.seven.events.EventAskCameraPermission;
import com.quasatra.seven.events.EventUseCamera;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.util.StringParser;
import com.quasatra.seven.views.Boast;
import com.quasatra.seven.views.TwwButton;
import com.quasatra.seven.views.TwwDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class FragmentAddBaby extends ParentFragment implements
        DatePickerDialog.OnDateSetListener,
        View.OnClickListener {

    /**
     * Argument key for the baby id. A valid id puts the fragment in edit mode (see onCreate); a
     * null or empty one means add mode.
     */
    public static final String ARGS_BABY_ID = "baby_id";

    /**
     * Request codes that tell the gallery result apart from the camera result in onActivityResult.
     */
    private static final int IMAGE_GALLERY = 1;
    private static final int IMAGE_CAMERA = 2;

    /**
     * Uri of the picture last picked or shot. persistBaby copies it as the full-resolution file
     * through copyFullResImage, and falls back to the Uri of output when it is null.
     */
    private Uri imageUri;

    @BindView(R.id.baby_photo)
    CircleImageView mBabyPhoto;

    /**
     * The selected state of this container and of mGirlContainer is the gender choice; isFormValid
     * needs one of them selected.
     */
    @BindView(R.id.boy_container)
    LinearLayout mBoyContainer;

    @BindView(R.id.add_baby_boy_text)
    TextView mBoyButtonText;

    @BindView(R.id.edittext_firstname)
    EditText mName;

    @BindView(R.id.girl_container)
    LinearLayout mGirlContainer;

    @BindView(R.id.add_baby_girl_text)
    TextView mGirlButtonText;

    /**
     * Besides its text, this field's tag holds the chosen date in milliseconds; showDatePicker
     * starts from it and onPostExecute stores it in the baby.
     */
    @BindView(R.id.edittext_duedate)
    EditText mDueDateText;

    @BindView(R.id.save)
    TwwButton mSave;

    @BindView(R.id.baby_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.photo_container)
    RelativeLayout mPhotoContainer;

    /**
     * Shows a heart sticker for a girl and a flower for a boy, set by setStickerGender.
     */
    @BindView(R.id.photo_placeholder_sticker)
    ImageView photoSticker;


    /**
     * The profile being edited: a new Baby in add mode, the one in memory in edit mode, or the one
     * rebuilt from "baby_json" after recreation.
     */
    private Baby baby;
    /**
     * Set once in onCreate; it picks the title, allows the automatic save after a crop, and
     * decides between addBaby and updateBaby.
     */
    private boolean editMode;
    /**
     * Target file for the camera, placed in DCIM/six and named after the baby's image file name
     * plus ".jpeg" by prepareCameraStorage.
     */
    private File output = null;
    /**
     * True while the placeholder is shown; persistBaby then deletes the full-resolution file and
     * invalidates the image fields instead of writing an avatar.
     */
    private boolean isDefaultImage;
    /**
     * True while the calendar opt-in dialog is open; it is saved with the instance state so
     * setupData can reopen the dialog.
     */
    private boolean dialogCalendarShown = false;

    /**
     * Passing null or an empty id yields a fragment in add mode.
     */
    public static FragmentAddBaby newInstance(String babyId) {
        Bundle args = new Bundle();
        args.putString(ARGS_BABY_ID, babyId);
        FragmentAddBaby addBaby = new FragmentAddBaby();
        addBaby.setArguments(args);
        return addBaby;
    }

    /**
     * The first branch runs only on a fresh start in add mode: a new baby, preset as a girl, with
     * the placeholder photo. Every other case takes the else branch. After recreation it rebuilds
     * the baby from "baby_json". If that JSON fails to parse, baby keeps whatever onCreate loaded.
     * Without saved state (edit mode), it reads the baby from memory again.
     */
    @Override
    public void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (savedInstanceState == null && !editMode) {
            if (savedInstanceState != null) {
                dialogCalendarShown = savedInstanceState.getBoolean("dialogCalendarShown", false);
            }
            SLog.d(this.getClass().getSimpleName(), "no restoration");
            baby = new Baby();
            baby.setGirl(true);
            loadDefaultImage();
            isDefaultImage = true;
        } else {

            //restore the baby from the saved state if there is one
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("baby_json")) {
                    try {
                        baby = new Gson().fromJson(savedInstanceState.getString("baby_json"), Baby.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                dialogCalendarShown = savedInstanceState.getBoolean("dialogCalendarShown", false);

            } else {
                //editmode
                baby = App.get().memory().getBaby(getArguments().getString(ARGS_BABY_ID));
            }
            // Needs baby to be set, because the camera file name comes from
            // baby.getImageFileName().
            prepareCameraStorage();


            // With no temporary path, the stored full image becomes the temporary one, so
            // loadAvatar shows the current photo.
            if (!Helper.checkIfStringIsValid(baby.getTempImagePath())) {
                baby.setTempImagePath(baby.getFullImagePath());
            }

            loadAvatar();
        }

        populateViews();
        // The flag is restored from saved state, so the calendar opt-in reappears after
        // recreation. The baby is already added, so answering it moves on as before.
        if (dialogCalendarShown) {
            //show the calendar dialog again if it was showing before
            useCalendarDialog(true);
        }
    }

    /**
     * Only in edit mode is a new cropped photo saved on its own, one second later and without
     * leaving the screen, and only while the form is valid. In add mode the photo waits for the
     * Save button.
     */
    private void saveAfterSecond() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editMode && isFormValid()) {
                    createBabyObject(false);
                }
            }
        }, 1000);
    }

    /**
     * Fills the form with the data of the current baby.
     */
    private void populateViews() {
        // Runs after baby is chosen in setupData; it writes name, date and gender into the views.
        mName.setText(baby.getName());
        // A timestamp of 0 means no date has been picked. The field then stays empty, so
        // isFormValid fails until a date is chosen.
        if (baby.getUnixTimeStamp() != 0) {
            mDueDateText.setText(Helper.getDateFormatter().format(baby.getJavaDate()));
            mDueDateText.setTag(baby.getUnixTimeStamp());
        }

        // performClick is used instead of setSelected so that onClick also sets the fonts, the
        // sticker and the gender, the same as a tap would.
        if (baby.isGirl()) {
            mGirlContainer.performClick();
        } else {
            mBoyContainer.performClick();
        }
    }

    /**
     * "default" is the marker written by the clear option in changeImage. Any other valid path is
     * loaded through ParentFragment.loadImage. With no path, the view is left as it is and only
     * the flag marks the placeholder.
     */
    private void loadAvatar() {
        if (Helper.checkIfStringIsValid(baby.getTempImagePath())) {
            if (baby.getTempImagePath().equals("default")) {
                loadDefaultImage();
                isDefaultImage = true;
            } else {
                super.loadImage(baby.getTempImagePath(), mBabyPhoto, baby);
                isDefaultImage = false;
            }
        } else {
            //fail safe for baby with missing image file
            isDefaultImage = true;
        }

    }

    @Override
    public void setTitle() {
        if (!editMode) {
            title = fragmentContext.getResources().getString(R.string.add_profile);
        } else {
            title = fragmentContext.getResources().getString(R.string.edit_profile_title);
        }
    }

    @Override
    public void setScreenName() {
        screenName = "AddBaby";
    }

    @Override
    public void setViewBehaviour() {
        mSave.setOnClickListener(this);
        // The photo area reacts on touch-up and opens the image source chooser.
        mPhotoContainer.setOnTouchListener(getAlphaTouchListener(new OnTouchUpListener() {
            @Override
            public void onTouchUp() {
                changeImage();
            }
        }));
        mGirlContainer.setOnClickListener(this);
        mBoyContainer.setOnClickListener(this);
        mDueDateText.setOnClickListener(this);
        // These lines stop the keyboard and focus on the due date field, so a tap (handled in
        // onClick) opening the date picker is the only way to set it, and the tag always matches
        // the text.
        mDueDateText.setInputType(android.text.InputType.TYPE_NULL);
        mDueDateText.setOnKeyListener(null);
        mDueDateText.setFocusable(false);
        mDueDateText.setLongClickable(false);
        mDueDateText.setClickable(true);
        mName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher only warns: once the text reaches the integer resource limit, a
                // toast appears on every further change. With a limit of 20, typing the 20th
                // character shows it, and so does each later edit while the length stays at 20 or
                // more. The text itself is not cut here.
                int charLimit = getResources().getInteger(R.integer.add_baby_field_lenght);

                if (s.length() >= charLimit) {
                    String str = StringParser.parseNumString(getString(R.string.baby_name_max), String.valueOf(charLimit));
                    Boast.makeText(fragmentContext, str, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void setStickerGender(boolean isGirl) {
        if (isGirl) {
            photoSticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker_heart));

        } else {
            photoSticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker_flower));
        }
    }

    /**
     * Opens on today's date, or on the tag's milliseconds when a date was chosen before.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();

        //pre-populate the dialog with the previously chosen date
        if (mDueDateText.getTag() != null) {
            cal.setTimeInMillis((long) mDueDateText.getTag());
        }

        DatePickerDialog dpd = new DatePickerDialog(fragmentContext,
                R.style.SixDatePicker,
                this,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // The dialog is its own button listener, so OK reports the date to onDateSet and Cancel
        // just closes the dialog.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), dpd);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel), dpd);
        dpd.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // editMode and, in edit mode, baby are set here from the arguments; setupData and setTitle
        // read them.
        super.onCreate(savedInstanceState);
        if (getArguments() != null && Helper.checkIfStringIsValid(getArguments().getString(ARGS_BABY_ID))) {
            baby = App.get().memory().getBaby(getArguments().getString(ARGS_BABY_ID));
            editMode = true;
        } else {
            editMode = false;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance() keeps the current time of day, and set(year, month, day) changes
        // only the date fields. The stored millis are therefore the chosen day at the local time
        // of picking. The month comes from the picker zero-based, as Calendar expects, and is
        // passed on unchanged. The text, the tag and baby all get the same value.
        SimpleDateFormat format = Helper.getDateFormatter();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(Helper.getLocalTimeZone());
        calendar.set(year, monthOfYear, dayOfMonth);
        mDueDateText.setText(format.format(calendar.getTime()));
        mDueDateText.setTag(calendar.getTimeInMillis());
        baby.setUnixTimeStamp(calendar.getTimeInMillis());

        /**
         * Debug output of the saved date and how it is displayed.
         */

        SLog.d("baby_date_set", "Display Local:         " + format.format(calendar.getTime()) );
        SLog.d("baby_date_set", "Display UTC ISO:       " + Helper.getIsoDateFormatter(fragmentContext).format(calendar.getTime()) );
        SLog.d("baby_date_set", "Save this:             " + mDueDateText.getTag().toString());
        SLog.d("baby_date_set", "Which is in ISO:       " + Helper.timeStampToISO((long)mDueDateText.getTag()));
        SLog.d("baby_date_set", "Or in local time:      " + Helper.formatLocalDateTime(fragmentContext, (long)mDueDateText.getTag()));
        SLog.d("baby_date_set", "Local timezone:        " + Helper.getLocalTimeZoneInfo());
    }

    @Override
    public void onClick(View v) {
        // Each gender container only acts when it is not yet selected, so tapping the chosen one
        // does nothing. Otherwise it selects itself, clears the other (set to the opposite of its
        // own new true state), bolds its own label, and updates the gender and sticker.
        switch (v.getId()) {
            case R.id.girl_container:
                if (!v.isSelected()) {
                    v.setSelected(!v.isSelected());
                    mBoyContainer.setSelected(!v.isSelected());
                    CalligraphyUtils.applyFontToTextView(fragmentContext, mGirlButtonText, findString(R.string.roboto_condensed_bold));
                    CalligraphyUtils.applyFontToTextView(fragmentContext, mBoyButtonText, findString(R.string.roboto_condensed_regular));
                    baby.setGirl(true);
                    setStickerGender(true);
                    // While the placeholder is showing, it is reloaded and the temporary path
                    // cleared, which also drops a "default" marker from the clear option.
                    if (isDefaultImage) {
                        loadDefaultImage();
                        baby.setTempImagePath(null);
                    }
                }
                break;
            case R.id.boy_container:
                if (!v.isSelected()) {
                    v.setSelected(!v.isSelected());
                    mGirlContainer.setSelected(!v.isSelected());
                    CalligraphyUtils.applyFontToTextView(fragmentContext, mBoyButtonText, findString(R.string.roboto_condensed_bold));
                    CalligraphyUtils.applyFontToTextView(fragmentContext, mGirlButtonText, findString(R.string.roboto_condensed_regular));
                    baby.setGirl(false);
                    setStickerGender(false);
                    if (isDefaultImage) {
                        loadDefaultImage();
                        baby.setTempImagePath(null);
                    }
                }
                break;
            case R.id.edittext_duedate:
                showDatePicker();
                break;
            case R.id.save:
                saveProfile();
                break;
        }

    }

    /**
     * An invalid form only shows a global message. A valid one saves with gotoNextScreen set to
     * true, in both modes.
     */
    private void saveProfile() {
        if (isFormValid()) {
            if (!editMode) {
                createBabyObject(true);
            } else {
                createBabyObject(true);
            }
        } else {
            App.get().showGlobalMessage(getString(R.string.please_enter_all_values));
        }
    }

    /**
     * Valid only when a gender is selected and both the name and the due date text pass
     * Helper.checkIfStringIsValid; each other path returns false.
     */
    private boolean isFormValid() {
        if (mGirlContainer.isSelected() || mBoyContainer.isSelected()) {
            if (Helper.checkIfStringIsValid(mName.getText().toString())) {
                return Helper.checkIfStringIsValid(mDueDateText.getText().toString());
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * True when at least one installed activity answers ACTION_IMAGE_CAPTURE.
     */
    public boolean canHandleCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return fragmentContext.getPackageManager().queryIntentActivities(cameraIntent, 0).size() > 0;
    }

    private void changeImage() {

        // The list positions map 0 to camera, 1 to gallery and 2 to clear. Without a camera app
        // the gallery opens at once, so the clear option is not offered.
        if (canHandleCameraIntent()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragmentContext);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(fragmentContext, android.R.layout.simple_list_item_1);

            arrayAdapter.add(getString(R.string.takePictureBtn));
            arrayAdapter.add(getString(R.string.getPictureBtn));
            arrayAdapter.add(getString(R.string.clear_image));
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            useCamera();
                            break;

                        case 1:
                            useGallery();
                            break;

                        case 2:
                            loadDefaultImage();
                            isDefaultImage = true;
                            // Stores the "default" marker so that loadAvatar shows the placeholder
                            // again after the fragment is recreated.
                            baby.setTempImagePath("default");
                            break;
                    }
                }
            });
            builder.create().show();

        } else {
            useGallery();
        }

    }

    // use EventBus for starting Camera job relating to Android SDK >= 23
    public void useCamera() {
        // Below API 23 the camera opens directly. Otherwise a permission request event is posted,
        // and the camera opens later in onEvent when an EventUseCamera arrives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCamera();
        } else {
            App.get().eventBus().post(new EventAskCameraPermission());
        }
    }

    /**
     * Asks only when calendar events are off. Yes turns them on, logs the event and creates the
     * calendar events; the success dialog appears only when checkCalendarPermissions passes. Each
     * answer clears dialogCalendarShown and, if gotoNextScreen is true, moves on. When calendar
     * events are already on, no dialog is shown and updateCalendarEvents runs.
     */
    public void useCalendarDialog(boolean gotoNextScreen) {
        if (!App.get().memory().areLeapCalendarEventsEnabled()) {
            // Set before the dialog is shown so onSaveInstanceState records it if the fragment is
            // recreated while it is open.
            dialogCalendarShown = true;
            final TwwDialog calendarTwwDialog = new TwwDialog(getContext());
            final TwwDialog calendarTwwSuccessDialog = new TwwDialog(getContext());

            calendarTwwSuccessDialog.setMessage(getString(R.string.calendar_success_dialog_message));
            calendarTwwSuccessDialog.setActionPositive(getString(R.string.OK), new TwwDialog.TwwDialogActionCallback() {
                @Override
                public void onClick() {
                    dialogCalendarShown = false;
                    calendarTwwSuccessDialog.dismiss();
                    if (gotoNextScreen) {
                        App.get().goToNextScreen();
                    }
                }
            });

            calendarTwwDialog.setTitle(getString(R.string.calendar_add_title));
            calendarTwwDialog.setMessage(getString(R.string.calendar_add_message));
            calendarTwwDialog.setActionNegative(getString(R.string.no), new TwwDialog.TwwDialogActionCallback() {
                @Override
                public void onClick() {
                    dialogCalendarShown = false;
                    if (gotoNextScreen) {
                        App.get().goToNextScreen();
                    }
                }
            });

            calendarTwwDialog.setActionPositive(getString(R.string.Yes), new TwwDialog.TwwDialogActionCallback() {
                @Override
                public void onClick() {
                    App.get().memory().enableLeapCalendarEvent(true);
                    App.get().trackEvent("CalendarEvent", "Change", "On");
                    App.get().calendarEventManager().createCalendarEvents();
                    dialogCalendarShown = false;
                    if (!App.get().calendarEventManager().checkCalendarPermissions()) {
                        calendarTwwDialog.dismiss();
                    } else {
                        calendarTwwDialog.dismiss();
                        calendarTwwSuccessDialog.show();
                    }
                    if (gotoNextScreen) {
                        App.get().goToNextScreen();
                    }
                }
            });

            calendarTwwDialog.show();
        } else {
            updateCalendarEvents(gotoNextScreen);
        }
    }

    /**
     * Updates the existing calendar events only when they are on; it moves on either way if
     * gotoNextScreen is true.
     */
    public void updateCalendarEvents(boolean gotoNextScreen) {
        if (App.get().memory().areLeapCalendarEventsEnabled()) {
            App.get().calendarEventManager().updateCalendarEvents();
        }
        if (gotoNextScreen) {
            App.get().goToNextScreen();
        }
    }

    public void useGallery() {
        // The chooser result comes back to onActivityResult under IMAGE_GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.pleaseselect_image)), IMAGE_GALLERY);
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Renews output from the current baby before the intent is built, so the camera writes to
        // the file that onActivityResult later crops.
        prepareCameraStorage();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Helper.getUriFromFile(fragmentContext, output));

        startActivityForResult(cameraIntent, IMAGE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (data != null) {
                switch (requestCode) {
                    case IMAGE_GALLERY:
                        output = new File(data.getData().toString());
                        // The original gallery Uri is kept so persistBaby can copy the uncropped
                        // picture as the full-resolution file.
                        imageUri = data.getData();

                        data.putExtra("isCamera", 0);
                        CropImage.activity(data.getData())
                                .start(getContext(), this);

                        break;
                    case IMAGE_CAMERA:
                        data.putExtra("isCamera", 1);
                        imageFromCamera(data);
                        imageUri = Uri.fromFile(output);
                        break;

                }
            } else {
                imageUri = Uri.fromFile(output);
                CropImage.activity(Uri.fromFile(output))
                        .start(getContext(), this);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                // An "isCamera" extra of 1 on the crop result loads the cropped Uri directly. Any
                // other value, including a missing one (0), goes through imageFromGallery, which
                // also records the temporary path.
                if (data.getIntExtra("isCamera", 0) == 1) {
                    super.loadImage(resultUri, mBabyPhoto, baby);
                } else {
                    imageFromGallery(resultUri);
                }
                // In edit mode a valid form is then saved one second later without leaving the
                // screen.
                saveAfterSecond();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                App.get().showGlobalMessage(getString(R.string.error_image));
            }
        }
    }


    /**
     * Takes whatever the photo view shows, either the cropped picture or the placeholder, as a
     * bitmap. A null drawable gives a null bitmap, which makes persistBaby delete the avatar when
     * the placeholder flag is off.
     */
    private void createBabyObject(boolean gotoNextScreen) {
        // Save the file
        persistBaby(mBabyPhoto.getDrawable() != null ? Helper.drawableToBitmap(mBabyPhoto.getDrawable()) : null, gotoNextScreen);
    }

    private void imageFromCamera(Intent data) {
        try {
            baby.setTempImagePath(Uri.fromFile(output).toString());
            CropImage.activity(Uri.fromFile(output))
                    .start(getContext(), this);
            isDefaultImage = false;
        } catch (Exception e) {
            e.printStackTrace();
            App.get().showGlobalMessage(e.getMessage());
        }
    }

    /**
     * Records the cropped Uri as the temporary path and shows it; a Uri without a path is ignored.
     */
    private void imageFromGallery(Uri data) {
        if (data.getPath() != null) {
            baby.setTempImagePath(data.toString());
            super.loadImage(data, mBabyPhoto, baby);
            isDefaultImage = false;
        }
    }

    /**
     * Prepare the storage where it will save the avatar
     * picture. This is for the camera to be able to know
     * where to save the picture.
     */
    private void prepareCameraStorage() {
        // Both this method and deleteExternalStorageFolder build the same DCIM/six path; a save
        // removes the folder again.
        File storage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "six");
        if (!storage.exists()) {
            storage.mkdirs();
        }
        output = new File(storage, baby.getImageFileName() + ".jpeg");
        FileProvider.getUriForFile(fragmentContext, "org.priroro.apps.provider", output);
    }

    /**
     * Delegates to ParentFragment with this fragment's photo view.
     */
    private void loadDefaultImage() {
        super.loadDefaultImage(mBabyPhoto);
    }

    @Subscribe
    public void onEvent(EventUseCamera e) {
        openCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putBoolean("dialogCalendarShown", dialogCalendarShown);
            outState.putString("baby_json", new Gson().toJson(baby));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    public void copyFullResImage() {
        // The full-resolution copy is named "fullres-" plus the baby's uuid, appended to the
        // avatar directory path string, and copied from imageUri.
        File avatar = new File(App.get().getAvatarDirPath() + "fullres-" + this.baby.getUuid());
        copy(imageUri, avatar);

    }

    @DebugLog
    public void copy(Uri src, File dst) {
        try {

            InputStream in = fragmentContext.getContentResolver().openInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Function that accepts an uri and returns the filename that it refers
     */
    public String getFileNameByUri(Context context, Uri uri) {
        String filename = "unknown"; //by default, fallback to "unknown".
        if (uri.getScheme().toString().compareTo("content") == 0) {
            //If scheme is a content
            final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                Uri filePathUri = Uri.parse(cursor.getString(column_index));
                filename = filePathUri.getLastPathSegment().toString();
            }
            cursor.close();
        } else if (uri.getScheme().compareTo("file") == 0) {
            //If scheme is a File
            filename = uri.getLastPathSegment().toString();
        } else {
            filename = filename + "_" + uri.getLastPathSegment();
        }
        return filename;
    }

    private void persistBaby(final Bitmap b, final boolean gotoNextScreen) {
        // The background part writes the files and returns false on any exception. The UI-thread
        // part then copies the form into baby and stores it.
        new AsyncTask<Bitmap, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Bitmap... params) {

                Boolean result = true;
                try {
                    // Try to save the avatar file
                    if (!editMode) {
                        baby.initImageVariables();
                    }
                    if (!Helper.checkIfStringIsValid(baby.getImageFileName())) {
                        baby.initImageVariables();
                    }
                    File directory = new File(App.get().getAvatarDirPath());
                    directory.mkdirs();
                    File avatar = new File(directory, baby.getImageFileName());
                    File avatar_fullres = new File(baby.getRawImagePath());

                    // With the placeholder, the full-resolution file is deleted and the image
                    // fields invalidated. It returns early as a success, skipping the DCIM
                    // cleanup.
                    if (isDefaultImage) {
                        avatar_fullres.delete();
                        baby.invalidateImageFields();
                        return result;
                    } else {
                        if (params[0] != null) {
                            // In edit mode the old avatar file is deleted and recreated before
                            // writing; the logs record each step's result.
                            if (editMode) {
                                SLog.d("editmode", "delete: " + avatar.getCanonicalFile().delete());
                                SLog.d("editmode", "exist?: " + avatar.exists());
                                SLog.d("editmode", "createNewFile: " + avatar.createNewFile());
                                SLog.d("editmode", "exist?: " + avatar.exists());
                            }
                            OutputStream outStream = new FileOutputStream(avatar);

                            SLog.d("editmode", "getGenerationId: " + params[0].getGenerationId());
                            // The avatar is written as WEBP at quality 100 under the baby's image
                            // file name in the avatar directory.
                            params[0].compress(Bitmap.CompressFormat.WEBP, 100, outStream);
                            outStream.close();

                            if(imageUri == null) {
                                imageUri = Uri.fromFile(output);
                            }

                            if (imageUri != null) {

                                SLog.d("imageUri", "imageUri: " + output.toString() + " / copying...");
                                copyFullResImage();

                            } else {
                                SLog.d("imageUri","imageUri is null, no copy");
                            }

                            SLog.d("imageUri", "but output: " + output.getAbsolutePath());

                        } else {
                            // A null bitmap without the placeholder flag deletes the avatar and
                            // invalidates the image fields.
                            SLog.d("editmode", "delete: " + avatar.getCanonicalFile().delete());
                            SLog.d("editmode", "exist?: " + avatar.exists());
                            baby.invalidateImageFields();
                        }
                    }

                    deleteExternalStorageFolder();

                } catch (Exception e) {
                    SLog.d("persistexc", e.getMessage());
                    result = false;
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The save button is marked selected and the progress bar shown while the task
                // runs.
                mSave.setSelected(true);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mProgressBar.setVisibility(View.GONE);
                // On failure only a toast appears; the baby is neither added nor updated.
                if (!result) {
                    Toast.makeText(App.get().getBaseContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
                    return;
                }

                baby.setGirl(baby.isGirl());
                baby.setName(mName.getText().toString().trim());
                // The tag holds the millis set by onDateSet or populateViews; isFormValid required
                // the date text, which is always set together with the tag.
                baby.setUnixTimeStamp(Long.parseLong(mDueDateText.getTag().toString()));
                // Clearing the temporary path leaves the saved image paths as the source for later
                // loads.
                baby.setTempImagePath(null);
                mSave.setSelected(false);

                // Add mode adds the baby, logs the event and offers the calendar dialog. Edit mode
                // stamps dateUpdated with the current millis as a string, updates the stored baby
                // and refreshes the calendar events.
                if (!editMode) {
                    App.get().memory().addBaby(baby);
                    Toast.makeText(App.get().getBaseContext(), String.format(App.get().getBaseContext().getString(R.string.baby_added), baby.getName()), Toast.LENGTH_SHORT).show();

                    App.get().trackEvent("Baby", "Add");
                    useCalendarDialog(gotoNextScreen);
                } else {
                    baby.setDateUpdated(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    App.get().memory().updateBaby(baby);
                    Toast.makeText(App.get().getBaseContext(), String.format(App.get().getBaseContext().getString(R.string.baby_updated), baby.getName()), Toast.LENGTH_SHORT).show();
                    updateCalendarEvents(gotoNextScreen);
                }

            }

        }.execute(b);

    }

    /**
     * Deletes each direct child first, because File.delete fails on a non-empty directory, then
     * the folder itself. A child folder with content stays, and so does the root; the result is
     * logged.
     */
    private void deleteExternalStorageFolder() {
        File storage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "six");
        if (storage.isDirectory()) {
            String[] children = storage.list();
            if (children != null && children.length != 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(storage, children[i]).delete();
                }
            }
        }
        boolean isRootFolderDeleted = storage.delete();
        SLog.d("deleteExternalStorageFolder", "isRootFolderDeleted: " + isRootFolderDeleted);
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_add_baby;
    }

}
