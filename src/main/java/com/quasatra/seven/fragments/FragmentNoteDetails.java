/*
 * Read-only screen for a single note that can also page through every note in App.get().memory()
 * and edit, delete or assign the note. The note id comes from extractArguments, and
 * setViewBehaviour then loads currentNote and shows its title and content. setTitle reads
 * currentNote, so it depends on that load. The left and right icons find the current note's index
 * by id and step to the neighbouring index, wrapping around at either end. Edit opens FragmentNote
 * for the same id, delete removes the note and goes back, and EventBabyNoteChild assigns the shown
 * note to a baby.
 */
package com.quasatra.seven.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.events.EventBabyNoteChild;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.BabyNote;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.views.TwwDialog;
import com.quasatra.seven.views.TwwListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentNoteDetails extends ParentFragment implements View.OnClickListener {

    @BindView(R.id.fragment_note_details_category_title)
    TextView mTxtTitle;

    @BindView(R.id.fragment_note_details_count)
    TextView mTxtCount;

    @BindView(R.id.fragment_note_details_edit_imageview)
    ImageView mImgEditNote;

    @BindView(R.id.fragment_note_details_delete_imageview)
    ImageView mImgDeleteNote;

    @BindView(R.id.fragment_note_details_content)
    TextView mTxtNoteContent;

    @BindView(R.id.fragment_note_details_left)
    ImageView mImgLeft;

    @BindView(R.id.fragment_note_details_right)
    ImageView mImgRight;

    /**
     * The note currently on screen; it is replaced as the user pages left or right.
     */
    Note currentNote;
    /**
     * Not read or written anywhere in this class; positions are worked out again from currentNote
     * on each click.
     */
    int currentPosition;
    String noteId;

    public static FragmentNoteDetails newInstance(String noteId) {
        Bundle args = new Bundle();
        args.putString("note_id", noteId);
        FragmentNoteDetails fragment = new FragmentNoteDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setScreenName() {
        screenName = "NoteRead";
    }

    private void setContentAndTitle() {
        mTxtNoteContent.setText(currentNote.getContent());
        mTxtTitle.setText(currentNote.getTitle());
    }


    @Override
    public void extractArguments() {
        super.extractArguments();
        // Keeps the id until setViewBehaviour looks the note up.
        noteId = getArguments().getString("note_id");
    }

    private void setListeners() {
        mImgEditNote.setOnClickListener(this);
        mImgDeleteNote.setOnClickListener(this);
        mImgLeft.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle() {
        title = getString(R.string.note);

        // Same rule as the edit screen: the baby-note icon shows only for an unassigned note when
        // at least one baby exists.
        if (!currentNote.isAssigned() && !App.get().memory().getBabies().isEmpty()) {
            babyNoteIconVisible = true;
        }
    }

    public void setViewBehaviour() {
        setListeners();
        // The note is fetched here, after the listeners are set, and the text views are filled
        // right away.
        currentNote = App.get().memory().getNoteById(noteId);
        setContentAndTitle();


    }


    /**
     * greenrobot EventBus handler. The picked string is stored as the displayed note's baby id,
     * and the note is saved with updateNote.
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
                currentNote.setBabyId(which);
                App.get().memory().updateNote(currentNote);
            }
        });
        dialog.show();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_note_details_edit_imageview:
                // Null origin and baby id make FragmentNote open in edit mode for this note id.
                App.get().eventBus().post(new EventReplaceFragment(FragmentNote.newInstance(currentNote.getId(), null, null), R.id.main_container));
                break;

            case R.id.fragment_note_details_delete_imageview:
                promptDelete();
                break;

            case R.id.fragment_note_details_left:
                // Paging works from the index of currentNote in the live list. With 3 notes,
                // pressing left on index 0 moves to index 2.
                int prevPosition = getPreviousNotePosition(getPositionInList(currentNote));
                currentNote = getNotes().get(prevPosition);
                setContentAndTitle();
                break;

            case R.id.fragment_note_details_right:
                int nextPosition = getNextNotePosition(getPositionInList(currentNote));
                // With 3 notes, pressing right on index 2 wraps to index 0, and on index 0 moves
                // to index 1.
                currentNote = getNotes().get(nextPosition);
                setContentAndTitle();
                break;
        }
    }

    /**
     * For a position below the list size, the loop returns currentPos + 1 on its first pass when
     * that index exists. Otherwise it falls through to 0, which makes the result (currentPos + 1)
     * mod size. Positions at or past the size also give 0.
     */
    public Integer getNextNotePosition(Integer currentPos) {
        Integer count = getNotes().size();
        if (currentPos.equals(count) || currentPos > count) {
            return 0;
        } else {
            for (Integer i = currentPos + 1; i < getNotes().size(); i++) {
                if (i.equals(count) || i > count) {
                    return 0;
                } else if (i < getNotes().size()) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * The loop body always returns on its first pass. Index 0 maps to size - 1, and any other
     * in-range index maps to the one before it. For example, with 4 notes, position 0 gives 3 and
     * position 2 gives 1.
     */
    private Integer getPreviousNotePosition(Integer currentPos) {
        Integer count = getNotes().size();
        if (currentPos.equals(count) || currentPos > count) {
            return 0;
        } else {
            for (Integer i = currentPos - 1; i < getNotes().size(); i--) {
                if (i.equals(count) || i > count) {
                    return 0;
                }
                if (i < 0) {
                    return count - 1;
                } else if (i < getNotes().size()) {
                    return i;
                }
            }

        }
        return 0;
    }


    /**
     * Matches by id with equals, not by object identity. A note that is not found is treated as
     * position 0.
     */
    private int getPositionInList(Note currentNote) {
        for (int i = 0; i < getNotes().size(); i++) {
            if (getNotes().get(i).getId().equals(currentNote.getId())) return i;
        }
        return 0;
    }

    private void promptDelete() {
        TwwDialog dialog = new TwwDialog(fragmentContext);
        dialog.setTitle(getString(R.string.remove_note));
        dialog.setMessage(getString(R.string.notes_will_be_removed));
        dialog.setActionPositive(getString(R.string.remove), new TwwDialog.TwwDialogActionCallback() {
            @Override
            public void onClick() {
                // Unlike the edit screen, this screen goes back after removing the note instead of
                // opening a new list fragment.
                App.get().memory().removeNoteById(currentNote.getId());
                App.get().showGlobalMessage(getString(R.string.note_removed));
                getActivity().onBackPressed();
            }
        });
        dialog.setActionNegative(getString(R.string.Cancel), null);
        dialog.show();
    }

    /**
     * Reads the store on every call, so the navigation methods always see the current list.
     */
    public List<Note> getNotes() {
        return App.get().memory().getNotes();
    }

    /**
     * Builds one BabyNote per stored baby, in store order, for the assignment dialog.
     */
    private List<BabyNote> getBabyNoteList() {
        List<BabyNote> notes = new ArrayList<>();
        List<Baby> babies = App.get().memory().getBabies();
        for (int i = 0; i < babies.size(); i++) {
            notes.add(BabyNote.newBuilder().withBaby(babies.get(i)).build());
        }
        return notes;
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_note_details;
    }
}
