/*
 * Tests video rows of leap content end to end through AppDriver. The row's thumbnail loads and
 * fills the row, and touching it opens VideoPlayerActivity with the asset URL, after which
 * playback advances. A missing asset ends in an error toast, which shows again after the app
 * returns from the background. The third test calls WIVideo.getThumbnailUrl directly and checks
 * its sources in order: the row's own address, the video cache by id, then a lookup served by
 * ThumbnailLookupStandIn whose answer is cached, and finally the placeholder drawable.
 */
package com.quasatra.seven;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.pojo.WIVideo;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.VideoCacheManager;
import com.quasatra.seven.video.stub.ThumbnailLookupStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video row of the content: its thumbnail, and the player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * An asset URL, which the ExtractorMediaSource stub opens from the app's assets rather than as
     * a file.
     */
    private static final String SAMPLE = "file:///android_asset/video/sample.mp4";

    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDPRChecked();
    }

    @Test
    public void aVideoRowShowsItsThumbnailAndPlaysTheVideo() {
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        // Leap 1's summary holds the video.
        driver.click(R.id.nav_1);
        // findViewById returns the first view with this id in the tree, so this is the first video
        // row's image.
        ImageView thumbnail = driver.top().findViewById(R.id.img);
        // Loaded, the thumbnail is cropped to the row; the 320 x 180 placeholder is not.
        AppDriver.waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == thumbnail.getWidth());
        assertEquals(thumbnail.getWidth(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // The host's MediaPlayer plays whatever it is given (the asset, opened from the app's assets).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        driver.touch(thumbnail);
        Activity player = driver.top();
        assertTrue(player instanceof VideoPlayerActivity);
        // The extra carries the row's source unchanged, here SAMPLE.
        assertEquals(SAMPLE, player.getIntent().getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_URL));
        // Idling the main looper for 400 ms moves the shadow's playback clock forward. With no
        // preparation delay, the position reaches 400 of the 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(400, ((VideoPlayerActivity) player).myPlayer.getSeekPosition());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aVideoWhoseSourceIsMissingShowsTheErrorMessage() throws Exception {
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.click(R.id.nav_1);
        RecyclerView list = driver.top().findViewById(R.id.leap_view_wondercycler);
        // The adapter keeps its rows in a private field named items. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails.
        Field items = list.getAdapter().getClass().getDeclaredField("items");
        items.setAccessible(true);
        // Every video's source is swapped before any row is touched, so the player is opened with
        // the missing asset.
        for (WIParent item : (List<WIParent>) items.get(list.getAdapter())) {
            if (item instanceof WIVideo) {
                ((WIVideo) item).setSrc("file:///android_asset/video/missing.mp4");
            }
        }
        driver.touch(driver.top().findViewById(R.id.img));
        assertTrue(driver.top() instanceof VideoPlayerActivity);
        assertEquals("The image could not be loaded. video/missing.mp4", ShadowToast.getTextOfLatestToast());

        // Back from the background, the player still tells of an error.
        ShadowToast.reset();
        driver.leaveAndReturn();
        assertEquals("The image could not be loaded. video/missing.mp4", ShadowToast.getTextOfLatestToast());
    }

    /** The thumbnail: the row's own, else the cached one of the video id, else looked up (and cached). */
    @Test
    public void theThumbnailComesFromTheRowTheCacheOrTheLookup() throws Exception {
        List<String> got = new ArrayList<>();
        // A non-empty address of the row's own is handed back as is. It arrives before the call
        // returns, since no wait follows.
        new WIVideo(SAMPLE, "file:///thumb.png").getThumbnailUrl(got::add);
        assertEquals("file:///thumb.png", got.remove(0));

        // Stored again for the same id, the newer address is the one given.
        App.get().getVideoCache().putVideoThumbnail("111", "http://cache/old.png");
        App.get().getVideoCache().putVideoThumbnail("111", "http://cache/111.png");
        // The URL .../111.sd.mp4 resolves to cache id 111. An empty thumbnail counts as none, and
        // the cached answer also arrives without a wait.
        new WIVideo("https://cdn.example/external/111.sd.mp4", "").getThumbnailUrl(got::add);
        assertEquals("http://cache/111.png", got.remove(0));

        Map<String, String> known = new HashMap<>();
        known.put("222", "http://thumbs/222.png");
        known.put("444", "http://thumbs/444.png");
        try (ThumbnailLookupStandIn lookup = new ThumbnailLookupStandIn(known)) {
            App.get().getVideoCache().pref.edit().putString(VideoCacheManager.KEY_THUMBNAIL_LOOKUP_URL, lookup.getAddress()).commit();
            for (String id : known.keySet()) {
                new WIVideo("https://cdn.example/external/" + id + ".sd.mp4", "").getThumbnailUrl(got::add);
                // Neither 222 nor 444 is cached yet, so each goes to the lookup, and the answer
                // arrives later, hence the wait.
                awaitOne(got);
                assertEquals(known.get(id), got.remove(0));
                // For id 222 the request is /api/oembed.json?url=222.
                assertEquals("/api/oembed.json?url=" + id, lookup.getLastRequest());
                // The looked-up address is also stored under the id, as the first part of the test
                // reads from the cache.
                assertEquals(known.get(id), App.get().getVideoCache().getVideoThumbnailById(id));
            }
            // An id the host does not know (404): the placeholder drawable is given.
            new WIVideo("https://cdn.example/external/333.sd.mp4", null).getThumbnailUrl(got::add);
            awaitOne(got);
            // The placeholder comes as an android.resource URI built from the drawable's resource
            // id.
            assertEquals("android.resource://org.priroro.apps/" + R.drawable.placeholder_video, got.remove(0));
        }
    }

    /**
     * Waits until the callback has delivered once, then requires exactly one delivery. A second
     * delivery that came later than the check would not be caught.
     */
    private static void awaitOne(List<String> got) {
        AppDriver.waitFor(() -> !got.isEmpty());
        assertEquals(1, got.size());
    }
}
