/*
 * Shows an HTML string resource in a WebView and lets embedded video take over the screen in a
 * separate container. onCreate wraps the resource text in a small HTML page and loads it into the
 * WebView. MyWebChromeClient swaps the WebView for customViewContainer when the page asks for a
 * custom view, and swaps back when it is hidden. The shown view and its callback are kept in the
 * activity's fields, so the show and hide calls share that state.
 */
package com.quasatra.seven;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class SliderActivity extends AppCompatActivity {
    String TAG = "SLIDERWEBVIEEW";
    private WebView webView;
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while a custom view is on screen: onShowCustomView sets it and
     * onHideCustomView clears it, so it also blocks a second view from being shown at the same
     * time.
     */
    private View mCustomView;
    /**
     * Callback of the current custom view; onHideCustomView uses it to report that the view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MyWebChromeClient mWebChromeClient;
    private MyWebViewClient mWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_slider);

        customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);

        webView = (WebView) findViewById(R.id.sliderweb);

        mWebViewClient = new MyWebViewClient();
        mWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSaveFormData(true);

        StringBuilder stringBuilder = new StringBuilder("");

        stringBuilder.append("<!DOCTYPE>");
        stringBuilder.append("<html>");
        stringBuilder.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
        stringBuilder.append("<body>");


        stringBuilder.append(getString(R.string.leap01_summary));

        stringBuilder.append("</body>");
        stringBuilder.append("</html>");


        // The page comes from the built string, with UTF-8 as its encoding, rather than from a
        // URL.
        webView.loadData(stringBuilder.toString(), "text/html", "UTF-8");


    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    public class MyWebChromeClient extends WebChromeClient {

        private View mVideoProgressView;
        private Bitmap mDefaultVideoPoster;

        public MyWebChromeClient() {
            super();


        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

            // The orientation hint is dropped, so both overloads end in the two-argument version
            // below.
            onShowCustomView(view, callback);

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A request that arrives while a view is already shown is refused at once by telling
            // its own callback it is hidden, and the current view stays in place.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }


            mCustomView = view;
            // The WebView is hidden and the container is shown so that the custom view fills the
            // screen.
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;


        }

        @Override
        public View getVideoLoadingProgressView() { {
            return mVideoProgressView;
        }}


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // A hide with no matching show returns here without changing any views.
            if (mCustomView == null)
                return;

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            mCustomView.setVisibility(View.GONE);

            customViewContainer.removeView(mCustomView);
            // The callback is told only after the view has been removed. mCustomView is cleared
            // last, so a later show is accepted.
            customViewCallback.onCustomViewHidden();

            mCustomView = null;

        }

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // The poster is decoded on the first request and the same bitmap is returned after
            // that.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.ic_book_selected_chapter_selected);
            }
            return mDefaultVideoPoster;
        }
    }
}
