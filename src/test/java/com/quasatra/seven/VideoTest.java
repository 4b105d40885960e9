package com.quasatra.seven;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.quasatra.seven.pojo.WIVideo;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.VideoCacheManager;
import com.quasatra.seven.video.stub.ThumbnailLookupStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video row of the content: its thumbnail, and the player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final String SAMPLE = "file:///android_asset/video/sample.mp4";

    @Before
    public void setUp() {
        // A returning user: the tutorial seen, the privacy choice made.
        AppDriver.skipTutorial();
        App.get().memory().setGDRPChecked();
    }

    @Test
    public void aVideoRowShowsItsThumbnailAndPlaysTheVideo() {
        AppDriver.storeBaby("Emma", true, 40);
        AppDriver driver = new AppDriver();
        driver.launch();
        // Leap 1's summary holds the video.
        driver.click(R.id.nav_1);
        ImageView thumbnail = driver.top().findViewById(R.id.img);
        // Loaded, the thumbnail is cropped to the row; the 320 x 180 placeholder is not.
        AppDriver.waitFor(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == thumbnail.getWidth());
        assertEquals(thumbnail.getWidth(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SAMPLE), new ShadowMediaPlayer.MediaInfo(1000, 0));
        driver.touch(thumbnail);
        Activity player = driver.top();
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals(SAMPLE, player.getIntent().getStringExtra(VideoPlayerActivity.EXTRA_VIDEO_URL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(400, ((VideoPlayerActivity) player).myPlayer.getSeekPosition());
    }

    /** The thumbnail: the row's own, else the cached one of the video id, else looked up (and cached). */
    @Test
    public void theThumbnailComesFromTheRowTheCacheOrTheLookup() throws Exception {
        List<String> got = new ArrayList<>();
        new WIVideo(SAMPLE, "file:///thumb.png").getThumbnailUrl(got::add);
        assertEquals("file:///thumb.png", got.remove(0));

        App.get().getVideoCache().putVideoThumbnail("111", "http://cache/111.png");
        new WIVideo("https://cdn.example/external/111.sd.mp4", "").getThumbnailUrl(got::add);
        assertEquals("http://cache/111.png", got.remove(0));

        try (ThumbnailLookupStandIn lookup = new ThumbnailLookupStandIn("http://thumbs/222.png")) {
            App.get().getVideoCache().pref.edit().putString(VideoCacheManager.KEY_THUMBNAIL_LOOKUP_URL, lookup.getAddress()).commit();
            new WIVideo("https://cdn.example/external/222.sd.mp4", "").getThumbnailUrl(got::add);
            awaitOne(got);
            assertEquals("http://thumbs/222.png", got.remove(0));
            assertEquals("/api/oembed.json?url=222", lookup.getLastRequest());
            assertEquals("http://thumbs/222.png", App.get().getVideoCache().getVideoThumbnailById("222"));
        }
        // The lookup fails now that the stand-in is closed: the placeholder drawable is given.
        new WIVideo("https://cdn.example/external/333.sd.mp4", null).getThumbnailUrl(got::add);
        awaitOne(got);
        assertEquals("android.resource://org.priroro.apps/" + R.drawable.placeholder_video, got.remove(0));
    }

    private static void awaitOne(List<String> got) {
        AppDriver.waitFor(() -> !got.isEmpty());
        assertEquals(1, got.size());
    }
}
