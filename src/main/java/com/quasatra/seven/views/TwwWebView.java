/*
 * A WebView that wraps HTML fragments in a cached page template, loads chapter files from assets,
 * and fades itself in and out with show and hide animations. Styled attributes read in the
 * constructor decide whether the page reports its height through a JavaScript bridge, whether the
 * view stays hidden after loading, and whether a vertical scrollbar shows. With resizeContent on,
 * onPageFinished calls the bridge method resize, which on the UI thread rebuilds RelativeLayout
 * params at screen width while keeping the BELOW rule and margins it first captured. Load methods
 * record mContent and the loaded flag, and stop clears both.
 */
package com.quasatra.seven.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.quasatra.seven.R;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.Helper;
import com.quasatra.seven.util.SLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TwwWebView extends WebView{

	private boolean resizeContent = false;		
	private boolean hideAfterLoad = false;
	private boolean verticalScrollbar = false;

	private int[] margins;
	private int alignResId = -1;
	private boolean loaded = false;

	private Animation mHideAnimation;

	private Animation mShowAnimation;

	private String mContent;

	/**
	 * Black at alpha 1 of 255, almost fully transparent; it is reapplied after each load call.
	 */
	private final int backgroundColor = Color.argb(1, 0, 0, 0);

	public TwwWebView(Context context, AttributeSet attrs) {
		super(context, attrs);


		// Load attributes

		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.TwwWebView,
				0, 0);

		// Indexes into R.styleable.TwwWebView
		resizeContent = a.getBoolean(R.styleable.TwwWebView_resizeContent,false);
		hideAfterLoad = a.getBoolean(R.styleable.TwwWebView_hideAfterLoad,false);
		verticalScrollbar = a.getBoolean(R.styleable.TwwWebView_verticalScrollbar,false);
		a.recycle();
		// init reads verticalScrollbar and resizeContent, so it must run after the attributes
		// above; in the layout editor it is skipped, so no animations, JavaScript or clients are
		// set up there.
		if (!isInEditMode()){
			init();
		}
	}

	private void init(){
		
		

		// The view starts GONE and only becomes visible through the show animation.
		setVisibility(GONE);
		setClickable(false);
		
		// Block focus for descendants
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS); 
		setFocusable(false);
		setFocusableInTouchMode(false);

		// Long click listener which prevent popup menu frame
		setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no selection or context menu appears.
				return true;
			}
		});

		setVerticalScrollBarEnabled(verticalScrollbar);
		setHorizontalScrollBarEnabled(false);

		// Set show/hide animations
		mShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.webview_show);
		mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// showWebView sets INVISIBLE before starting this animation, so the view is only
				// marked VISIBLE once the fade-in ends.
				setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.webview_hide);
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE keeps the view's layout space, unlike hideWebView_, which ends in
				// GONE.
				setVisibility(INVISIBLE);
				clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// Set hide at start
		startAnimation(mHideAnimation);


		// Set JavaScript enabled
		getSettings().setJavaScriptEnabled(true);
		// Add JavaScript interface
		if (resizeContent) addJavascriptInterface(this, "MyApp");

		// Set client
		setWebViewClient(getMyWebViewClient());

		// The chrome client only supplies a poster image for video elements.
		setWebChromeClient(new MyWebChromeClient());

		// Set zoom controls disabled
		getSettings().setBuiltInZoomControls(false);

		setBackgroundColor(backgroundColor);

		// setTransitionGroup exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			this.setTransitionGroup(true);
		}

	}

	public class MyWebChromeClient extends WebChromeClient{
		private View mVideoProgressView;
		private Bitmap mDefaultVideoPoster = null;
		
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded on first request and then reused for the lifetime of this client.
			if (mDefaultVideoPoster == null) {
				mDefaultVideoPoster = BitmapFactory.decodeResource(
						getContext().getResources(), R.drawable.ic_book_selected_chapter_selected);
			}
			return mDefaultVideoPoster;
		}
	}

	@JavascriptInterface
	public void resize(final float height) {
		// JavascriptInterface methods run on a WebView background thread, so the layout change is
		// posted to the UI thread.
		post(new Runnable() {
			@Override
			public void run() {

				// The BELOW rule and the margins are captured from the first layout params only,
				// because setLayoutParams below replaces them; the parent must be a
				// RelativeLayout, or these casts throw.
				if (alignResId == -1){
					alignResId = ((RelativeLayout.LayoutParams) TwwWebView.this.getLayoutParams()).getRules()[RelativeLayout.BELOW];
				}

				if (margins == null){
					margins = new int[4];
					margins[0] = ((RelativeLayout.LayoutParams)TwwWebView.this.getLayoutParams()).leftMargin;
					margins[1] = ((RelativeLayout.LayoutParams)TwwWebView.this.getLayoutParams()).topMargin;
					margins[2] = ((RelativeLayout.LayoutParams)TwwWebView.this.getLayoutParams()).rightMargin;
					margins[3] = ((RelativeLayout.LayoutParams)TwwWebView.this.getLayoutParams()).bottomMargin;
				}

				// Resize to screen width, wrapping the content height
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Keep the original alignment
				params.addRule(RelativeLayout.BELOW, alignResId);
				// Restore original margins
				params.setMargins(margins[0], margins[1], margins[2], margins[3]);

				// Width becomes the full display width and height wraps the content, so the page's
				// measured height drives the view.
				TwwWebView.this.setLayoutParams(params);

				// With hideAfterLoad set, resizing never reveals the view; the caller must call
				// showWebView.
				if (! hideAfterLoad) showWebView();
			}
		});
	}

	private WebViewClient getMyWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Let this WebView load the link itself
				return false;
			}

			@Override
            public void onPageFinished(WebView view, String url) {
            	if (resizeContent) {
            		// Runs after each finished page; the bridge is registered as MyApp in init
            		// only when resizeContent is set, so both depend on the same flag.
            		TwwWebView.this.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
            	    super.onPageFinished(view, url);
            	}
            }

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		};
	}

	private String getHeaderTextColorResolved() {
		// Drops the first three characters of the color string, so a string like "#ff000000"
		// becomes "#000000".
		return "#" + getResources().getString(android.R.color.black).substring(3);
	}

	private String getTextSizeResolved() {
		float fontSizeF = 0;
		
		// Pixel dimension divided by density gives a density-independent size; 32 px at density
		// 2.0 yields "16.0px".
		fontSizeF = getResources().getDimension(R.dimen.textsize_default) / getResources().getDisplayMetrics().density;
		
		SLog.d("txtszee", String.valueOf(fontSizeF));
		
		return String.valueOf(fontSizeF) + "px";
	}

	//------------ Content load 

	/**
	 * Load content from HTML content body, add the header and body
	 */
	public void loadContent(String text, boolean clearPage)
	{
		// Clearing first is optional here, while the resource overload below always clears.
		if (clearPage) loadUrl("about:blank");

		loadData(text);
	}

	public void loadContent(int textId)
	{
		loadUrl("about:blank");

		loadData(getContext().getResources().getString(textId));
	}

	private void loadData(String text)
	{
		// Pick up template
		if (Helper.checkIfStringIsValid(App.get().getWebViewTemplate()) == false) {
			// The template is built only when the cached one is not valid, so the text size is
			// fixed at that moment and later dimension changes do not appear until the cached
			// template is replaced.
			String textStyle = String.format("<style>*{font-size: %s !important;}</style>", getTextSizeResolved());
			String temp = "<!DOCTYPE><HTML>" +
					"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" + 
					"<HEAD>" +
					"<LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/>" + 
					textStyle +
					"</HEAD>" +
					"<body>";
			App.get().setWebViewTemplate(temp);
		}
		

		// Every video tag gets preload="metadata" added to its attributes.
		String latesHtmlFix = (text.replace("<video", "<video preload=\"metadata\""));

		// Set body
		StringBuilder content = new StringBuilder("");

		content.append(App.get().getWebViewTemplate());
		content.append(latesHtmlFix);
		content.append("</body>"); 
		content.append("</HTML>");

		// The asset css folder is the base URL, so the relative styles.css link resolves there.
		loadDataWithBaseURL("file:///android_asset/css/", content.toString(), "text/html", "UTF-8", null);
		setBackgroundColor(backgroundColor);
		
		// The view stays hidden only when both flags are set; otherwise it fades in immediately,
		// before the page has finished loading.
		if (resizeContent && hideAfterLoad){}
		else showWebView();
		
		// mContent holds the full page, template included, not just the passed text.
		mContent = content.toString();
		loaded = true;
	}

	/**
	 * The HTML is loaded as given, without the template, and the loaded flag is left unchanged.
	 */
	public void loadDataDirectly(String html) {
		loadDataWithBaseURL("file:///android_asset/css/", html, "text/html", "UTF-8", null);
		setBackgroundColor(backgroundColor);
		
		if (resizeContent && hideAfterLoad){}
		else showWebView();
		
		mContent = html;		
	}

	public String getContent(){
		return mContent;
	}

	public void showWebView() {
		// Pass to invisible
        setVisibility(INVISIBLE);
        startAnimation(mShowAnimation);
    }

	public void hideWebView() {
		setVisibility(VISIBLE);
		startAnimation(mHideAnimation);
    }

	/**
	 * Builds a fresh animation on each call and ends in GONE, so the view also gives up its layout
	 * space.
	 */
	public void hideWebView_() {
		Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.webview_hide);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
				clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		startAnimation(hideAnimation);
	}

	//------------

	public void loadChapterHtml(String url) {

		SLog.d("SixWeb", "Chapter filename: " + url);

		try {

			StringBuilder buf=new StringBuilder();
			// url is relative to the cbooks asset folder; the base URL below points at
			// cbooks/Chapters so relative links resolve there.
			InputStream input = getContext().getAssets().open("cbooks/" + url);
			BufferedReader in = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			String str;

			// readLine drops line terminators, so each line gets its break back.
			while ((str=in.readLine()) != null) {
				buf.append(str).append('\n');
			}

			in.close();

			String data = buf.toString();
			loadDataWithBaseURL("file:///android_asset/cbooks/Chapters/", data, "text/html", "UTF-8", null);
			setBackgroundColor(backgroundColor);
			
			if (resizeContent && hideAfterLoad){}
			else showWebView();
		} catch (IOException e) {
			// On a read failure the previous page, visibility and mContent stay as they were.
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the WebView and resets the load state; resuming is left to the caller.
	 */
	public void stop() {
		loaded = false;
		mContent = "";
		onPause();
	}

	public void clearContent(){
		loadUrl("about:blank");
	}

	public String stripHtml(String html){
		return Html.fromHtml(html).toString();
	}
	

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

}
