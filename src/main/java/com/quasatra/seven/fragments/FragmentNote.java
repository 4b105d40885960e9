/*
 * Screen for writing a new note, or editing an existing one, with both cases saved through
 * App.get().memory(). onCreate reads the arguments and fixes the mode and mNote, and every later
 * step depends on them. The mode chooses the title, whether the delete icon shows, whether the
 * form is filled from the note or cleared, and whether save adds or updates. Save trims both
 * fields and requires both to pass validation; on success it navigates back. Deleting removes the
 * note by id and swaps in a fresh list screen, while an EventBabyNoteChild event lets the user
 * attach the note to a baby.
 */
package com.quasatra.seven.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.events.EventBabyNoteChild;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.BabyNote;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.StringParser;
import com.quasatra.seven.views.Boast;
import com.quasatra.seven.views.TwwButton;
import com.quasatra.seven.views.TwwDialog;
import com.quasatra.seven.views.TwwListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentNote extends ParentFragment implements View.OnFocusChangeListener {

    /**
     * False means a new note is being created; true means a stored note loaded by note_id is being
     * edited.
     */
    private boolean updateMode = false;

    @BindView(R.id.fragment_note_title)
    EditText mTitle;

    @BindView(R.id.fragment_note_text)
    EditText mText;

    @BindView(R.id.save)
    TwwButton mSave;

    @BindView(R.id.delete_note)
    ImageView deleteNote;

    /**
     * The note being edited or built; onCreate leaves it non-null, and setTitle, the save handler
     * and the dialogs all read it.
     */
    private Note mNote;

    /**
     * Any of the three arguments may be null; onCreate tests each one with
     * Helper.checkIfStringIsValid before using it.
     */
    public static FragmentNote newInstance(String id, String origin, String babyId) {
        Bundle args = new Bundle();
        args.putString("note_id", id);
        args.putString("screen_origin", origin);
        args.putString("baby_id", babyId);
        FragmentNote fragment = new FragmentNote();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_note;
    }

    @Override
    public void setScreenName() {
        screenName = "NoteSingle";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            if (Helper.checkIfStringIsValid(getArguments().getString("note_id"))) {

                updateMode = true;
                // Edit mode is entered only when note_id passes the check, and the note is read
                // from the shared memory store.
                mNote = App.get().memory().getNoteById(getArguments().getString("note_id"));
            }

            // This check runs after the note_id one, so a valid baby_id wins. With both ids
            // present, the screen creates a new note for that baby instead of editing.
            if (Helper.checkIfStringIsValid(getArguments().getString("baby_id"))) {
                updateMode = false;
                mNote = new Note(0, false, getArguments().getString("baby_id"));
                mNote.setScreen(getArguments().getString("screen_origin"));

            }


        }

        // With no usable arguments, or when the lookup yielded null, a blank Note keeps later code
        // from dereferencing null.
        if (mNote == null) {
            mNote = new Note(null);
        }


    }

    @Override
    public void setTitle() {
        if (!updateMode) {
            title = findString(R.string.new_note);
        } else {
            title = findString(R.string.edit_note);

            // The baby-note icon is offered only while editing, for a note not yet assigned, and
            // only when at least one baby exists.
            if (!mNote.isAssigned() && !App.get().memory().getBabies().isEmpty()) {
                babyNoteIconVisible = true;
            }
        }
    }

    public void setViewBehaviour() {
        setListeners();
        if (!updateMode) {
            deleteNote.setVisibility(View.GONE);
        } else {
            deleteNote.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Edit mode fills the fields from the stored note; new mode empties them.
        if (updateMode) {
            mTitle.setText(mNote.getTitle());
            mText.setText(mNote.getContent());
        } else {
            clearForm();
        }

    }

    private void clearForm() {
        mTitle.setText("");
        mText.setText("");
    }

    private void setListeners() {

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation looks at the trimmed text of both fields, and the same trimmed text
                // is what gets stored.
                if (isFormValid()) {
                    mNote.setTitle(mTitle.getText().toString().trim());
                    mNote.setContent(mText.getText().toString().trim());

                    // A new note is added to memory, and only this path sends the "Note"/"Add"
                    // tracking event.
                    if (!updateMode) {
                        App.get().memory().addNote(mNote);
                        Boast.makeText(fragmentContext, getString(R.string.note_added), Toast.LENGTH_SHORT).show();

                        App.get().trackEvent("Note", "Add");

                    } else {
                        // Only updates stamp the update time, stored as milliseconds since the
                        // epoch in decimal string form.
                        mNote.setDateUpdated(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        App.get().memory().updateNote(mNote);
                        Boast.makeText(fragmentContext, getString(R.string.note_updated), Toast.LENGTH_SHORT).show();
                    }

                    // Back navigation follows both a successful add and a successful update;
                    // invalid input keeps the user on the form.
                    getActivity().onBackPressed();

                } else {
                    Boast.makeText(fragmentContext, getString(R.string.please_enter_all_values), Toast.LENGTH_SHORT).show();
                }

            }
        });

        deleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDelete();
            }
        });

        // Both fields share this fragment as focus listener, so that onFocusChange can see focus
        // leaving the pair as a whole.
        mTitle.setOnFocusChangeListener(this);
        mText.setOnFocusChangeListener(this);

        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The limit is read from an integer resource on each change. With a limit of 50,
                // the toast appears as the 50th character is typed and again on every change while
                // the length stays at 50 or more.
                int fieldLength = getResources().getInteger(R.integer.note_title_field_lenght);

                if (s.length() >= fieldLength) {

                    // The warning text is built from the resource string together with the limit.
                    String message = StringParser.parseNumString(getString(R.string.note_title_max),String.valueOf(fieldLength));
                    Boast.makeText(fragmentContext, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the title field, but using the content length limit and its own
                // message.
                int fieldLength = getResources().getInteger(R.integer.note_content_field_lenght);

                if (s.length() >= fieldLength) {
                    String message = StringParser.parseNumString(getString(R.string.note_content_max),String.valueOf(fieldLength));
                    Boast.makeText(fragmentContext, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the positive action deletes; Cancel gets a null callback. After removal, the screen is
     * replaced by a new FragmentListNotes in main_container instead of going back.
     */
    private void promptDelete() {
        TwwDialog dialog = new TwwDialog(fragmentContext);
        dialog.setTitle(getString(R.string.remove_note));
        dialog.setMessage(getString(R.string.notes_will_be_removed));
        dialog.setActionPositive(getString(R.string.remove), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                App.get().memory().removeNoteById(mNote.getId());
                App.get().showGlobalMessage(getString(R.string.note_removed));
                App.get().eventBus().post(new EventReplaceFragment(new FragmentListNotes(), R.id.main_container));
            }
        });
        dialog.setActionNegative(getString(R.string.Cancel), null);
        dialog.show();
    }

    /**
     * Hides the soft keyboard for the window that owns the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) fragmentContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both fields are checked so that moving focus from title to text keeps the keyboard up;
        // it is hidden only when neither field has focus.
        if (!mTitle.hasFocus() && !mText.hasFocus()) {
            hideKeyboard(v);
        }
    }

    /**
     * The Save handler calls this; both trimmed fields must pass Helper.checkIfStringIsValid.
     */
    public boolean isFormValid() {

        return Helper.checkIfStringIsValid(mTitle.getText().toString().trim())
                && Helper.checkIfStringIsValid(mText.getText().toString().trim());
    }


    /**
     * greenrobot EventBus handler that offers a list of the stored babies. The chosen item's
     * string becomes the note's baby id, and the note is written back with updateNote at once.
     */
    @Subscribe
    public void onEvent(EventBabyNoteChild event) {
        TwwListDialog dialog = new TwwListDialog(fragmentContext);
        dialog.setTitle(getString(R.string.select_baby_this_note));
        dialog.setList(getBabyNoteList());
        dialog.setActionNegative(findString(R.string.Cancel), null);
        dialog.setActionListItemClick(new TwwListDialog.TwwDialogListCallback() {
            @Override
            public void onItemClick(String which) {
                mNote.setBabyId(which);
                App.get().memory().updateNote(mNote);
            }
        });
        dialog.show();

    }

    /**
     * Builds one BabyNote per stored baby, in the order memory returns them.
     */
    private List<BabyNote> getBabyNoteList() {
        List<BabyNote> notes = new ArrayList<>();
        List<Baby> babies = App.get().memory().getBabies();
        for (int i = 0; i < babies.size(); i++) {
            notes.add(BabyNote.newBuilder().withBaby(babies.get(i)).build());
        }
        return notes;
    }
}
