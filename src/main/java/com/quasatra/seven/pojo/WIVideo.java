/*
 * Finds a thumbnail URL for a video source and reports it through a callback, not a return value.
 * A thumbnail already on the object is handed over at once. Otherwise the video id is taken from
 * the source URL's path and looked up in App's video cache. On a cache miss, a Volley GET goes to
 * the configured lookup address with the id appended. A good reply is cached and delivered, and a
 * failed request or an unusable reply delivers a fixed placeholder URI under the app's own
 * package.
 */
package com.quasatra.seven.pojo;

import android.content.ContentResolver;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class WIVideo extends WIParent {
    String src;
    String thumbnail;
    String videoId;

    public WIVideo(String src, String thumbnail) {
        this.src = src;
        this.thumbnail = thumbnail;
    }

    /**
     * Leaves thumbnail null, so the first getThumbnailUrl call derives the id and looks the
     * thumbnail up.
     */
    public WIVideo(String src) {
        this.src = src;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * The callback runs at once for a stored or cached thumbnail, later on the Volley response
     * otherwise, and never when src is not a valid URL.
     */
    public void getThumbnailUrl(final VideoThumbnailDownloader videoThumbnailDownloader) {
        try {
            if (thumbnail != null && !thumbnail.isEmpty()) {
                videoThumbnailDownloader.onDownloaded(thumbnail);
            } else {
                URL url = new URL(src);
                // Removes every ".sd.mp4" and "/external/" from the path, so a path of
                // "/external/12345.sd.mp4" gives the id "12345".
                String videoId = url.getPath().replace(".sd.mp4", "").replace("/external/", "");

                SLog.d("urlurl", url.toString());
                SLog.d("urlurl", "Video ID: " + videoId);

                this.videoId = videoId;

                // A valid cached value skips the network request entirely.
                String thumbnailUrlTmp = App.get().getVideoCache().getVideoThumbnailById(videoId);

                if (Helper.checkIfStringIsValid(thumbnailUrlTmp)) {
                    this.thumbnail = thumbnailUrlTmp;
                    videoThumbnailDownloader.onDownloaded(this.thumbnail);
                } else {
                    // The lookup address is a setting; its default, Vimeo's public oEmbed endpoint,
                    // returns JSON that includes thumbnail URLs.
                    String thumbnailUrl = App.get().getVideoCache().getThumbnailLookupUrl() + videoId;

                    // Volley delivers these listeners on the main thread by default, so the
                    // callback may touch views.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, thumbnailUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws when the key is absent. The catch then hands
                                // over the same placeholder as a failed request.
                                String thumbnail_url = jsonObject.getString("thumbnail_url_with_play_button");
                                // Caches before calling back, so any later request for the same id
                                // is answered from the cache without a request.
                                App.get().getVideoCache().putVideoThumbnail(videoId, thumbnail_url);
                                WIVideo.this.thumbnail = thumbnail_url;
                                videoThumbnailDownloader.onDownloaded(thumbnail_url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The fallback is a fixed android.resource URI built from the
                                // app's package name, so callers always get a string to load.
                                videoThumbnailDownloader.onDownloaded(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                                        + "://" + App.get().getPackageName() + "/2131231047").toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Clears the stored thumbnail so the next call tries the cache and the
                            // network again.
                            WIVideo.this.thumbnail = null;
                            videoThumbnailDownloader.onDownloaded(
                                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                                            + "://"
                                            + App.get().getPackageName()
                                            + "/2131231047")
                                            .toString());
                        }
                    });
                    // Queued on App's shared request queue, so the method returns before any reply
                    // arrives.
                    App.get().getVolleyRequestQueue().add(stringRequest);
                }
            }
        } catch (MalformedURLException e) {
            // On a malformed src the error is only logged, and the callback is not invoked.
            SLog.d("urlurl", e.getMessage());
            e.printStackTrace();
        }
    }

    public interface VideoThumbnailDownloader {
        void onDownloaded(String url);
    }
}
