package com.quasatra.seven;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quasatra.seven.util.SLog;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;

/**
 * Splits an HTML string resource around its first video element and stacks the pieces as WebViews,
 * with a TextureView that plays that video's source between them.
 */
public class ParseActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_parse);
        String htmlLayout =  getString(R.string.audiobook_content);

        Document doc = Jsoup.parse(htmlLayout);
        doc.getElementsByTag("iframe");

        for (int i = 0; i < doc.body().children().size(); i++) {
            SLog.d("ifamess", doc.body().children().get(i).tagName());
        }

        // Read before the replacement below, because the video element is gone from the document
        // afterwards.
        final String src = doc.getElementsByTag("video").first().getElementsByTag("source").attr("src");
        // the video element is replaced by a marker so the html can be split around it
        doc.getElementsByTag("video").first().replaceWith(new DataNode("##BREAK##","OK"));
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewParse);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scrollViewContainer);


        // One marker gives two slices, so the loop adds two WebViews, and the TextureView goes
        // between them, where the video was.
        String[] slices = doc.outerHtml().split("##BREAK##");

        for (int i = 0; i <  slices.length; i++) {
            // Re-parsing wraps each fragment in its own html, head and body so that it loads as a
            // full document.
            String remmade = Jsoup.parse(slices[i]).outerHtml();
            SLog.d("replacede_#"+i,remmade);
            WebView webView = new WebView(this);

            webView.loadData(remmade, "text/html", "UTF-8");
            linearLayout.addView(webView);
            if (i == slices.length - 1) break;

            TextureView videoView = new TextureView(this);
            videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
            videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                // Kept so that onSurfaceTextureDestroyed can release them.
                private MediaPlayer mediaPlayer;
                private Surface surface1;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // MediaPlayer needs a Surface, and one exists only after the texture becomes
                    // available.
                    mediaPlayer = new MediaPlayer();
                    try {
                        surface1 = new Surface(surface);
                        mediaPlayer.setDataSource(src);
                        mediaPlayer.setSurface(surface1);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    mediaPlayer.release();
                    surface1.release();
                    // Returning true lets the view release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            linearLayout.addView(videoView);
            linearLayout.requestLayout();

        }






        SLog.d("Normalizze",doc.outerHtml());

        for (int i = 0; i < doc.getAllElements().size(); i++) {
            SLog.d("allelems", doc.getAllElements().get(i).tagName());
        }


        doc.getAllElements();
    }
}
