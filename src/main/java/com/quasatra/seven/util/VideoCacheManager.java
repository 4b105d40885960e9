/*
 * Stores pairs of video id and thumbnail URL as one JSON array string in a private
 * SharedPreferences file. The same file can also hold an override for the thumbnail lookup
 * address. Every write reads the whole list, edits it and saves it back; every read parses the
 * whole array. putVideoThumbnail keeps at most one entry per id.
 */
package com.quasatra.seven.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoCacheManager {
    private static final String PREF_NAME = "video_cache";

    private static final String KEY_THUMBNAILS = "thumbnails";

    /**
     * Setting: the address WIVideo asks for the thumbnail of an uncached video, with the video id
     * appended. Its default is the video host's public oEmbed endpoint.
     */
    public static final String KEY_THUMBNAIL_LOOKUP_URL = "thumbnail_lookup_url";
    private static final String DEFAULT_THUMBNAIL_LOOKUP_URL = "https://vimeo.com/api/oembed.json?url=https://vimeo.com/";

    Context context;
    /**
     * One editor is created in the constructor and reused for every write.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;

    public VideoCacheManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Replaces the entry of an id that is already stored, so lookups return the newest URL.
     */
    public void putVideoThumbnail(String videoId, String url) {
        // The list is copied because getVideoCacheList can return a fixed-size Arrays.asList view,
        // which rejects remove and add.
        List<VideoCacheItem> list = new ArrayList<>();
        list.addAll(getVideoCacheList());
        // The loop runs backwards so that removing an item does not shift indices that are still
        // to be visited. Every entry with this id is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getVideoId().equals(videoId)) {
                list.remove(i);
            }
        }
        list.add(new VideoCacheItem(videoId, url));
        putVideoCacheList(list);
    }

    public List<VideoCacheItem> getVideoCacheList() {
        List<VideoCacheItem> infoItems = new ArrayList<>();

        if (pref.contains(KEY_THUMBNAILS)) {
            if (pref.getString(KEY_THUMBNAILS, null) != null) {
                // Gson rebuilds the items from the stored JSON on every call, so callers get fresh
                // objects each time.
                infoItems = Arrays.asList(new Gson().fromJson(pref.getString(KEY_THUMBNAILS, null), VideoCacheItem[].class));
                return infoItems;
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }

    }

    public void putVideoCacheList(List<VideoCacheItem> list) {
        editor.putString(KEY_THUMBNAILS, new Gson().toJson(list));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // reads made right after see the new list.
        editor.apply();
    }

    public String getThumbnailLookupUrl() {
        // Falls back to the default only when the key has never been set.
        return pref.getString(KEY_THUMBNAIL_LOOKUP_URL, DEFAULT_THUMBNAIL_LOOKUP_URL);
    }

    public String getVideoThumbnailById(String videoId) {
        List<VideoCacheItem> thumbnailCache = new ArrayList<>();
        thumbnailCache.addAll(getVideoCacheList());

        // The first matching id wins; null is returned when no entry has that id.
        for (int i = 0; i < thumbnailCache.size(); i++) {
            if (thumbnailCache.get(i).getVideoId().equals(videoId)) {
                return thumbnailCache.get(i).getVideoThumbnail();
            }
        }
        return null;
    }

    public class VideoCacheItem {

        private String videoId;
        private String videoThumbnail;

        public VideoCacheItem(String videoId, String videoThumbnail) {
            this.videoId = videoId;
            this.videoThumbnail = videoThumbnail;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public void setVideoThumbnail(String videoThumbnail) {
            this.videoThumbnail = videoThumbnail;
        }
    }
}
