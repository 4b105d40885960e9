/*
 * Fills FragmentChart's nine view fields from its root view and clears them again.
 * Utils.findRequiredViewAsType finds each id inside source and casts it to the requested class,
 * throwing when the view is missing; the quoted field name only labels that error. unbind can run
 * once per binding.
 */
package com.quasatra.seven.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.quasatra.seven.R;
import com.quasatra.seven.views.ChartLegendItem;

public class FragmentChart_ViewBinding implements Unbinder {
    private FragmentChart target;

    @UiThread
    public FragmentChart_ViewBinding(FragmentChart target, View source) {
        this.target = target;

        target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_chart_sticky_scroll_view_items, "field 'mStickyScrollView'", StickyScrollView.class);
        target.mChartHeaderLeft = Utils.findRequiredViewAsType(source, R.id.chart_header_left, "field 'mChartHeaderLeft'", ImageView.class);
        target.mChartHeaderRight = Utils.findRequiredViewAsType(source, R.id.chart_header_right, "field 'mChartHeaderRight'", ImageView.class);
        target.chartLegendItem = Utils.findRequiredViewAsType(source, R.id.fragment_chart_legend_fussy, "field 'chartLegendItem'", ChartLegendItem.class);
        target.rootLinear = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootLinear'", LinearLayout.class);
        target.mChartHeaderBabyName = Utils.findRequiredViewAsType(source, R.id.chart_baby_name, "field 'mChartHeaderBabyName'", TextView.class);
        target.mChartHeaderBabyGender = Utils.findRequiredViewAsType(source, R.id.chart_gender_icon, "field 'mChartHeaderBabyGender'", TextView.class);
        target.mOptionDates = Utils.findRequiredViewAsType(source, R.id.fragment_chart_option_date, "field 'mOptionDates'", TextView.class);
        target.mOptionWeeks = Utils.findRequiredViewAsType(source, R.id.fragment_chart_option_week, "field 'mOptionWeeks'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentChart target = this.target;
        // target doubles as the bound flag: once it is nulled, any later unbind throws here, and
        // the fragment's view fields no longer point into the old hierarchy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStickyScrollView = null;
        target.mChartHeaderLeft = null;
        target.mChartHeaderRight = null;
        target.chartLegendItem = null;
        target.rootLinear = null;
        target.mChartHeaderBabyName = null;
        target.mChartHeaderBabyGender = null;
        target.mOptionDates = null;
        target.mOptionWeeks = null;
    }
}
