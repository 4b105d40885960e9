/*
 * Butter Knife binding that copies views from the notes-list layout into the target fragment's
 * fields, and routes clicks on both floating action buttons to that fragment's onFabMenuItemClick.
 * The constructor looks up each view by id under the source view; Butter Knife's required-view
 * helpers throw if a view is absent or has the wrong type. The two button views are also kept here
 * so that unbind can detach their listeners. unbind clears every field it set, and calling it a
 * second time throws.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.quasatra.seven.R;

public class FragmentListNotes_ViewBinding implements Unbinder {
  private FragmentListNotes target;

  /**
   * Held only so unbind can remove the click listener; the fragment's own mFabAdd field is nulled
   * separately.
   */
  private View fabAddNoteView;

  private View fabShareNotesView;

  @UiThread
  public FragmentListNotes_ViewBinding(final FragmentListNotes target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_list_notes_empty, "field 'mEmptyView'", ViewStub.class);
    target.mFabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_notes, "field 'mFabMenu'", FloatingActionMenu.class);
    // The view is looked up once and then cast, because the same object serves both as the mFabAdd
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.fab_add_note, "field 'mFabAdd' and method 'onFabMenuItemClick'");
    target.mFabAdd = Utils.castView(view, R.id.fab_add_note, "field 'mFabAdd'", FloatingActionButton.class);
    fabAddNoteView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFabMenuItemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_share_notes, "field 'mFabExport' and method 'onFabMenuItemClick'");
    target.mFabExport = Utils.castView(view, R.id.fab_share_notes, "field 'mFabExport'", FloatingActionButton.class);
    fabShareNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFabMenuItemClick(clickedView);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_list_notes_listview, "field 'listView'", ListView.class);
    target.mUnassignedNotesView = Utils.findRequiredViewAsType(source, R.id.fragment_list_notes_assign, "field 'mUnassignedNotesView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentListNotes target = this.target;
    // Clearing this.target first makes a second unbind fail here rather than null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mFabMenu = null;
    target.mFabAdd = null;
    target.mFabExport = null;
    target.listView = null;
    target.mUnassignedNotesView = null;

    // The anonymous listeners capture the fragment, so they are detached before the view
    // references are dropped.
    fabAddNoteView.setOnClickListener(null);
    fabAddNoteView = null;
    fabShareNotesView.setOnClickListener(null);
    fabShareNotesView = null;
  }
}
