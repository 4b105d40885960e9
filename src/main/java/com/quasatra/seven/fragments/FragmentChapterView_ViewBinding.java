/*
 * Binds the three views FragmentChapterView uses: the constructor looks each one up by id in the
 * given root view and writes it into the fragment's field, and unbind nulls those fields again.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasatra.seven.R;

public class FragmentChapterView_ViewBinding implements Unbinder {
    private FragmentChapterView target;

    @UiThread
    public FragmentChapterView_ViewBinding(FragmentChapterView target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_chapter_view_description_wondercycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_chapter_view_title, "field 'mTitle'", TextView.class);
        target.mChapterItem = Utils.findRequiredViewAsType(source, R.id.fragment_chapter_view_item, "field 'mChapterItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentChapterView target = this.target;
        // A binding can be cleared only once: target is nulled before the fields, so a second
        // unbind finds it null and throws instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitle = null;
        target.mChapterItem = null;
    }
}
