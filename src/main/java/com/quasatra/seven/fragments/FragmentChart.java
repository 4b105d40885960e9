/*
 * Draws a chart of a baby's first 588 days as 12 rows of 49 days, labelled either with week
 * numbers or with the dates of each week boundary, and marks the baby's current age with a circle
 * that the scroll view animates to. setViewBehaviour loads the baby named by the uuid argument,
 * sizes every cell from the display width and wires the mode toggles, and onActivityCreated clicks
 * the week toggle for the first draw. Each redraw empties rootLinear and rebuilds rows tagged "0"
 * to "11". Only after that does drawChildIcon find its row by tag. The header arrows cycle babies
 * and redraw the selected mode.
 */
package com.quasatra.seven.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.ChartDate;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Calificar;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.views.ChartLegendItem;

import hugo.weaving.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class FragmentChart extends ParentFragment implements View.OnClickListener {

    @BindView(R.id.fragment_chart_sticky_scroll_view_items)
    StickyScrollView mStickyScrollView;
    @BindView(R.id.chart_header_left)
    ImageView mChartHeaderLeft;
    @BindView(R.id.chart_header_right)
    ImageView mChartHeaderRight;
    @BindView(R.id.fragment_chart_legend_fussy)
    ChartLegendItem chartLegendItem;
    @BindView(R.id.rootview)
    LinearLayout rootLinear;

    @BindView(R.id.chart_baby_name)
    TextView mChartHeaderBabyName;
    @BindView(R.id.chart_gender_icon)
    TextView mChartHeaderBabyGender;
    @BindView(R.id.fragment_chart_option_date)
    TextView mOptionDates;
    @BindView(R.id.fragment_chart_option_week)
    TextView mOptionWeeks;

    /**
     * Pixel sizes computed once in setBehavior from the display width and read by every drawing
     * method; redraws after switching babies reuse them unchanged.
     */
    private float mScreenWidth;
    private float mWeekWidth;
    private float mRowWidth;
    private float mRowRatio;
    private float mRowHeight;
    private float mBarHeight;
    private float mDayStep;
    private float mChildIconDimensions;

    /**
     * The baby being charted; updateHeader and every draw dereference it, so it must be loaded
     * first, and the header arrows replace it.
     */
    private Baby mBaby;
    private int mCurrentPosition;

    private final int DATE_COLOR = R.color.chartDateText;
    private final int YEAR_COLOR = R.color.chartYearText;

    // * * * Life cycle
    public static FragmentChart newInstance(String uuid) {
        // The uuid is the only state handed in; setViewBehaviour reads it back to pick the baby
        // from App memory.
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        FragmentChart fragment = new FragmentChart();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setScreenName() {
        screenName = "Chart";
    }

    @Override
    public void setTitle() {
        title = getString(R.string.chart);
    }

    @Override
    public void setViewBehaviour() {
        // Loaded before setBehavior, whose first step, updateHeader, reads this baby's name and
        // gender icon.
        mBaby = App.get().memory().getBaby(getArguments().getString("uuid"));

        setBehavior();

        mChartHeaderLeft.setOnClickListener(this);
        mChartHeaderRight.setOnClickListener(this);

        chartLegendItem.setBaby(mBaby);
        Calificar.check(fragmentContext);
    }

    private void setBehavior() {
        updateHeader();

        // screenWidth is an int, so screenWidth / 9 below is integer division: a 1081 px display
        // gives mWeekWidth 120, the same as a 1080 px one, with the remainder dropped.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        float weekPadding = findDimension(R.dimen.chart_side_margin);

        mScreenWidth = screenWidth - (weekPadding * 2);
        SLog.d("screenwidthh", "mScreenWidth: " + mScreenWidth);
        mScreenWidth = screenWidth;
        // Nine week-wide columns fill the width: the date view lays out one year cell plus eight
        // date cells, each mWeekWidth wide, beside a row image seven columns wide.
        mWeekWidth = screenWidth / 9;
        mRowWidth = mWeekWidth * 7;
        mRowRatio = 7.59375f;
        // For a 1080 px display: mWeekWidth 120, mRowWidth 840, mRowHeight 840 / 7.59375 ≈ 110.6,
        // mBarHeight ≈ 44.9, mDayStep ≈ 17.1 and mChildIconDimensions ≈ 73.7.
        mRowHeight = mRowWidth / mRowRatio;
        mBarHeight = mRowHeight * 0.40625f;
        mDayStep = mWeekWidth / 7;
        mChildIconDimensions = mRowHeight / 1.5f;

        SLog.d("chart_vars", "mScreenWidth: " + mScreenWidth);
        SLog.d("chart_vars", "mWeekWidth: " + mWeekWidth);
        SLog.d("chart_vars", "mRowWidth: " + mRowWidth);
        SLog.d("chart_vars", "mRowHeight: " + mRowHeight);
        SLog.d("chart_vars", "mBarHeight: " + mBarHeight);
        SLog.d("chart_vars", "mDayStep: " + mDayStep);
        SLog.d("chart_vars", "mChildIconDimensions: " + mChildIconDimensions);

        mOptionDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a change of mode is tracked, but the chart is redrawn on every tap, even
                // when dates were already selected.
                if (!view.isSelected()) {
                    App.get().trackEvent("Chart", "Change", "Dates");
                }
                mOptionDates.setSelected(true);
                mOptionWeeks.setSelected(false);
                personalizeChartByChild();
            }
        });

        mOptionWeeks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isSelected()) {
                    App.get().trackEvent("Chart", "Change", "Weeks");
                }
                mOptionWeeks.setSelected(true);
                mOptionDates.setSelected(false);
                displayWeekView();
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This simulated tap selects weeks and draws the week view as the starting state, so it
        // needs the listener from setBehavior and a loaded mBaby.
        mOptionWeeks.performClick();
    }

    private void displayWeekView() {
        // The old rows must go and the tagged rows be rebuilt before drawChildIcon looks its row
        // up.
        clearScroll();
        drawChart();
        drawChildIcon();
    }

    private void drawChildIcon() {
        // A negative age draws no icon and leaves the scroll position unchanged.
        if (mBaby.getDaysOld() < 0) return;
        // Each row covers 49 days, so an age of 100 days gives rowId 2 and daysInRow 2; ages of
        // 588 days or more fall past row 11 and are skipped.
        int rowId = mBaby.getDaysOld() / 49;
        SLog.d("draw_child_icon", "rowId: " + String.valueOf(rowId));
        if (rowId > 11 || rowId < 0) {
            return;
        }

        int daysInRow = mBaby.getDaysOld() % 49;

        // Tags "0" to "11" are set by drawChart and drawChartFromDate, so this must run after one
        // of them; the empty-string concatenation reproduces their tag format.
        RelativeLayout rowLayout = rootLinear.findViewWithTag("" + rowId);
        ImageView imgChildIcon = new ImageView(fragmentContext);
        RelativeLayout.LayoutParams icon_lp = new RelativeLayout.LayoutParams((int) mChildIconDimensions, (int) mChildIconDimensions);
        icon_lp.addRule(RelativeLayout.CENTER_VERTICAL);

        // dayPadding runs from 0 at day 0 to 1 at day 48, and the span is the row width minus the
        // icon so the icon never extends past mRowWidth. With 1080 px sizes, day 2 gives 2/48 ×
        // (840 − 73.7) ≈ 31 px, and the 120 px leading column makes the left margin 151.
        float dayPadding = ((float) daysInRow / (float) 48);
        int dayMargin = (int) (dayPadding * (mRowWidth - mChildIconDimensions));

        imgChildIcon.setImageResource(R.drawable.circle_chart);

        icon_lp.setMargins((int) (mWeekWidth + dayMargin), 0, 0, 0);
        imgChildIcon.setLayoutParams(icon_lp);
        rowLayout.addView(imgChildIcon);

        int dst = 0;
        int time = 0;

        // Scroll target is roughly 2.5 row heights per row plus one bar height, with longer
        // animations for later rows; row 0 keeps 0 and 0 and so jumps to the top. With 1080 px
        // sizes, row 2 gives (int)(110.6 × 5) = 553 plus 44, so 597 px over 800 ms.
        switch (rowId) {
            case 0:
                break;
            case 1:
                dst = (int) ((mRowHeight * 2.5));
                dst = dst + (int) mBarHeight;
                time = 700;
                break;
            case 2:
                dst = (int) ((mRowHeight * 5));
                dst = dst + (int) mBarHeight;
                time = 800;
                break;
            case 3:
                dst = (int) ((mRowHeight * 7.5));
                dst = dst + (int) mBarHeight;
                time = 900;
                break;
            case 4:
                dst = (int) ((mRowHeight * 9.5));
                dst = dst + (int) mBarHeight;
                time = 1000;
                break;
            case 5:
                dst = (int) ((mRowHeight * 12));
                dst = dst + (int) mBarHeight;
                time = 1100;
                break;
            case 6:
                dst = (int) ((mRowHeight * 14.5));
                dst = dst + (int) mBarHeight;
                time = 1200;
                break;
            case 7:
                dst = (int) ((mRowHeight * 16.5));
                dst = dst + (int) mBarHeight;
                time = 1400;
                break;
            case 8:
                dst = (int) ((mRowHeight * 19));
                dst = dst + (int) mBarHeight;
                time = 1500;
                break;
            case 9:
                dst = (int) ((mRowHeight * 21.5));
                dst = dst + (int) mBarHeight;
                time = 1600;
                break;
            case 10:
                dst = (int) ((mRowHeight * 24));
                dst = dst + (int) mBarHeight;
                time = 1700;
                break;
            case 11:
                dst = (int) ((mRowHeight * 26.5));
                dst = dst + (int) mBarHeight;
                time = 1800;
                break;
        }

        final int finalDst = dst;
        final int finalTime = time;
        // A Handler on this thread's looper with zero delay runs the scroll after the current
        // message finishes, once the rows and icon are added; ObjectAnimator animates scrollY from
        // its current value to finalDst.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mStickyScrollView, "scrollY", finalDst);
                objectAnimator.setDuration(finalTime);
                objectAnimator.start();
            }
        }, 0);
    }

    public void personalizeChartByChild() {
        clearScroll();
        drawChartFromDate(mBaby.getJavaDate());
        drawChildIcon();
    }

    private void clearScroll() {
        // Removing every row keeps repeated redraws from stacking rows and leaves one view per tag
        // for findViewWithTag.
        rootLinear.removeAllViews();
    }

    @DebugLog
    private void drawChartFromDate(Date dateOfBirth) {
        // Formatters are built per call; the display pattern comes from a string resource, and all
        // of them use the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat chartDateFormatter = new SimpleDateFormat(getString(R.string.chart_dates_date_format));
        SimpleDateFormat chartYearFormatter = new SimpleDateFormat("yyyy");

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateOfBirth);

        // round-trip through the day format to drop the time of day
        String dateString = format.format(cal.getTime());
        try {
            cal.setTime(format.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Holds 12 rows × 8 dates = 96 entries, so row r, column c sits at index r × 8 + c, the
        // order the drawing loop below reads them in.
        List<ChartDate> chartDates = new ArrayList<>();
        int weekOffset = 0;
        // At xPos 0, weekOffset steps back by one, so each row opens with the previous row's last
        // offset: row 0 covers weeks 0–7 after birth, row 1 weeks 7–14.
        for (int yPos = 0; yPos < 12; yPos++) {
            for (int xPos = 0; xPos < 9; xPos++) {
                if (xPos == 0) {
                    weekOffset--;
                } else {
                    Calendar calInner = Calendar.getInstance();
                    weekOffset++;
                    calInner.setTime(cal.getTime());
                    // Each date is birth plus weekOffset weeks, added on a copy so cal stays on
                    // the birth day.
                    calInner.add(Calendar.DATE, (weekOffset * 7));
                    ChartDate chartDate = new ChartDate(chartDateFormatter.format(calInner.getTime()), chartYearFormatter.format(calInner.getTime()));
                    chartDates.add(chartDate);
                }
            }
        }

        int dateIndex = 0;
        RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(fragmentContext, R.anim.rotate);
        for (int yPos = 0; yPos < 12; yPos++) {
            //need inflate to avoid duplication views
            RelativeLayout layoutWrapper = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.inflater_row, rootLinear, false);
            ImageView imgContainer = layoutWrapper.findViewById(R.id.img);
            imgContainer.setImageResource(getDrawableIdByName("row_" + yPos));
            imgContainer.setScaleType(ImageView.ScaleType.FIT_XY);
            imgContainer.getLayoutParams().width = (int) mRowWidth;
            imgContainer.getLayoutParams().height = (int) mRowHeight;
            RelativeLayout.LayoutParams layoutParams_imgContainer = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
            int leftMarginImgDate = 0;
            int topMarginImgDate = (int) mBarHeight;
            int rightMarginImgDate = 0;
            int bottomMarginImgDate = 0;
            layoutParams_imgContainer.setMargins(leftMarginImgDate, topMarginImgDate, rightMarginImgDate, bottomMarginImgDate);

            LinearLayout linearLayout = layoutWrapper.findViewById(R.id.container);
            linearLayout.getLayoutParams().height = (int) mRowHeight;
            // xPos 0 adds a year cell ahead of the first date. dateIndex advances by 8 per row,
            // matching the 8 dates built per row.
            for (int xPos = 0; xPos < 8; xPos++) {
                if (xPos == 0) {
                    TextView txtChartDate = new TextView(fragmentContext);
                    CalligraphyUtils.applyFontToTextView(fragmentContext, txtChartDate, getString(R.string.roboto_condensed_regular));
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) mWeekWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    txtChartDate.setLayoutParams(ll);
                    txtChartDate.setGravity(Gravity.CENTER);
                    txtChartDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    txtChartDate.setTextColor(resolveColor(YEAR_COLOR));
                    txtChartDate.setIncludeFontPadding(false);
                    // The year appears on row 0 and afterwards only where a row's first date falls
                    // in a different year from the previous row's first date, eight entries back;
                    // for example, index 16 is compared with index 8. A row with no change keeps a
                    // blank cell of the same width.
                    if (dateIndex != 0) {
                        if (!chartDates.get(dateIndex).getYear().equals(chartDates.get(dateIndex - 8).getYear())) {
                            txtChartDate.setText(chartDates.get(dateIndex).getYear());
                        }
                    } else {
                        txtChartDate.setText(chartDates.get(dateIndex).getYear());
                    }
                    linearLayout.addView(txtChartDate);
                }
                TextView txtChartDate = new TextView(fragmentContext);
                CalligraphyUtils.applyFontToTextView(fragmentContext, txtChartDate, getString(R.string.roboto_condensed_regular));
                txtChartDate.setGravity(Gravity.START);
                txtChartDate.setText(chartDates.get(dateIndex).getDate());
                txtChartDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                txtChartDate.setTextColor(resolveColor(DATE_COLOR));
                txtChartDate.setIncludeFontPadding(false);
                txtChartDate.setAnimation(rotate);
                linearLayout.addView(txtChartDate);
                txtChartDate.requestLayout();
                // These params replace the ones set on insertion, so every date cell is mWeekWidth
                // wide and a date row spans nine columns.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) mWeekWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                txtChartDate.setLayoutParams(ll);
                txtChartDate.invalidate();
                dateIndex++;
            }
            // The row number as a string is what drawChildIcon searches for to place the age
            // marker.
            layoutWrapper.setTag("" + yPos);
            rootLinear.addView(layoutWrapper);
        }
    }

    private void drawChart() {
        // Starts at 1 because the first xPos 0 steps it back: row 0 is labelled 0 to 7, row 1
        // repeats 7 and runs to 14, and row 11 shows 77 to 84.
        int currentWeek = 1;
        for (int yPos = 0; yPos < 12; yPos++) {
            //need inflate to avoid duplication views
            RelativeLayout layoutWrapper = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.inflater_row, rootLinear, false);
            ImageView imgContainer = layoutWrapper.findViewById(R.id.img);
            imgContainer.setImageResource(getDrawableIdByName("row_" + yPos));
            imgContainer.setScaleType(ImageView.ScaleType.FIT_XY);
            imgContainer.getLayoutParams().width = (int) mRowWidth;
            imgContainer.getLayoutParams().height = (int) mRowHeight;
            RelativeLayout.LayoutParams layoutParams_imgContainer = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
            int leftMarginImgDate = 0;
            int topMarginImgDate = (int) mBarHeight;
            int rightMarginImgDate = 0;
            int bottomMarginImgDate = 0;
            layoutParams_imgContainer.setMargins(leftMarginImgDate, topMarginImgDate, rightMarginImgDate, bottomMarginImgDate);

            LinearLayout linearLayout = layoutWrapper.findViewById(R.id.container);
            linearLayout.getLayoutParams().height = (int) mRowHeight;
            for (int xPos = 0; xPos < 9; xPos++) {
                if (xPos == 0) {
                    currentWeek--;
                }
                TextView txtChartDate = new TextView(fragmentContext);
                CalligraphyUtils.applyFontToTextView(fragmentContext, txtChartDate, getString(R.string.roboto_condensed_regular));
                if (xPos == 0) {
                    // The leading column here is a half-width spacer, so a week row spans 8.5
                    // columns where a date row spans nine.
                    View space = new View(fragmentContext);
                    space.setLayoutParams(new LinearLayout.LayoutParams((int) (mWeekWidth / 2.0f), LinearLayout.LayoutParams.MATCH_PARENT));
                    linearLayout.addView(space);
                } else {
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) mWeekWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    txtChartDate.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    // Labels sit half a bar height below the row top, and their text size is in
                    // pixels taken directly from a dimension resource.
                    ll.setMargins(0, (int) mBarHeight / 2, 0, 0);
                    txtChartDate.setLayoutParams(ll);
                    txtChartDate.setText("" + currentWeek);
                    txtChartDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_smaller));
                    txtChartDate.setTextColor(resolveColor(DATE_COLOR));
                    txtChartDate.setIncludeFontPadding(false);
                    linearLayout.addView(txtChartDate);
                    currentWeek++;
                }
            }
            layoutWrapper.setTag("" + yPos);
            rootLinear.addView(layoutWrapper);
        }
    }

    private int getDrawableIdByName(String artworkName) {
        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        return fragmentContext.getResources().getIdentifier(artworkName, "drawable", fragmentContext.getPackageName());
    }

    @Override
    public void onClick(View v) {
        // The left arrow moves to the next baby and the right arrow to the previous one; any other
        // view id keeps mBaby but still redraws.
        switch (v.getId()) {
            case R.id.chart_header_left:
                mBaby = getNextChild();
                break;
            case R.id.chart_header_right:
                mBaby = getPreviousChild();
                break;
        }
        updateChartView();
    }

    private void updateChartView() {
        // Both checks run independently; the selected toggle's view is rebuilt for the new mBaby
        // before the header is refreshed.
        if (mOptionWeeks.isSelected()) {
            displayWeekView();
        }
        if (mOptionDates.isSelected()) {
            personalizeChartByChild();
        }
        updateHeader();
    }

    private void updateHeader() {
        mChartHeaderBabyName.setText(mBaby.getName());
        mChartHeaderBabyGender.setText(findString(mBaby.getGenderIconResId()));
    }

    private Baby getNextChild() {
        // The position is re-read from mBaby's uuid each time, then wraps: with 3 babies, next
        // from position 2 goes to 0, and with one baby both directions return the same baby.
        mCurrentPosition = App.get().memory().getBabyPositionByUuid(mBaby.getUuid());
        int count = App.get().memory().getBabiesCount() - 1;
        if (mCurrentPosition == count) {
            mCurrentPosition = 0;
        } else {
            mCurrentPosition++;
        }
        return App.get().memory().getBabyByPosition(mCurrentPosition);
    }

    private Baby getPreviousChild() {
        // Mirror of getNextChild: stepping back from position 0 wraps to the last index, count.
        mCurrentPosition = App.get().memory().getBabyPositionByUuid(mBaby.getUuid());
        int count = App.get().memory().getBabiesCount() - 1;
        if (mCurrentPosition == 0) {
            mCurrentPosition = count;
        } else {
            mCurrentPosition--;
        }
        return App.get().memory().getBabyByPosition(mCurrentPosition);
    }

    @Override
    public int provideLayoutResourceId() {
        return R.layout.fragment_chart;
    }

    /**
     * Empty handler: SLog events delivered through EventBus have no effect on the chart.
     */
    @Subscribe
    public void onLogEvent(SLog event) {
    }

}
