/*
 * Caches parsed item lists per string key as one JSON array string in a private SharedPreferences
 * file. It works the same way as the video thumbnail cache: every write reads the whole list,
 * drops any entry with the same key, appends the new one and saves. getStringListById returns an
 * empty list when the key is not found, so callers need no null check.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quasatra.seven.pojo.WIParent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WonderStringCacheManager {
    private static final String PREF_NAME = "wonder_string_cache";

    private static final String KEY_STRINGS = "strings";

    Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;

    public WonderStringCacheManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Replaces the list of an existing key, so getStringListById returns the newest list.
     */
    public void putString(String key, List<WIParent> list) {
        // The list is copied because the stored list may be a fixed-size Arrays.asList view.
        List<WonderStringItem> stringList = new ArrayList<>();
        stringList.addAll(getStringCacheList());
        // The loop runs backwards so removals do not skip entries; every old entry with this key
        // is dropped before the new one is appended at the end.
        for (int i = stringList.size() - 1; i >= 0; i--) {
            if (stringList.get(i).getKey().equals(key)) {
                stringList.remove(i);
            }
        }
        stringList.add(new WonderStringItem(key, list));
        putStringList(stringList);
    }

    public List<WonderStringItem> getStringCacheList() {
        List<WonderStringItem> infoItems = new ArrayList<>();

        if (pref.contains(KEY_STRINGS)) {
            if (pref.getString(KEY_STRINGS, null) != null) {
                // Each call deserializes the whole stored array again.
                infoItems = Arrays.asList(new Gson().fromJson(pref.getString(KEY_STRINGS, null), WonderStringItem[].class));
                return infoItems;
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }

    }

    public void putStringList(List<WonderStringItem> list) {
        editor.putString(KEY_STRINGS, new Gson().toJson(list));
        // apply saves in the background; the in-memory preferences already hold the new value.
        editor.apply();
    }

    public List<WIParent> getStringListById(String key) {
        List<WonderStringItem> stringCache = new ArrayList<>();
        stringCache.addAll(getStringCacheList());
            for (int i = 0; i < stringCache.size(); i++) {
                if (stringCache.get(i).getKey().equals(key)) {
                    // The list comes straight from the item Gson deserialized, so editing it does
                    // not change what is stored.
                    return stringCache.get(i).getList();
                }
            }
        return new ArrayList<>();


    }

    public class WonderStringItem {

        private String key;
        private List<WIParent> list;

        public WonderStringItem(String key, List<WIParent> list) {
            this.key = key;
            this.list = list;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<WIParent> getList() {
            return list;
        }

        public void setList(List<WIParent> list) {
            this.list = list;
        }
    }

    /**
     * Logs every stored key in stored order, which for keys written through putString is the order
     * they were last written.
     */
    public void printAllKeys() {
        List<WonderStringItem> stringList = getStringCacheList();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            keys.add(stringList.get(i).getKey());
        }
        SLog.logList("StringCacheKeys", keys);
    }
}
