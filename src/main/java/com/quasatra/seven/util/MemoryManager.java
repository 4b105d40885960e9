/*
 * Stores the app's data in one private SharedPreferences file. Lists of babies, notes,
 * notifications, in-app chapters, SKU details and calendar event ids are kept as Gson JSON arrays
 * under fixed keys, next to scalar settings such as flags, the display size and the last known
 * version code. Each list getter parses the whole array again on every call and returns a new
 * mutable ArrayList of fresh objects. It returns an empty list when the key is absent or parsing
 * throws. Writers read the list, change that copy, serialise the whole list back and apply, so
 * changes to returned objects persist only through one of these writers.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.quasatra.seven.billing.SkuDetails;
import com.quasatra.seven.iab.common.CommonIabItem;
import com.quasatra.seven.pojo.Baby;
import com.quasatra.seven.pojo.Note;
import com.quasatra.seven.pojo.Notification;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemoryManager {
    /**
     * Name of the preferences file; renaming it points every instance at a different, empty store.
     */
    private static final String PREF_NAME = "six_prefs";

    /**
     * Each key is a persisted name, so renaming one makes values already saved under it unreadable
     * through this class.
     */
    private static final String KEY_CHILDREN = "children", KEY_CALENDER_ID = "calender_event_id",
            KEY_NOTES = "notes", KEY_NOTIFICATION = "notification", KEY_IAB_CHAPTERS = "iab_chapters",
        KEY_IAB_SKU_LIST = "iab_sku_list";
    /**
     * Public so other classes can read or write these entries through pref directly.
     */
    public static final String KEY_LAST_VIEWED = "last_viewed_baby_uuid", KEY_DISPLAY_WIDTH = "display_width",
        KEY_DISPLAY_HEIGHT = "display_height", KEY_VERSION_CODE = "last_known_version_code";
    private static final String KEY_LEAP_ALARM = "leap_alarms_enabled", KEY_CALENDER_EVENT = "calender_event_enabled";
    /**
     * pref and editor are shared mutable fields; writers replace editor, so a caller holding an
     * older Editor reference keeps a separate pending set of changes.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    Context context;
    private static final String KEY_GDPR = "key_gdrp";


    /**
     * The editor made here is reused unchanged by removeAllBabies, removeAllCalendarIDS and the
     * GDPR setters. Every other writer first replaces it with a fresh pref.edit().
     */
    public MemoryManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Replaces the whole stored list; an empty list is written as "[]", which getBabies reads back
     * as an empty list.
     */
    public void setBabies(List<Baby> lbaby) {
        editor = pref.edit();
        editor.putString(KEY_CHILDREN, new Gson().toJson(lbaby));
        editor.apply();
    }

    /**
     * Calls updateValues on each parsed baby before returning; an exception from parsing or from
     * any updateValues call makes the whole result an empty list.
     */
    public List<Baby> getBabies() {
        if (pref.contains(KEY_CHILDREN)) {
            try {
                List<Baby> lbaby = new ArrayList<>(Arrays.asList(
                        new Gson().fromJson(pref.getString(KEY_CHILDREN, null),
                                Baby[].class)));
                for (int x = 0; x < lbaby.size(); x++) {
                    lbaby.get(x).updateValues();
                }
                return lbaby;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    /**
     * Parses the same array as getBabies but skips updateValues; names come back in stored order.
     */
    public List<String> getBabyNames() {
        if (pref.contains(KEY_CHILDREN)) {
            try {
                List<String> names = new ArrayList<>();
                List<Baby> lbaby = new ArrayList<>(Arrays.asList(
                        new Gson().fromJson(pref.getString(KEY_CHILDREN, null),
                                Baby[].class)));
                for (Baby baby : lbaby) {
                    names.add(baby.getName());
                }
                return names;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    /**
     * Parses the raw array without updateValues; an absent key falls back to "[]", giving 0.
     */
    public int getBabiesCount() {
        List<Baby> lbaby = new ArrayList<>(Arrays.asList(
                new Gson().fromJson(pref.getString(KEY_CHILDREN, "[]"),
                        Baby[].class)));

        return lbaby.size();
    }

    /**
     * Appends at the end with no uuid check, so adding a stored uuid creates a duplicate that uuid
     * lookups never reach, since they return the first match.
     */
    public void addBaby(Baby baby) {
        editor = pref.edit();
        List<Baby> lbaby = getBabies();
        lbaby.add(baby);
        editor.putString(KEY_CHILDREN, new Gson().toJson(lbaby));
        editor.apply();
    }

    /**
     * Keeps the baby at its list position: the entry at the index found by uuid is swapped for the
     * new object.
     */
    public void updateBaby(Baby baby) {
        editor = pref.edit();
        List<Baby> lbaby = getBabies();
        int position = getBabyPositionByUuid(baby.getUuid());
        lbaby.remove(position);
        lbaby.add(position, baby);
        editor.putString(KEY_CHILDREN, new Gson().toJson(lbaby));
        editor.apply();

    }

    public void addBabies(List<Baby> babies) {
        editor = pref.edit();
        editor.putString(KEY_CHILDREN, new Gson().toJson(babies));
        editor.apply();
    }


    /**
     * Removes only the first baby with this uuid and writes the shortened list; when nothing
     * matches, nothing is written and no files are touched.
     */
    public void removeBaby(String uuid) {
        List<Baby> lbaby = getBabies();
        boolean delete = false;
        Baby deletedBaby = null;
        for (int i = 0; i < lbaby.size(); i++) {
            if (lbaby.get(i).getUuid().equals(uuid)) {
                deletedBaby = lbaby.get(i);
                lbaby.remove(i);
                delete = true;
                break;
            }
        }
        if (delete) {
            addBabies(lbaby);
            //delete child  pic
            if (Helper.checkIfStringIsValid(deletedBaby.getFullImagePath())) {
                File file = new File(deletedBaby.getFullImagePath());
                boolean deleted = file.delete();
                SLog.d("isimageDeleted", "delete cropped: " + deleted);
            }
            if (Helper.checkIfStringIsValid(deletedBaby.getRawImagePath())) {
                File file = new File(deletedBaby.getRawImagePath());
                boolean deleted = file.delete();
                SLog.d("isimageDeleted", "delete fullsize: " + deleted);
            }
        }
    }

    /**
     * Linear scan over a fresh parse; null when no uuid matches.
     */
    public Baby getBaby(String uuid) {
        List<Baby> lbaby = getBabies();
        for (int i = 0; i < lbaby.size(); i++) {
            if (lbaby.get(i).getUuid().equals(uuid)) {
                return lbaby.get(i);
            }

        }
        return null;
    }

    /**
     * Any position outside 0..size-1 prints the stack trace and yields null instead of throwing.
     */
    public Baby getBaby(int position) {
        List<Baby> lbaby = getBabies();
        try {
            return lbaby.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Index of the first baby whose uuid equals the argument, or 0 when none does.
     */
    public int getBabyPositionByUuid(String uuid) {
        List<Baby> lbaby = getBabies();
        for (int i = 0; i < lbaby.size(); i++) {
            if (lbaby.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same uuid match as getBaby(String).
     */
    public Baby getBabyByID(String id) {
        List<Baby> babies = getBabies();
        for (int i = 0; i < babies.size(); i++) {
            if (babies.get(i).getUuid().equals(id)) {
                return babies.get(i);
            }

        }
        return null;
    }

    /**
     * Unlike getBaby(int), an out-of-range position throws IndexOutOfBoundsException to the
     * caller.
     */
    public Baby getBabyByPosition(int position) {
        List<Baby> babies = getBabies();
        return babies.get(position);
    }


    /**
     * commit writes synchronously; notes and image files of the removed babies stay untouched.
     */
    public void removeAllBabies() {
        editor.remove(KEY_CHILDREN);
        editor.commit();
    }

    /**
     * Appends to the end of the stored notes.
     */
    public void addNote(Note note) {
        editor = pref.edit();
        List<Note> lnote = getNotes();
        lnote.add(note);
        editor.putString(KEY_NOTES, new Gson().toJson(lnote));
        editor.apply();
    }

    public List<Note> getNotes() {
        if (pref.contains(KEY_NOTES)) {
            try {
                List<Note> lnote = new ArrayList<>();
                lnote.addAll(Arrays.asList(
                        new Gson().fromJson(pref.getString(KEY_NOTES, null),
                                Note[].class)));
                return lnote;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    /**
     * Removes only the first note with this id; nothing is written when no note matches.
     */
    public void removeNoteById(String id) {
        List<Note> lnote = getNotes();
        boolean delete = false;
        for (int i = 0; i < lnote.size(); i++) {
            if (lnote.get(i).getId().equals(id)) {
                lnote.remove(i);
                delete = true;
                break;
            }
        }
        if (delete) {
            addNotes(lnote);
        }
    }

    public void addNotes(List<Note> notes) {
        editor = pref.edit();
        editor.putString(KEY_NOTES, new Gson().toJson(notes));
        editor.apply();
    }

    /**
     * Remove then add, so the updated note moves to the end of the list; a note with an unknown id
     * is simply appended.
     */
    public void updateNote(Note note) {
        removeNoteById(note.getId());
        addNote(note);
    }

    /**
     * Calls equals on noteId, so noteId must not be null; stored notes with a null id never match.
     */
    public Note getNoteById(String noteId) {
        List<Note> notes = getNotes();
        for (int i = 0; i < notes.size(); i++) {
            if (noteId.equals(notes.get(i).getId())) {
                return notes.get(i);
            }
        }
        return null;
    }

    /**
     * Keeps every note whose babyId differs, including notes with a null babyId; for babyIds [A,
     * B, A] and id A, the saved list is [B].
     */
    public void removeNotesByBabyId(String id) {
        List<Note> all = getNotes();
        List<Note> save = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (!id.equals(all.get(i).getBabyId())) {
                save.add(all.get(i));
            }
        }
        // The remove and the later put are applied in order on the same in-memory map, so the
        // final value is the filtered list, written as "[]" when empty.
        editor = pref.edit();
        editor.remove(KEY_NOTES);
        editor.apply();
        addNotes(save);
    }

    /**
     * True as soon as one note carries this babyId; babyId must not be null.
     */
    public boolean hasAssignedNotes(String babyId) {
        List<Note> all = getNotes();
        for (int i = 0; i < all.size(); i++) {
            if (babyId.equals(all.get(i).getBabyId())) {
                return true;
            }
        }
        return false;
    }

    public List<Notification> getNotifications() {
        if (pref.contains(KEY_NOTIFICATION)) {
            try {
                List<Notification> notifications = new ArrayList<>();
                notifications.addAll(Arrays
                        .asList(new Gson().fromJson(pref.getString(
                                KEY_NOTIFICATION, null), Notification[].class)));
                return notifications;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    public void addNotifications(List<Notification> notifications) {
        editor = pref.edit();
        editor.putString(KEY_NOTIFICATION, new Gson().toJson(notifications));
        editor.apply();
    }

    /**
     * Linear scan; null when no notification has this id.
     */
    public Notification getNotificationById(String id) {
        List<Notification> n = getNotifications();
        for (int i = 0; i < n.size(); i++) {
            if (n.get(i).getId().equals(id)) {
                return n.get(i);
            }

        }
        return null;
    }

    /**
     * Appends to the end of the stored notifications.
     */
    public void addNotification(Notification notification) {
        editor = pref.edit();
        List<Notification> n = getNotifications();
        n.add(notification);
        editor.putString(KEY_NOTIFICATION, new Gson().toJson(n));
        editor.apply();
    }

    /**
     * Removes the first match only and writes nothing when none matches.
     */
    public void removeNotificationById(String id) {
        List<Notification> n = getNotifications();
        boolean delete = false;
        for (int i = 0; i < n.size(); i++) {
            if (n.get(i).getId().equals(id)) {
                n.remove(i);
                delete = true;
                break;
            }
        }
        if (delete) {
            addNotifications(n);
        }
    }

    /**
     * Like updateNote, the notification moves to the end, or is appended when its id was not
     * stored.
     */
    public void updateNotification(Notification notification) {
        removeNotificationById(notification.getId());
        addNotification(notification);
    }

    /**
     * Overwrites the whole chapter list.
     */
    public void addChapters(List<CommonIabItem> chapters) {
        SLog.d("MemMan", "AddingChapters: " + chapters.size());
        editor = pref.edit();
        editor.putString(KEY_IAB_CHAPTERS, new Gson().toJson(chapters));
        editor.apply();
    }

    public List<CommonIabItem> getChapters() {
        if (pref.contains(KEY_IAB_CHAPTERS)) {
            try {
                List<CommonIabItem> chapters = new ArrayList<>();
                chapters.addAll(Arrays.asList(new Gson().fromJson(
                        pref.getString(KEY_IAB_CHAPTERS, null),
                        CommonIabItem[].class)));
                return chapters;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }


    /**
     * Returns the first chapter with this SKU, or null.
     */
    public CommonIabItem getChapterBySku(String sku) {
        List<CommonIabItem> commonIabItems = getChapters();
        for (int i = 0; i < commonIabItems.size(); i++) {
            if (commonIabItems.get(i).getSku().equals(sku)) {
                return commonIabItems.get(i);
            }
        }
        return null;
    }

    /**
     * Overwrites the whole SKU detail list.
     */
    public void addSkuList(List<SkuDetails> details) {
        editor = pref.edit();
        editor.putString(KEY_IAB_SKU_LIST, new Gson().toJson(details));
        editor.apply();
    }

    public List<SkuDetails> getSkuList() {
        if (pref.contains(KEY_IAB_SKU_LIST)) {
            try {
                List<SkuDetails> details = new ArrayList<>();
                details.addAll(Arrays.asList(
                        new Gson().fromJson(pref.getString(KEY_IAB_SKU_LIST, null),
                                SkuDetails[].class)));
                return details;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    /**
     * Marks every chapter with this SKU, not just the first, and writes the list back even when
     * none matched.
     */
    public void setChapterPurchased(String sku) {
        List<CommonIabItem> item = getChapters();
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSku().equals(sku)) {
                item.get(i).setPurchased(true);
            }
        }
        addChapters(item);
    }

    /**
     * Same pattern as setChapterPurchased, but sets the detail description.
     */
    public void setChapterDetailDescription(String sku, String description) {
        List<CommonIabItem> item = getChapters();
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSku().equals(sku)) {
                item.get(i).setDetailDescription(description);
            }
        }
        addChapters(item);
    }

    /**
     * Returns the first SkuDetails with this SKU, or null.
     */
    public SkuDetails getSkuById(String sku) {
        List<SkuDetails> skuDetails = getSkuList();
        for (int i = 0; i < skuDetails.size(); i++) {
            if (skuDetails.get(i).getSku().equals(sku)) {
                return skuDetails.get(i);
            }
        }
        return null;
    }

    public void setLastKnownVersionCode(int versionCode) {
        editor = pref.edit();
        editor.putInt(KEY_VERSION_CODE, versionCode);
        editor.apply();
    }

    /**
     * 0 when no version code has been stored yet.
     */
    public int getLastKnownVersionCode() {
        return pref.getInt(KEY_VERSION_CODE, 0);
    }

    public void setLastViewedBaby(String id) {
        editor = pref.edit();
        editor.putString(KEY_LAST_VIEWED, id);
        editor.apply();
    }

    /**
     * With a stored uuid, returns that baby, or null if it was removed since; only when no uuid
     * was ever stored does it fall back to the first baby, or to null when there are none.
     */
    public Baby getLastViewedBaby() {
        if (pref.contains(KEY_LAST_VIEWED)) {
            return getBaby(pref.getString(KEY_LAST_VIEWED, null));
        } else {
            if (getBabies().size() > 0) {
                return getBaby(0);
            } else {
                return null;
            }
        }
    }

    public void enableLeapAlarmNotification(boolean isEnable) {
        editor = pref.edit();
        editor.putBoolean(KEY_LEAP_ALARM, isEnable);
        editor.apply();
    }

    public void enableLeapCalendarEvent(boolean isEnable) {
        editor = pref.edit();
        editor.putBoolean(KEY_CALENDER_EVENT, isEnable);
        editor.apply();
    }

    /**
     * Both leap flags default to false until set.
     */
    public boolean areLeapAlarmNotificationsEnabled() {
        return pref.getBoolean(KEY_LEAP_ALARM, false);
    }

    public boolean areLeapCalendarEventsEnabled() {
        return pref.getBoolean(KEY_CALENDER_EVENT, false);
    }

    /**
     * Expects at least two entries: index 0 is the width and index 1 is the height.
     */
    public void setDisplaySize(int[] dimens) {
        editor = pref.edit();
        editor.putInt(KEY_DISPLAY_WIDTH, dimens[0]);
        editor.putInt(KEY_DISPLAY_HEIGHT, dimens[1]);
        editor.apply();
    }

    /**
     * Each dimension reads as -1 until setDisplaySize has stored it.
     */
    public int[] getDisplaySize() {
        return new int[]{pref.getInt(KEY_DISPLAY_WIDTH, -1), pref.getInt(KEY_DISPLAY_HEIGHT, -1)};
    }

    /**
     * Appends without checking for duplicates, so the same id can appear twice.
     */
    public void addCalendarID(long lid) {
        List<Long> lids = getCalendarIDs();
        lids.add(lid);
        addCalendarIDs(lids);
    }

    public void addCalendarIDs(List<Long> calendarId) {
        editor = pref.edit();
        editor.putString(KEY_CALENDER_ID, new Gson().toJson(calendarId));
        editor.apply();
    }

    public List<Long> getCalendarIDs() {
        if (pref.contains(KEY_CALENDER_ID)) {
            try {
                List<Long> lid = new ArrayList<>();
                lid.addAll(Arrays
                        .asList(new Gson().fromJson(pref.getString(
                                KEY_CALENDER_ID, null), Long[].class)));
                return lid;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else
            return new ArrayList<>();
    }

    /**
     * Synchronous commit through the editor created in the constructor.
     */
    public void removeAllCalendarIDS() {
        editor.remove(KEY_CALENDER_ID);
        editor.commit();
    }

    /**
     * false until setGDPRChecked has been called, and again after setGDPRCanceled.
     */
    public boolean isGDPRChecked() {
        return pref.getBoolean(KEY_GDPR, false);
    }

    /**
     * putBoolean returns the same editor, so apply also writes anything else still pending on it.
     */
    public void setGDPRChecked() {
        editor.putBoolean(KEY_GDPR, true).apply();
    }

    public void setGDPRCanceled() {
        editor.putBoolean(KEY_GDPR, false).apply();
    }

    /**
     * Parses the stored babies and runs updateValues on a background thread, then hands the list
     * to the BabyUpdater on the main thread in onPostExecute; unlike getBabies, it checks no key
     * and catches nothing.
     */
    private class UpdateBabyValuesAsync extends AsyncTask<Void, Void, List<Baby>> {

        private BabyUpdater babyUpdater;

        public UpdateBabyValuesAsync(BabyUpdater updater) {
            this.babyUpdater = updater;
        }

        @Override
        protected List<Baby> doInBackground(Void... voids) {
            List<Baby> lbaby = new ArrayList<>();
            lbaby.addAll(Arrays.asList(
                    new Gson().fromJson(pref.getString(KEY_CHILDREN, null),
                            Baby[].class)));
            for (int i = 0; i < lbaby.size(); i++) {
                lbaby.get(i).updateValues();
            }
            return lbaby;
        }

        @Override
        protected void onPostExecute(List<Baby> babies) {
            super.onPostExecute(babies);
            babyUpdater.onUpdateFinished(babies);
        }
    }

    /**
     * Callback that receives the refreshed baby list on the main thread.
     */
    private interface BabyUpdater {
        void onUpdateFinished(List<Baby> updatedList);
    }
}
