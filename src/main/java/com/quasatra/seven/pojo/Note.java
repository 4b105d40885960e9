/*
 * Holds one note and its metadata, linked to a baby by babyId. Each constructor gives the note a
 * random UUID and sets creation and update times to the same epoch-millisecond count, stored as a
 * decimal string. The fields marked transient hold display resources and a ColorStateList, and
 * Java serialization skips them. The avatar, avatar timestamp and name accessors store no copy of
 * the baby; each call looks the baby up again in App's memory by babyId, so they reflect the
 * current stored record. A note is treated as assigned only while Helper accepts its babyId
 * string.
 */
package com.quasatra.seven.pojo;

import android.content.res.ColorStateList;

import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;

import java.util.Calendar;
import java.util.UUID;

public class Note {
    private String id;
    private Integer leapIndex;
    private String dateDisplay;
    private String title;
    private String content;
    private String button;
    private String dateCreated;
    private String dateUpdated;
    private String screen;
    /**
     * Transient, so Java serialization leaves these resource ids and the color list out; after
     * deserialization they read as 0 or null until set again.
     */
    private transient int bgResId;
    private transient int txtBgResId;
    private transient int colorResId;
    private transient ColorStateList colorList;
    private int orderIndex;
    private boolean isHeader;
    private String babyId;

    public int getTxtBgResId() {
        return txtBgResId;
    }

    public void setTxtBgResId(int txtBgResId) {
        this.txtBgResId = txtBgResId;
    }

    /**
     * Both timestamps come from one clock read, so a new note starts with dateUpdated equal to
     * dateCreated, such as "1700000000000" for both.
     */
    public Note(int orderIndex, boolean isHeader, String babyId) {
        this.id = UUID.randomUUID().toString();
        this.dateCreated = String.valueOf(Calendar.getInstance().getTimeInMillis());
        this.dateUpdated = this.dateCreated;
        this.orderIndex = orderIndex;
        this.isHeader = isHeader;
        this.babyId = babyId;
    }

    /**
     * Creates an unordered, non-header note for the given baby, with orderIndex 0.
     */
    public Note(String babyId) {
        this.id = UUID.randomUUID().toString();
        this.dateCreated = String.valueOf(Calendar.getInstance().getTimeInMillis());
        this.dateUpdated = this.dateCreated;
        this.orderIndex = 0;
        this.isHeader = false;
        this.babyId = babyId;
    }

    /**
     * This form sets no babyId, so babyId stays null, and orderIndex keeps its default of 0.
     */
    public Note(String title, boolean isHeader) {
        this.id = UUID.randomUUID().toString();
        this.dateCreated = String.valueOf(Calendar.getInstance().getTimeInMillis());
        this.dateUpdated = this.dateCreated;
        this.title = title;
        this.isHeader = isHeader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * The getter writes to the field: when Helper rejects dateUpdated, it copies dateCreated in
     * and keeps it, so later reads return the creation time.
     */
    public String getDateUpdated() {
        if (!Helper.checkIfStringIsValid(dateUpdated)) {
            dateUpdated = this.dateCreated;
        }
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public ColorStateList getColorList() {
        return colorList;
    }

    public void setColorList(ColorStateList colorList) {
        this.colorList = colorList;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Integer getLeapIndex() {
        return leapIndex;
    }

    public void setLeapIndex(Integer leapIndex) {
        this.leapIndex = leapIndex;
    }

    public String getDateDisplay() {
        return dateDisplay;
    }

    public void setDateDisplay(String dateDisplay) {
        this.dateDisplay = dateDisplay;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getAvatarUrl() {
        // Looks the baby up in App's memory on every call and returns null when no baby matches
        // babyId.
        Baby baby = App.get().memory().getBaby(babyId);
        if (baby != null)
            return baby.getFullImagePath();
        return null;
    }

    public String getAvatarUpdateTimeStamp(){
        Baby baby = App.get().memory().getBaby(babyId);
        if (baby != null)
            return baby.getDateUpdated();
        // Returns the string "0" rather than null when the baby is missing, so callers always get
        // a timestamp string.
        return "0";
    }

    public String getBabyName() {
        Baby baby = App.get().memory().getBaby(babyId);
        if (baby != null)
            return baby.getName();
        return null;
    }

    /**
     * Whether the note counts as assigned depends only on Helper's validity check of babyId.
     */
    public boolean isAssigned() {
        return Helper.checkIfStringIsValid(babyId);
    }
}
