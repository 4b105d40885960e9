/*
 * Holds one child's profile and derives its age-based state from a due-date timestamp. Callers set
 * unixTimeStamp, then call updateValues. That computes daysOld, looks up a LeapConfig for that day
 * through App, and from it fills weeksOld, leap, leapPhase, both status icons, the countdown and
 * the content leap. Getters such as getCurrentStringId and getLeapText read those derived fields,
 * so they reflect the last updateValues call. The object travels between Android components as a
 * Parcelable, and the transient config and content leap are not written to the parcel.
 */
package com.quasatra.seven.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;
import com.quasatra.seven.util.StringParser;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class Baby implements Parcelable {

    /**
     * Filled lazily by getContentLeap or directly by updateValues; it is transient, so Java and
     * Gson serialization skip it, and the parcel methods do not write it either.
     */
    private transient Leap _contentLeap;

    // BASIC INFO
    private String name, uuid, imageFileName, fullImagePath, _dueDateUTC,
        _dueDateLocal, dateUpdated, dateCreated, tempImagePath;
    private int daysOld, weeksOld, leap, leapPhase, statusIcon, statusIconToday,
        currentLeapIndex;
    /**
     * Set only in updateValues; getCurrentStringId dereferences it, so updateValues must run
     * first, including after the object is rebuilt from a parcel.
     */
    private transient LeapConfig mainConfig;
    private boolean isGirl;
    private long countdown, unixTimeStamp;

    /**
     * Each new instance gets a random UUID and its creation time as epoch milliseconds in a
     * string; dateUpdated starts equal to that value.
     */
    public Baby() {
        this.uuid = UUID.randomUUID().toString();
        this.dateCreated = String.valueOf(Calendar.getInstance()
            .getTimeInMillis());
        this.dateUpdated = dateCreated;
    }

    /**
     * Both paths derive from uuid, so call this again after setUuid replaces it; the avatar
     * directory string from App is joined with no separator added.
     */
    public void initImageVariables() {
        imageFileName = "image-" + uuid;
        fullImagePath = App.get().getAvatarDirPath() + imageFileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get_dueDateUTC() {
        return _dueDateUTC;
    }

    public void set_dueDateUTC(String _dueDateUTC) {
        this._dueDateUTC = _dueDateUTC;
    }

    public String get_dueDateLocal() {
        return _dueDateLocal;
    }

    public void set_dueDateLocal(String _dueDateLocal) {
        this._dueDateLocal = _dueDateLocal;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getFullImagePath() {
        return fullImagePath;
    }

    /**
     * Uses the same directory and uuid as fullImagePath but the fullres- prefix, and is computed
     * on each call rather than stored.
     */
    public String getRawImagePath() {
        return App.get().getAvatarDirPath() + "fullres-" + uuid;
    }

    public void setFullImagePath(String fullImagePath) {
        this.fullImagePath = fullImagePath;
    }

    public boolean isGirl() {
        return isGirl;
    }

    public void setGirl(boolean girl) {
        isGirl = girl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Needs unixTimeStamp set first; the steps below run in this order because each one reads
     * fields the earlier ones wrote: daysOld, then leap, then the config's icon.
     */
    public void updateValues() {
        _dueDateUTC = Helper.timeStampToFullISO(unixTimeStamp);
        _dueDateLocal = App.get().getDateFormatter()
            .format(new Date(unixTimeStamp));

        // Current day

        Calendar ctoday = Calendar.getInstance();
        ctoday.setTimeZone(Helper.getTimeZone());

        Calendar childduedate = Calendar.getInstance();
        childduedate.setTimeZone(Helper.getTimeZone());
        childduedate.setTimeInMillis(unixTimeStamp);

        SLog.d("calcduedate", "ctoday: " + ctoday.getTimeInMillis());
        SLog.d("calcduedate", "childduedate: " + childduedate.getTimeInMillis());

        // getTimeInMillis is an absolute instant whatever time zone was set above, so diff is the
        // plain millisecond gap from the due date to now.
        long diff = ctoday.getTimeInMillis() - childduedate.getTimeInMillis();
        // Long division truncates toward zero, so the Math.floor calls below get a whole number
        // and leave it unchanged.
        long days = diff / (1000 * 60 * 60 * 24);
        // A diff of zero or less is pushed one day further negative. A due date 10.5 days ahead
        // gives days -10 and daysOld -11, a due date reached exactly now gives -1, and 2.5 days
        // past gives 2.
        daysOld = diff > 0 ? (int) Math.floor(days) : (int) Math.floor(days) - 1;

        // Day used to look up the leap config; daysOld itself stays unchanged
        int configDay = daysOld;
        // A daysOld of 0, less than one day past the due date, reads the day 1 entry.
        if (configDay == 0)
            configDay = 1;

        // Every pre-due-date age shares the day 0 entry, so daysOld -11 looks up 0 and the key
        // never goes below zero.
        if (configDay < 0)
            configDay = 0;

        mainConfig = App.get().getLeapConfigByDay(configDay);

        SLog.d("BabyMainconfig", new Gson().toJson(mainConfig));

        // weeksOld comes from the config table, not from dividing daysOld.
        weeksOld = mainConfig.getWeek();
        setLeap(mainConfig.getLeap(), mainConfig.getPhase());
        // Runs after daysOld is set, since it derives currentLeapIndex and the countdown from it.
        setCountdownToNextLeap();
        // Both icon fields get the same drawable, taken from the config's icon name.
        setStatusIcon(getStatusIconResId(mainConfig.getIcon()));
        setStatusIconToday(getStatusIconResId(mainConfig.getIcon()));
        // Rebuilt here because setLeap has just changed the leap value it reads.
        setContentLeap();
    }

    /**
     * Maps daysOld onto contiguous day ranges numbered 0 to 24: negative ages give 0 and the first
     * range, 0 to 30, gives 1. For example, daysOld 45 falls in 38 to 51, so the index is 3.
     */
    public void calculateCurrentLeapIndex() {
        if (daysOld < 0) {
            currentLeapIndex = 0;
        } else if (daysOld >= 0 && daysOld <= 30) {
            currentLeapIndex = 1;
        } else if (daysOld >= 31 && daysOld <= 37) {
            currentLeapIndex = 2;
        } else if (daysOld >= 38 && daysOld <= 51) {
            currentLeapIndex = 3;
        } else if (daysOld >= 52 && daysOld <= 65) {
            currentLeapIndex = 4;
        } else if (daysOld >= 66 && daysOld <= 79) {
            currentLeapIndex = 5;
        } else if (daysOld >= 80 && daysOld <= 86) {
            currentLeapIndex = 6;
        } else if (daysOld >= 87 && daysOld <= 100) {
            currentLeapIndex = 7;
        } else if (daysOld >= 101 && daysOld <= 135) {
            currentLeapIndex = 8;
        } else if (daysOld >= 136 && daysOld <= 156) {
            currentLeapIndex = 9;
        } else if (daysOld >= 157 && daysOld <= 184) {
            currentLeapIndex = 10;
        } else if (daysOld >= 185 && daysOld <= 198) {
            currentLeapIndex = 11;
        } else if (daysOld >= 199 && daysOld <= 212) {
            currentLeapIndex = 12;
        } else if (daysOld >= 213 && daysOld <= 233) {
            currentLeapIndex = 13;
        } else if (daysOld >= 234 && daysOld <= 261) {
            currentLeapIndex = 14;
        } else if (daysOld >= 262 && daysOld <= 289) {
            currentLeapIndex = 15;
        } else if (daysOld >= 290 && daysOld <= 324) {
            currentLeapIndex = 16;
        } else if (daysOld >= 325 && daysOld <= 352) {
            currentLeapIndex = 17;
        } else if (daysOld >= 353 && daysOld <= 380) {
            currentLeapIndex = 18;
        } else if (daysOld >= 381 && daysOld <= 415) {
            currentLeapIndex = 19;
        } else if (daysOld >= 416 && daysOld <= 450) {
            currentLeapIndex = 20;
        } else if (daysOld >= 451 && daysOld <= 492) {
            currentLeapIndex = 21;
        } else if (daysOld >= 493 && daysOld <= 527) {
            currentLeapIndex = 22;
        } else if (daysOld >= 528 && daysOld <= 560) {
            currentLeapIndex = 23;
        } else if (daysOld >= 561) {
            currentLeapIndex = 24;
        } else {
            currentLeapIndex = 0;
        }
    }

    /**
     * countdown is the distance from daysOld to the first day of the next range, read from
     * mainLeaps at the current index. For example, daysOld 45 has index 3 and mainLeaps[3] is 52,
     * so countdown is 7.
     */
    public void setCountdownToNextLeap() {
        try {
            int babyLeapConfig;
            calculateCurrentLeapIndex();

            // mainLeaps[i] equals the first day of range i+1 in calculateCurrentLeapIndex, so
            // index 1 (days 0 to 30) reads 31; entry 0 serves negative ages.
            int[] mainLeaps = {0, 31, 38, 52, 66, 80, 87, 101, 136, 157, 185, 199,
                213, 234, 262, 290, 325, 353, 381, 416, 451, 493, 528};

            babyLeapConfig = mainLeaps[currentLeapIndex];

            int abs = daysOld - babyLeapConfig;
            this.countdown = Math.abs(abs);
            if (this.countdown == 0)
                this.countdown = 1;

            // For daysOld 0 or less the countdown is replaced by the days left until day 31:
            // daysOld -5 gives 36 and daysOld 0 gives 31.
            if (hasUndergrown()) {
                this.countdown = Math.abs(daysOld) + 31;
            }

            // Fill gap between leap 11 day 185 and 199
            if (currentLeapIndex == 11) {
                // Example: daysOld 190 gives 199 - 190 = 9, and adding 35 makes 44, which runs
                // past range 12 to day 234.
                this.countdown += 35;
            }

            SLog.d("setCountdo", "baby: " + name);
            SLog.d("setCountdo", "date: " + _dueDateLocal);
            SLog.d("setCountdo", "babyLeapConfig: " + babyLeapConfig);
            SLog.d("setCountdo", "daysOld: " + daysOld);
            SLog.d("setCountdo", "abs: " + abs);
            SLog.d("setCountdo", "final_countdown: " + countdown);
            SLog.d("setCountdo", "OK");
            SLog.d("setCountdo", "---------------------------------\n\n");

        } catch (Exception e) {
            // Any exception is only printed, and countdown keeps the last value assigned before
            // the failure.
            e.printStackTrace();
        }
    }


    /**
     * Maps the config's icon name to a large status drawable. Names are matched exactly and
     * case-sensitively, any other name gets the chart icon, and a null name throws from the string
     * switch.
     */
    private int getStatusIconResId(String type) {
        int icon;
        switch (type) {
            case "Sunny":
                icon = R.drawable.ic_status_sunny;
                break;
            case "Grey clouds":
                icon = R.drawable.ic_status_cloudy;
                break;
            case "Blue Thunder":
                icon = R.drawable.ic_status_stormy;
                break;
            default:
                icon = R.drawable.chart_icon_baby_boy;
        }
        return icon;
    }

    /**
     * Translates statusIconToday, a large drawable id set by updateValues, to its mini counterpart
     * for lists; ids outside the three known cases fall back to the chart icon.
     */
    public int getStatusIconListResId() {
        int icon;
        switch (statusIconToday) {
            case R.drawable.ic_status_sunny:
                icon = R.drawable.ic_mini_sunny;
                break;
            case R.drawable.ic_status_cloudy:
                icon = R.drawable.ic_mini_cloudy;
                break;
            case R.drawable.ic_status_stormy:
                icon = R.drawable.ic_mini_stormy;
                break;
            default:
                icon = R.drawable.chart_icon_baby_boy;
        }
        return icon;
    }

    public int getDaysOld() {
        return daysOld;
    }

    public void setDaysOld(int daysOld) {
        this.daysOld = daysOld;
    }

    public int getLeap() {
        return leap;
    }

    public String getLeapIndicator() {
        // A leap of -1 is displayed as 0, and any other value is shown unchanged.
        if (leap == -1)
            return "0";
        return leap + "";
    }

    public void setLeap(int leap) {
        this.leap = leap;
    }

    public int getLeapPhase() {
        return leapPhase;
    }

    public void setLeapPhase(int leapPhase) {
        this.leapPhase = leapPhase;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(int statusIcon) {
        this.statusIcon = statusIcon;
    }

    public int getStatusIconToday() {
        return statusIconToday;
    }

    public void setStatusIconToday(int statusIconToday) {
        this.statusIconToday = statusIconToday;
    }

    public int getCurrentLeapIndex() {
        return currentLeapIndex;
    }

    public void setCurrentLeapIndex(int currentLeapIndex) {
        this.currentLeapIndex = currentLeapIndex;
    }

    public long getUnixTimeStamp() {
        return unixTimeStamp;
    }

    public void setUnixTimeStamp(long unixTimeStamp) {
        this.unixTimeStamp = unixTimeStamp;
    }

    /**
     * Sets leap and phase together, as updateValues takes both from one config row.
     */
    public void setLeap(int leap, int leapPhase) {
        this.leap = leap;
        this.leapPhase = leapPhase;
    }

    public Date getJavaDate() {
        // The returned Date is the same instant as unixTimeStamp; the time zone set on the
        // Calendar does not change it.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(Helper.getLocalTimeZone());
        c.setTimeInMillis(this.unixTimeStamp);
        return c.getTime();
    }

    public int getWeeksOld() {
        return weeksOld;
    }

    /**
     * Rounds partial weeks up: daysOld 8 gives 2, 14 gives 2, and 0 or below gives 0.
     */
    private void setWeeksOld() {
        if (daysOld <= 0) {
            weeksOld = 0;
        } else {
            weeksOld = daysOld / 7;
            if (daysOld % 7 > 0) {
                weeksOld += 1;
            }
        }
    }

    /**
     * Resolves the config's segment, lower-cased, as a string resource name in the app package;
     * Android returns 0 when no such resource exists.
     */
    public int getCurrentStringId() {

        SLog.d("getCurrentStringId", "string id: " + mainConfig.getSegment());

        return App.get().getBaseContext().getResources()
            .getIdentifier(mainConfig.getSegment().toLowerCase(),
                "string", App.get().getPackageName());
    }

    public String getContentThisWeek() {

        // Loads the segment's string and has StringParser fill it using this baby's fields.
        return StringParser
            .parseString(App.get().getBaseContext(), App.get().getBaseContext()
                .getString(getCurrentStringId()), this);
    }

    public Leap getContentLeap() {
        // The field is null on a new instance and after unparceling, so it is built here on first
        // access.
        if (_contentLeap == null) {
            setContentLeap();
        }
        return _contentLeap;
    }

    public void setContentLeap() {

        // Leaps outside 0 to 11 get an empty Leap. Inside that range, 0 is shown as leap 1 and 11
        // as leap 10, so only the leap1 to leap10 resources are looked up.
        if (leap < 0 || leap > 11) {
            _contentLeap = new Leap();
        } else {
            // Clamp to the leaps that have title and subtitle texts
            int finalLeap = leap;
            if (leap <= 0)
                finalLeap = 1;
            if (leap >= 11)
                finalLeap = 10;


            // Looks up leap<N>_title and leap<N>_subtitle by name, so leap 11 loads leap10_title.
            _contentLeap = new Leap(finalLeap+"", App.get().getBaseContext()
                .getString(App.get().getBaseContext().getResources()
                    .getIdentifier("leap" + finalLeap + "_title", "string",
                        App.get().getBaseContext().getPackageName())),
                App.get().getBaseContext()
                    .getString(App.get().getBaseContext().getResources()
                        .getIdentifier("leap" + finalLeap + "_subtitle",
                            "string",
                            App.get().getBaseContext().getPackageName())));
        }
    }

    public long getMillisOld() {
        // Negative while the due date is still ahead.
        return new Date().getTime() - unixTimeStamp;
    }

    public void invalidateImageFields() {
        fullImagePath = null;
        imageFileName = null;
    }

    public String getTempImagePath() {
        return tempImagePath;
    }

    public void setTempImagePath(String tempImagePath) {
        this.tempImagePath = tempImagePath;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        // Falls back to dateCreated, and stores it, when Helper.checkIfStringIsValid rejects the
        // stored value.
        if (!Helper.checkIfStringIsValid(dateUpdated)) {
            dateUpdated = dateCreated;
        }

        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getCacheKey() {
        // Built from name and the stored dateUpdated field, so editing either gives a new key.
        return name + "---" + dateUpdated;
    }

    public boolean isInLeap() {
        // Even indexes count as in a leap: index 2 (days 31 to 37) is, index 3 (38 to 51) is not,
        // and index 0, before the due date, is also even.
        return currentLeapIndex % 2 == 0;
    }

    public boolean hasOvergrown() {
        // Past day 527, getLeapText shows an empty header.
        return daysOld > 527;
    }

    public boolean hasUndergrown() {
        // True from day 0 backwards; setCountdownToNextLeap and getLeapText handle these ages
        // separately.
        return daysOld <= 0;
    }

    // PARCELABLE METHODS
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor field for field, or every later value
        // is read into the wrong field.
        dest.writeString(this.uuid);
        dest.writeString(this.name);
        dest.writeString(this.imageFileName);
        dest.writeString(this.fullImagePath);
        dest.writeByte(this.isGirl ? (byte) 1 : (byte) 0);
        dest.writeInt(this.daysOld);
        dest.writeInt(this.leap);
        dest.writeInt(this.leapPhase);
        dest.writeLong(this.countdown);
        dest.writeInt(this.statusIcon);
        dest.writeInt(this.statusIconToday);
        dest.writeInt(this.currentLeapIndex);
        dest.writeInt(this.weeksOld);
        dest.writeLong(this.unixTimeStamp);
        dest.writeString(this.tempImagePath);
        dest.writeString(this._dueDateUTC);
        dest.writeString(this._dueDateLocal);
        dest.writeString(this.dateCreated);
        dest.writeString(this.dateUpdated);
    }

    /**
     * Restores only stored values; mainConfig stays null until updateValues runs.
     */
    protected Baby(Parcel in) {
        this.uuid = in.readString();
        this.name = in.readString();
        this.imageFileName = in.readString();
        this.fullImagePath = in.readString();
        this.isGirl = in.readByte() != 0;
        this.daysOld = in.readInt();
        this.leap = in.readInt();
        this.leapPhase = in.readInt();
        this.countdown = in.readLong();
        this.statusIcon = in.readInt();
        this.statusIconToday = in.readInt();
        this.currentLeapIndex = in.readInt();
        this.weeksOld = in.readInt();
        this.unixTimeStamp = in.readLong();
        this.tempImagePath = in.readString();
        this._dueDateUTC = in.readString();
        this._dueDateLocal = in.readString();
        this.dateCreated = in.readString();
        this.dateUpdated = in.readString();
    }

    public static final Creator<Baby> CREATOR = new Creator<Baby>() {
        @Override
        public Baby createFromParcel(Parcel source) {
            return new Baby(source);
        }

        @Override
        public Baby[] newArray(int size) {
            return new Baby[size];
        }
    };

    public int getGenderIconResId() {
        // Returns a string resource id, not a drawable.
        return isGirl ? R.string.fa_venus : R.string.fa_mars;
    }

    public String getGenderText() {
        return isGirl ? "girl" : "boy";
    }

    public String getLeapText() {
        String header = "";
        // The checks run in this order, so an overgrown age wins over everything else. An
        // undergrown age always shows the next-leap text with the countdown set by
        // setCountdownToNextLeap.
        if (hasOvergrown()) {
            header = "";
        } else if (hasUndergrown()) {
            header = StringParser
                .parseNumString(App.get().getString(R.string.daysUntilNextLeap),
                    getCountdown() + "");
        } else if (isInLeap()) {
            header = StringParser
                .parseNumString(App.get().getString(R.string.daysUntilLeapEnd),
                    getCountdown() + "");
        } else {
            // If not in leap, then it's until next leap
            header = StringParser
                .parseNumString(App.get().getString(R.string.daysUntilNextLeap),
                    getCountdown() + "");
        }
        return header;
    }
}
