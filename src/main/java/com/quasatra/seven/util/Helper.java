/*
 * Stateless helpers in a class that cannot be instantiated. Times are kept as epoch milliseconds
 * and turned into text in one of two zones: UTC for stored and ISO values, and the device zone for
 * what the user sees. Every formatter is created per call, with a fixed locale or the user's
 * settings. getDaysFromNow reads back the local strings that formatDateNotifs writes, so the two
 * share one pattern. The dialog methods return unbuilt builders whose buttons the callers wire up
 * and show.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasatra.seven.R;
import com.quasatra.seven.pojo.ChapterItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers: validity checks, date and time formatting, resources, files and the shared
 * dialogs.
 */
public final class Helper {
    /**
     * Zone selector for formatDateNotifs: the device's local zone.
     */
    public static final int LOCAL = 0;

    /**
     * Must match the authority of the FileProvider declared in the manifest, as getUriFromFile
     * resolves files through it.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "org.priroro.apps.provider";
    private static final String NOTIFS_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * A long, so hours * MILLIS_PER_HOUR is computed in long: 1000 hours gives 3,600,000,000 ms,
     * beyond the int range.
     */
    private static final long MILLIS_PER_HOUR = 1000L * 60 * 60;
    private static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;

    private Helper() {
    }

    public static boolean checkIfStringIsValid(String string) {
        // An empty string is rejected like null, but whitespace-only text counts as valid.
        return string != null && !string.isEmpty();
    }

    public static boolean checkIfListIsValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Zone used for the day arithmetic of a baby's age.
     */
    public static TimeZone getTimeZone() {
        // A fixed UTC keeps day counts clear of daylight-saving shifts, where a local day can be
        // 23 or 25 hours long.
        return TimeZone.getTimeZone("UTC");
    }

    public static TimeZone getLocalTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * For example "Europe/Amsterdam (CET)".
     */
    public static String getLocalTimeZoneInfo() {
        TimeZone timeZone = getLocalTimeZone();
        // getDisplayName(false, SHORT) gives the standard-time abbreviation even during summer
        // time.
        return timeZone.getID() + " (" + timeZone.getDisplayName(false, TimeZone.SHORT) + ")";
    }

    /**
     * Due dates as shown to the user, in the local zone, e.g. "5 Mar 2018".
     */
    public static SimpleDateFormat getDateFormatter() {
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    }

    /**
     * ISO 8601 in UTC with milliseconds, e.g. "2018-03-05T13:20:00.000Z".
     */
    public static SimpleDateFormat getIsoDateFormatter(Context context) {
        // Same pattern as timeStampToFullISO, returned as a formatter so that callers can parse as
        // well as format.
        return utcFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String timeStampToFullISO(long millis) {
        return utcFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(millis));
    }

    /**
     * ISO 8601 in UTC to the second, e.g. "2018-03-05T13:20:00Z".
     */
    public static String timeStampToISO(long millis) {
        return utcFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(millis));
    }

    private static SimpleDateFormat utcFormatter(String pattern) {
        // Locale.US keeps the digits and field text ASCII whatever the device language, which
        // machine-read timestamps need.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(getTimeZone());
        return format;
    }

    /**
     * Local date and time in the user's date format and 12/24-hour setting.
     */
    public static String formatLocalDateTime(Context context, long millis) {
        Date date = new Date(millis);
        // Joins the user's short date and time formats with a space, e.g. "3/5/2018 1:20 PM" on a
        // US device set to 12 hours.
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static String getBackupDateTimeFormatted(Context context, long millis) {
        // The flags ask for date, year and time together; DateUtils applies the device locale and
        // its 12/24-hour setting.
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String getHumanReadableFileSize(Context context, long bytes) {
        return Formatter.formatShortFileSize(context, bytes);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the local zone for LOCAL, otherwise in UTC.
     */
    public static String formatDateNotifs(long millis, int zone) {
        SimpleDateFormat format = new SimpleDateFormat(NOTIFS_DATE_PATTERN, Locale.US);
        // Any zone value other than LOCAL gives UTC, not just a second named constant.
        format.setTimeZone(zone == LOCAL ? getLocalTimeZone() : getTimeZone());
        return format.format(new Date(millis));
    }

    /**
     * Whole days from now until a local date written by formatDateNotifs(millis, LOCAL); negative
     * for the past.
     */
    public static long getDaysFromNow(String localDate) {
        SimpleDateFormat format = new SimpleDateFormat(NOTIFS_DATE_PATTERN, Locale.US);
        format.setTimeZone(getLocalTimeZone());
        try {
            // Integer division truncates toward zero: 36 hours ahead gives 1, 12 hours ahead gives
            // 0 and 36 hours ago gives -1, so anything within a day on either side counts as 0.
            return (format.parse(localDate).getTime() - System.currentTimeMillis()) / MILLIS_PER_DAY;
        } catch (ParseException e) {
            // Text in another format is a caller error, rethrown unchecked with the string that
            // failed.
            throw new IllegalArgumentException("Not a formatDateNotifs date: " + localDate, e);
        }
    }

    public static long addHoursToDate(long millis, int hours) {
        // Negative hours move back: addHoursToDate(t, -2) is two hours before t.
        return millis + hours * MILLIS_PER_HOUR;
    }

    /**
     * Parses a raw JSON resource holding an array of chapters.
     */
    public static ArrayList<ChapterItem> getJsonData(int rawResId, Context context) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(rawResId), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the ArrayList<ChapterItem> element type,
            // which a plain class literal would erase.
            return new Gson().fromJson(reader, new TypeToken<ArrayList<ChapterItem>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read raw resource " + rawResId, e);
        }
    }

    /**
     * Content Uri through the app's FileProvider, for camera output and sharing.
     */
    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, without a copy; only drawables
        // without one are rendered below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size (e.g. a plain color) are drawn onto a single pixel.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since a drawable's bounds start empty; here they cover
        // the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns 0 when no drawable of that name exists.
     */
    public static int getDrawableIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Unbuilt, so callers attach the positive (rate) and negative (not now) callbacks.
     */
    public static MaterialDialog.Builder getRateUsDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .title(R.string.rate_app_title)
                .content(R.string.rate_app_message)
                .positiveText(R.string.rate_us)
                .negativeText(R.string.not_now);
    }

    /**
     * Unbuilt, so callers attach the positive (consent), negative (decline) and neutral (privacy
     * policy) callbacks. No button dismisses by itself: the callers dismiss after yes and no, and
     * the dialog stays open while the policy is read.
     */
    public static MaterialDialog.Builder getGDPRDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .title(R.string.gdpr_title)
                .content(R.string.gdpr_message)
                .positiveText(R.string.Yes)
                .negativeText(R.string.no)
                .neutralText(R.string.privacy_policy)
                .autoDismiss(false);
    }
}
