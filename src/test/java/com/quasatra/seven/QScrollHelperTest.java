/*
 * Checks QScrollHelper.prepareWonderList, which turns an HTML body into a list of WIParagraph and
 * WIVideo rows. It also checks that WonderStringCacheManager replaces rows put again under the
 * same key. describe flattens the rows into one line: "P:" plus the paragraph text, or "V:" plus
 * the source and thumbnail. This lets a whole split be compared as one string. The second test
 * also opens the bundled video and thumbnail assets to check they are real files.
 */
package com.quasatra.seven;

import android.graphics.BitmapFactory;

import com.quasatra.seven.pojo.WIParagraph;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.pojo.WIVideo;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.QScrollHelper;
import com.quasatra.seven.util.WonderStringCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The split of content HTML into paragraph and video rows.
 */
@RunWith(RobolectricTestRunner.class)
public class QScrollHelperTest {

    @Test
    public void splitsTheBodyIntoParagraphAndVideoRows() {
        // The input covers an empty paragraph, a br, a video with a qsdthumb thumbnail, one
        // without, and a heading.
        List<WIParent> rows = QScrollHelper.prepareWonderList("<p>One</p><p></p><br>"
                + "<video><source src=\"http://host/v.mp4\" qsdthumb=\"http://host/v.png\"/></video>"
                + "<video><source src=\"http://host/w.mp4\"/></video><h2>Two</h2>");
        // The expected string puts br rows around and between the videos and keeps the heading as
        // its own row. A video without qsdthumb prints nothing after the bar.
        assertEquals("P:<p>One</p> P:<br> P:<br> V:http://host/v.mp4|http://host/v.png P:<br> "
                + "P:<br> V:http://host/w.mp4| P:<br> P:<h2>Two</h2>", describe(rows));
    }

    @Test
    public void theVideoOfTheContentPointsAtTheBundledFiles() throws Exception {
        List<WIParent> rows = QScrollHelper.prepareWonderList(App.get().getString(R.string.leap01_summary));
        // Row 3 of the leap01_summary split is the video of that content.
        WIVideo video = (WIVideo) rows.get(3);
        assertEquals("file:///android_asset/video/sample.mp4", video.getSrc());
        assertEquals("file:///android_asset/video/sample_thumb.png", video.getThumbnail());
        byte[] head = new byte[8];
        try (InputStream mp4 = App.get().getAssets().open("video/sample.mp4");
             InputStream png = App.get().getAssets().open("video/sample_thumb.png")) {
            assertEquals(8, mp4.read(head));
            // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so this checks that the asset
            // starts as an MP4 file does.
            assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
            // Decoding the thumbnail shows it is a readable image, 64 pixels wide.
            assertEquals(64, BitmapFactory.decodeStream(png).getWidth());
        }
    }

    private static String describe(List<WIParent> rows) {
        StringBuilder text = new StringBuilder();
        for (WIParent row : rows) {
            if (row instanceof WIVideo) {
                text.append("V:").append(((WIVideo) row).getSrc()).append('|').append(((WIVideo) row).getThumbnail());
            } else {
                text.append("P:").append(((WIParagraph) row).getText());
            }
            text.append(' ');
        }
        // trim drops the space appended after the last row.
        return text.toString().trim();
    }

    /** Rows cached again under a key replace the ones cached before. */
    @Test
    public void rowsCachedAgainReplaceTheOlderOnes() {
        WonderStringCacheManager cache = new WonderStringCacheManager(App.get());
        cache.putString("leap1", QScrollHelper.prepareWonderList("<p>One</p>"));
        cache.putString("leap1", QScrollHelper.prepareWonderList("<p>One</p><p>Two</p>"));
        // Compares with the size of a fresh split rather than a fixed number, so the check holds
        // however many rows the split yields.
        assertEquals(QScrollHelper.prepareWonderList("<p>One</p><p>Two</p>").size(), cache.getStringListById("leap1").size());
    }
}
