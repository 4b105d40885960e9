/*
 * Lists all stored notes, lets the user add a note for a chosen baby, and exports one baby's notes
 * as an HTML file that is then shared. setViewBehaviour loads the notes into items, attaches the
 * adapter and sets up the menu and list listeners. Export starts at the share button, passes
 * through a storage permission request and a dialog for choosing a baby, then runs
 * prepareNotesForExport, createHtmlString, createAndSaveFile and shareFile in that order. These
 * steps hand mBaby, mExportNotes, exportFolderPath and exportFilePath to each other through
 * fields.
 */
package com.quasatra.seven.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterNotes;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.BabyNote;
import com.quasatra.seven.pojo.ExportNotesHelper;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.views.TwwListDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class FragmentListNotes extends ParentFragment {
  private static final String TAG = "FragmentListNotes";
  @BindView(R.id.fragment_list_notes_assign)
  TextView mUnassignedNotesView;

  @BindView(R.id.fragment_list_notes_listview)
  ListView listView;

  @BindView(R.id.fab_menu_notes)
  FloatingActionMenu mFabMenu;

  @BindView(R.id.fab_share_notes)
  FloatingActionButton mFabExport;

  @BindView(R.id.fab_add_note)
  FloatingActionButton mFabAdd;

  @BindView(R.id.fragment_list_notes_empty)
  ViewStub mEmptyView;

  private AdapterNotes adapter;
  /**
   * Holds the last list built for the baby picker; getBabyNoteList keeps it in step.
   */
  List<BabyNote> mBabyNoteList = new ArrayList<>();
  List<Note> mExportNotes = new ArrayList<>();
  private List<Note> items = new ArrayList<>();
  /**
   * Scratch count, reset at the start of each getBabyNotesSize call.
   */
  private int mNoteCounter;
  private String exportFolderPath;
  private String exportFilePath;
  /**
   * The baby chosen for export. The dialog's positive action sets it, and every step that builds
   * or names the export reads it.
   */
  private Baby mBaby;

  @Override
  public void setScreenName() {
    screenName = "NoteList";
  }

  private void setBehavior() {
    mFabMenu.setClosedOnTouchOutside(true);
    // The export button is hidden when no baby has any note, since the export dialog would offer
    // no choice.
    if (babiesWithNotes().size() < 1) {
      mFabExport.setVisibility(View.GONE);
    }
    mUnassignedNotesView.setVisibility(shouldShowAssignNotice() ? View.VISIBLE : View.GONE);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are not notes, so tapping one opens nothing.
        if (!items.get(position).isHeader())
            App.get().eventBus().post(new EventReplaceFragment(FragmentNote.newInstance(items.get(position).getId(), null, null), R.id.main_container));
      }
    });
  }

  @OnClick({R.id.fab_add_note, R.id.fab_share_notes})
  public void onFabMenuItemClick(View view) {
    // The menu closes without animation before either action starts.
    mFabMenu.close(false);
    switch (view.getId()) {
      case R.id.fab_add_note:
        addNewNote();
        break;
      case R.id.fab_share_notes:
        askStoragePermissions();
        break;
    }
  }

  private void addNewNote() {
    // The number of stored babies picks the path. With none, the note opens with no baby. With
    // exactly one, it is assigned to that baby directly. With more than one, the user picks first.
    if (App.get().memory().getBabies().isEmpty()) {
      App.get().eventBus().post(new EventReplaceFragment(FragmentNote.newInstance(null, FragmentThisWeek.class.getSimpleName(), null), R.id.main_container));
    } else if (App.get().memory().getBabies().size() == 1) {
      App.get().eventBus().post(new EventReplaceFragment(FragmentNote.newInstance(null, FragmentThisWeek.class.getSimpleName(), App.get().memory().getBabies().get(0).getUuid()), R.id.main_container));
    } else if (App.get().memory().getBabies().size() > 1) {
      TwwListDialog twwDialog = new TwwListDialog(fragmentContext);
      twwDialog.setTitle(getString(R.string.select_baby_new_note));
      twwDialog.setList(getBabyNoteList());
      twwDialog.setActionNegative(findString(R.string.Cancel), null);
      twwDialog.setActionListItemClick(new TwwListDialog.TwwDialogListCallback() {
        @Override
        public void onItemClick(String id) {
          App.get().eventBus().post(new EventReplaceFragment(FragmentNote.newInstance(null, FragmentThisWeek.class.getSimpleName(), id), R.id.main_container));
        }
      });
      twwDialog.show();
    }
  }

  private void askStoragePermissions() {
    // Export runs only once write access to external storage is granted; a refusal does nothing.
    Nammu.askForPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
      @Override
      public void permissionGranted() {
        exportNotesToStorage();
      }

      @Override
      public void permissionRefused() {

      }
    });
  }

  private void exportNotesToStorage() {
    // The folder is named after the app under the external storage root. mkdir creates only that
    // one level, and its result is only logged.
    exportFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + findString(R.string.app_name);
    File exportFolder = new File(exportFolderPath);
    if (!exportFolder.exists()) {
      boolean isFolderCreated = exportFolder.mkdir();
      SLog.d(TAG, "Folder is created: " + isFolderCreated);
    } else {
      SLog.d(TAG, "Folder exists " + exportFolder.getAbsolutePath());
    }
    MaterialDialog customDialog = new MaterialDialog.Builder(fragmentContext)
            .title(findString(R.string.notes_export_title))
            .content(findString(R.string.notes_export_message))
            .positiveText(R.string.Yes)
            .negativeText(findString(R.string.Cancel))
            .items(babiesWithNotes())
            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
              @Override
              public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                return false;
              }
            })
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The selected index maps into babiesWithNotesByID, which is built by the same
                // walk as the displayed name list. For example, index 1 picks the uuid of the
                // second baby that has notes.
                mBaby = App.get().memory().getBabyByID(babiesWithNotesByID().get(dialog.getSelectedIndex()));
                // These steps must stay in this order because each reads a field the one before
                // sets: mExportNotes, then the HTML, then exportFilePath.
                prepareNotesForExport();
                String htmlContent = createHtmlString();
                createAndSaveFile(htmlContent);
                shareFile(exportFilePath);
              }
            })
            .build();
    customDialog.show();
  }

  private void prepareDataSource() {
    List<Note> localList = App.get().memory().getNotes();

    for (int j = 0; j < localList.size(); j++) {
      // Each update time is stored as a string of milliseconds. It is parsed with Long.valueOf and
      // formatted by month for display.
      localList.get(j).setDateDisplay(App.get().getDateFormatterMonth().format(
          new Date(Long.valueOf(localList.get(j).getDateUpdated()))));
    }

    // items keeps its identity; it is cleared and refilled rather than replaced.
    items.clear();
    items.addAll(localList);

    // With no notes, the empty-state stub is inflated and the list hidden; otherwise the stub is
    // hidden and the list shown.
    if (items.size() == 0) {
      mEmptyView.inflate();
      listView.setVisibility(View.GONE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }

  }

  private void prepareNotesForExport() {
    List<Note> localList = App.get().memory().getNotes();

    for (int j = 0; j < localList.size(); j++) {
      // Only notes whose baby name matches mBaby get a display date here. All notes are still
      // copied into mExportNotes, and createHtmlString applies the same name check when writing
      // them.
      if (mBaby.getName().equals(localList.get(j).getBabyName())) {
        localList.get(j).setDateDisplay(App.get().getDateFormatterMonth().format(
                new Date(Long.valueOf(localList.get(j).getDateUpdated()))));
      }

    }
    mExportNotes.clear();
    mExportNotes.addAll(localList);
  }

  @Override
  public void setTitle() {
    title = findString(R.string.notes);
  }

  @Override
  public void setViewBehaviour() {
    prepareDataSource();
    adapter = new AdapterNotes(items);
    listView.setAdapter(adapter);
    setBehavior();
  }

  private boolean shouldShowAssignNotice() {
    List<Note> notes = App.get().memory().getNotes();
    // A null or empty note list needs no notice; otherwise a single unassigned note is enough to
    // show it.
    if (notes == null || notes.isEmpty()) {
      return false;
    }
    for (int i = 0; i < notes.size(); i++) {
      if (!notes.get(i).isAssigned()) {
        return true;
      }
    }
    return false;
  }

  private List<BabyNote> getBabyNoteList() {
    List<BabyNote> babyNoteList = new ArrayList<>();
    List<Baby> babies = App.get().memory().getBabies();
    for (int i = 0; i < babies.size(); i++) {
      // Each stored baby becomes one picker entry, in storage order.
      babyNoteList.add(BabyNote.newBuilder()
          .withBaby(babies.get(i)).build());
    }
    mBabyNoteList = babyNoteList;
    return babyNoteList;
  }

  @Override
  public int provideLayoutResourceId() {
    return R.layout.fragment_list_notes;
  }

  /**
   * Counts the notes whose baby id equals babyID. babyID must not be null, since equals is called
   * on it.
   */
  public int getBabyNotesSize(String babyID) {
    mNoteCounter = 0;

    List<Note> localList = App.get().memory().getNotes();

    for (int j = 0; j < localList.size(); j++) {
      if (babyID.equals(localList.get(j).getBabyId())) {
        mNoteCounter++;
      }
    }

    return mNoteCounter;
  }

  /**
   * Returns the names of babies with at least one note, in storage order. This is the list the
   * export dialog shows.
   */
  private List<String> babiesWithNotes() {
    List<Baby> babyList = App.get().memory().getBabies();
    List<String> babyNames = new ArrayList<>();

    for (Baby baby : babyList) {
      int localNoteCounter = getBabyNotesSize(baby.getUuid());
      if (localNoteCounter > 0) {
        babyNames.add(baby.getName());
      }
    }
    return babyNames;
  }

  /**
   * Uses the same walk as babiesWithNotes but returns uuids, so equal positions in both lists
   * refer to the same baby.
   */
  private List<String> babiesWithNotesByID() {
    List<Baby> babyList = App.get().memory().getBabies();
    List<String> babyIds = new ArrayList<>();

    for (Baby baby : babyList) {
      int localNoteCounter = getBabyNotesSize(baby.getUuid());
      if (localNoteCounter > 0) {
        babyIds.add(baby.getUuid());
      }
    }

    return babyIds;
  }

  /**
   * Uses the baby's photo when its path is valid and the file decodes. Otherwise the header
   * drawable is drawn at its intrinsic size into a 425x425 bitmap, so any larger part is cut off.
   * NO_WRAP keeps the Base64 text free of line breaks.
   */
  private String convertImageToBase64String() {
    Bitmap bitmap = null;
    if (Helper.checkIfStringIsValid(mBaby.getFullImagePath()))
      bitmap = BitmapFactory.decodeFile(mBaby.getFullImagePath());
    if (bitmap == null) {
      Drawable myIcon = getResources().getDrawable(R.drawable.header);
      Canvas canvas = new Canvas();
      bitmap = Bitmap.createBitmap(425, 425, Bitmap.Config.ARGB_8888);
      canvas.setBitmap(bitmap);
      myIcon.setBounds(0, 0, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight());
      myIcon.draw(canvas);
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Quality 100 is the highest JPEG setting; the encoded result goes into the header template.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    byte[] byteArrayImage = baos.toByteArray();

    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
    return encodedImage;
  }

  private void shareFile(String internalPath) {
    File filepath = new File(internalPath);
    // Sharing is skipped when the file does not exist, which is the case after a failed write.
    if (filepath.exists()) {
      Intent intent = null;
      try {
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // The file goes out as the URI from Helper.getUriFromFile, and the flag grants the
        // receiving app read access to it.
        intent.putExtra(Intent.EXTRA_STREAM, Helper.getUriFromFile(fragmentContext, filepath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, findString(R.string.share)));

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Draws the logo at its intrinsic size onto an 800x800 white canvas and returns it as Base64
   * JPEG text for the footer.
   */
  private String getFooterLogo() {
    Drawable myIcon = getResources().getDrawable(R.drawable.ic_logo);
    Bitmap image = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(image);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(image, 0, 0, null);
    myIcon.setBounds(0, 0, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight());
    myIcon.draw(canvas);

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    byte[] byteArrayImage = baos.toByteArray();

    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
    return encodedImage;
  }

  private String createHtmlString() {
    String htmlAllNotes;
    // The header date comes from the baby's own date, formatted by the shared date formatter and
    // passed as the birth date.
    String notesDateString = Helper.getDateFormatter().format(mBaby.getJavaDate());
    final String htmlHeader = getHtmlHeader(mBaby.getName(), notesDateString);
    StringBuilder builder = new StringBuilder();
    // Parts are appended in document order: head, header, notes start, one block per note, notes
    // end, footer.
    builder.append(getHtmlHead());
    builder.append(htmlHeader);
    builder.append(getHtmlBodyNotesStart());
    for (int j = 0; j < mExportNotes.size(); j++) {
      String titleName = mExportNotes.get(j).getTitle();
      String contentName = mExportNotes.get(j).getContent();
      String noteDate = mExportNotes.get(j).getDateDisplay();
      // Only notes of the chosen baby, matched by name, become rows; mExportNotes may hold others.
      if (mBaby.getName().equals(mExportNotes.get(j).getBabyName()))
        builder.append(getHtmlBodyNotes(titleName, contentName, noteDate));
    }
    builder.append(getHtmlBodyNotesEnd());
    builder.append(getHtmlFooter());
    htmlAllNotes = builder.toString();
    return htmlAllNotes;
  }

  private void createAndSaveFile(final String htmlContent) {
    // The file is named after the baby and overwrites an earlier export of that name. On a write
    // error the file is deleted, so shareFile sends nothing, and the user is told.
    exportFilePath = exportFolderPath + "/" + mBaby.getName() + ".html";

    // try-with-resources closes the writer before the catch deletes the file.
    try (FileWriter fileWriter = new FileWriter(exportFilePath, false)) {
      fileWriter.write(htmlContent);
      fileWriter.flush();
    } catch (Exception e) {
      e.printStackTrace();
      new File(exportFilePath).delete();
      App.get().showGlobalMessage(findString(R.string.backup_something_went_wrong));
    }
  }

  private String getHtmlHead() {
    return ExportNotesHelper.getHtmlHead();
  }

  private String getHtmlHeader(final String babyName, final String birthDate) {
    // Girl and boy profiles get different header templates; both embed the same Base64 photo.
    if (mBaby.isGirl()) {
      return ExportNotesHelper.getHtmlGirlHeader(babyName, birthDate, convertImageToBase64String());
    } else {
      return ExportNotesHelper.getHtmlBoyHeader(babyName, birthDate, convertImageToBase64String());
    }
  }

  private String getHtmlBodyNotesStart() {
    return ExportNotesHelper.getHtmlBodyNotesStart();
  }

  private String getHtmlBodyNotesEnd() {
    return ExportNotesHelper.getHtmlBodyNotesEnd();
  }

  private String getHtmlBodyNotes(final String noteTitle, final String noteContent, final String noteDate) {
    // The localized date label is passed with each note so the template can caption its date.
    return ExportNotesHelper.getHtmlBodyNotes(noteTitle, noteContent, noteDate, findString(R.string.date));
  }

  private String getHtmlFooter() {
    return ExportNotesHelper.getHtmlFooter(getFooterLogo());
  }
}
