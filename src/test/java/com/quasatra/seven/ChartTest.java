/*
 * Stores babies whose ages are given in days, launches past the tutorial onto My profiles, opens
 * one baby's This week and taps nav_2 to reach FragmentChart, then reads the chart's views. The
 * chart root holds 12 row wrappers; each has an image, a container of labels and, only in the row
 * that holds it, a third child that is the age marker, which is how marker() finds it. start keeps
 * Anna in girl, so the dates test can work out the expected labels from her due date; Ben is
 * always stored after her. The marker's place across a row is checked by comparing horizontal
 * centres against the label views.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasatra.seven.fragments.FragmentChart;
import com.quasatra.seven.pojo.Baby;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leap chart, opened from This week. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {
    /**
     * A fresh driver per test, since JUnit makes a new instance for each test.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Set by start and read only by the date checks, which count weeks from her due date.
     */
    private Baby girl;

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chartOpensFromThisWeekAndSwitchesModeAndBaby() {
        Activity activity = start(60, 33);
        // Position 0 is Anna's row, as the name check below shows.
        openThisWeek(activity, 0);
        activity.findViewById(R.id.nav_2).performClick();
        driver.settle();
        // Also runs tasks posted with a delay of up to two seconds, so the chart's delayed work
        // has run before anything is measured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(driver.currentFragment() instanceof FragmentChart);
        assertEquals("Anna", ((TextView) activity.findViewById(R.id.chart_baby_name)).getText().toString());
        ViewGroup root = activity.findViewById(R.id.rootview);
        assertEquals(12, root.getChildCount());
        // Row r draws the image named "row_r", found by name, and its labels at index 1 and 8 read
        // 7r and 7r+7: row 2 shows "14" and "21", so each row spans seven weeks.
        for (int row = 0; row < 12; row++) {
            ViewGroup wrapper = (ViewGroup) root.getChildAt(row);
            ImageView image = wrapper.findViewById(R.id.img);
            int rowDrawable = activity.getResources().getIdentifier("row_" + row, "drawable", activity.getPackageName());
            assertEquals(rowDrawable, shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals("" + (7 * row), label(wrapper, 1));
            assertEquals("" + (7 * row + 7), label(wrapper, 8));
        }
        // Day 60 is in row 1; the chart scrolls so that the marker can be seen.
        View marker = marker(root, 1);
        // getGlobalVisibleRect returns true only when some part of the marker is inside the
        // visible screen area.
        assertTrue(marker.getGlobalVisibleRect(new Rect()));
        // After this one launch, the int under KEY_TOTAL_LAUNCH_COUNT in that preferences file
        // must be 1.
        assertEquals(1, activity.getSharedPreferences("calificar", Context.MODE_PRIVATE).getInt("KEY_TOTAL_LAUNCH_COUNT", 0));

        // Dates: the first row counts whole weeks from the due date, with the year ahead of them.
        activity.findViewById(R.id.fragment_chart_option_date).performClick();
        driver.settle();
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        // The date format comes from the app's own string resource, so the test follows whatever
        // pattern the app uses.
        SimpleDateFormat dates = new SimpleDateFormat(activity.getString(R.string.chart_dates_date_format));
        ViewGroup first = (ViewGroup) root.getChildAt(0);
        // Label 0 of the first row always shows the year; labels 1 and 8 are the due date itself
        // and the date seven weeks later.
        assertEquals(year.format(weeksAfterDue(girl, 0)), label(first, 0));
        assertEquals(dates.format(weeksAfterDue(girl, 0)), label(first, 1));
        assertEquals(dates.format(weeksAfterDue(girl, 7)), label(first, 8));
        // Later rows name the year only when their first date starts a new one.
        for (int row = 1; row < 12; row++) {
            String current = year.format(weeksAfterDue(girl, 7 * row));
            String previous = year.format(weeksAfterDue(girl, 7 * row - 7));
            // Each row's first date, 7r weeks after the due date, is compared with the previous
            // row's first date, 7r-7 weeks after it; label 0 shows the year only when the two
            // years differ and is empty otherwise.
            assertEquals(current.equals(previous) ? "" : current, label((ViewGroup) root.getChildAt(row), 0));
        }
        // Switching to dates mode leaves the marker in row 1.
        marker(root, 1);

        // The left arrow shows the other baby, still in dates mode.
        activity.findViewById(R.id.chart_header_left).performClick();
        driver.settle();
        assertEquals("Ben", ((TextView) activity.findViewById(R.id.chart_baby_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.fragment_chart_option_date).isSelected());
        // Ben is 33 days old, so his marker is in row 0.
        marker(root, 0);
    }

    /** The marker sits in the row and between the week labels that the baby's age gives. */
    @Test
    public void markerLandsWhereTheAgePutsIt() {
        // Stored before Anna and Ben, "Before" is at list position 0, which moves Anna to position
        // 1.
        AppDriver.storeBaby("Before", false, -10);
        Activity activity = start(33, 70);
        openThisWeek(activity, 1);
        activity.findViewById(R.id.nav_2).performClick();
        driver.settle();
        ViewGroup root = activity.findViewById(R.id.rootview);

        // Day 33 is inside leap 1: row 0, between the labels of weeks 4 and 5.
        View marker = marker(root, 0);
        // In row 0, label index i is week i-1, so day 33 (4 weeks and 5 days) has its centre
        // between the label of week 4 (index 5) and that of week 5 (index 6).
        assertBetween(center(labelView((ViewGroup) root.getChildAt(0), 5)), center(marker), center(labelView((ViewGroup) root.getChildAt(0), 6)));

        // Day 70 is between leaps 2 and 3: row 1, between the labels of weeks 10 and 11.
        activity.findViewById(R.id.chart_header_left).performClick();
        driver.settle();
        marker = marker(root, 1);
        // Row 1 starts at week 7, so week 10 is label index 4 and week 11 is index 5; day 70 is
        // exactly week 10, which the half-open range allows.
        assertBetween(center(labelView((ViewGroup) root.getChildAt(1), 4)), center(marker), center(labelView((ViewGroup) root.getChildAt(1), 5)));

        // Ten days before the due date: no marker at all (stored first, the next arrow wraps to it).
        activity.findViewById(R.id.chart_header_left).performClick();
        driver.settle();
        assertEquals("Before", ((TextView) activity.findViewById(R.id.chart_baby_name)).getText().toString());
        // With -1, no row may have a third child.
        marker(root, -1);
    }

    /** Anna and Ben stored, then the app started through the tutorial (My profiles). */
    private Activity start(int girlDays, int boyDays) {
        girl = AppDriver.storeBaby("Anna", true, girlDays);
        AppDriver.storeBaby("Ben", false, boyDays);
        return driver.launchPastTutorial();
    }

    /** Taps a baby's row on My profiles, which opens its This week. */
    private void openThisWeek(Activity activity, int position) {
        driver.tapRow(activity.findViewById(R.id.fragment_list_babies_listview), position);
    }

    /** The marker of the chart, checked to be in the given row (-1: none in any row). */
    private static View marker(ViewGroup root, int expectedRow) {
        // Any row with more than two children must be the expected row, so a marker in the wrong
        // row fails at once; when a row is expected and none has a marker, found stays null and
        // the drawable check throws.
        View found = null;
        for (int row = 0; row < root.getChildCount(); row++) {
            ViewGroup wrapper = (ViewGroup) root.getChildAt(row);
            if (wrapper.getChildCount() > 2) {
                assertEquals(expectedRow, row);
                found = wrapper.getChildAt(2);
            }
        }
        if (expectedRow < 0) {
            assertNull(found);
        } else {
            assertEquals(R.drawable.circle_chart, shadowOf(((ImageView) found).getDrawable()).getCreatedFromResId());
        }
        return found;
    }

    private static Date weeksAfterDue(Baby baby, int weeks) {
        Calendar date = Calendar.getInstance();
        date.setTime(baby.getJavaDate());
        // The day count goes through Calendar, in the default time zone, so for example weeks 2
        // gives the date 14 days after getJavaDate.
        date.add(Calendar.DATE, 7 * weeks);
        return date.getTime();
    }

    private static TextView labelView(ViewGroup wrapper, int index) {
        // Index counts children of the row's label container, not of the wrapper.
        return (TextView) ((ViewGroup) wrapper.findViewById(R.id.container)).getChildAt(index);
    }

    private static String label(ViewGroup wrapper, int index) {
        return labelView(wrapper, index).getText().toString();
    }

    private static int center(View view) {
        // The x of the view's horizontal middle, in its parent's coordinates.
        return view.getLeft() + view.getWidth() / 2;
    }

    private static void assertBetween(int low, int value, int high) {
        // Half-open range: low is allowed, high is not, and the message shows all three numbers.
        assertTrue(low + " <= " + value + " < " + high, low <= value && value < high);
    }
}
