/*
 * Turns HTML strings into things the screen can show. setFormattedText renders HTML into a
 * TextView and swaps each link span for a click handler that starts an activity for the link's
 * URL. Both prepareWonderList overloads walk the top-level children of the HTML body and turn each
 * one into paragraph or video items. One overload returns the list, and the other hands it to a
 * callback. Nothing is kept between calls.
 */
package com.quasatra.seven.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.interfaces.QcyclerCommunicator;
import com.quasatra.seven.pojo.WIParagraph;
import com.quasatra.seven.pojo.WIParent;
import com.quasatra.seven.pojo.WIVideo;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class QScrollHelper {

    private static final String BREAK_TAG = "<br>";

    public static void setFormattedText(final TextView textView, final String rawText) {
        // LinkMovementMethod is what makes ClickableSpans react to taps; without it the links
        // would show but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(App.get().getApplicationContext().getResources().getColor(R.color.primary));
        textView.setLineSpacing(0, 1.2f);
        final Spanned text = Html.fromHtml(rawText);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        // This array is a snapshot taken before the loop edits the builder, so swapping spans
        // inside the loop does not disturb the iteration.
        URLSpan[] urls = sb.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(sb, span);
        }
        // Trailing whitespace is trimmed here, for example the newlines that Html.fromHtml leaves
        // after a closing block tag.
        textView.setText(trimTrailingWhitespace(sb));
    }

    // Replaces a URLSpan with a ClickableSpan that opens the link in a new task
    private static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The original start, end and flags are kept so the new span covers exactly the characters
        // the link covered.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Intent myIntent = new Intent();
                myIntent.setType("text/plain");
                myIntent.setData(Uri.parse(span.getURL()));
                // This flag is needed because the activity is started from the application context
                // rather than from an activity.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.get().getApplicationContext().startActivity(myIntent);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // URLSpan is itself a ClickableSpan, so it is removed to leave the new span as the only
        // handler on that range.
        strBuilder.removeSpan(span);
    }

    private static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) {
            return "";
        }
        // i starts one past the end and steps back over whitespace, then stops on the last
        // non-whitespace index. For "ab \n" (length 4) it stops at 1 and returns "ab". For empty
        // or all-whitespace input it reaches -1 and returns an empty sequence.
        int i = source.length();
        do {
            --i;
        } while (i >= 0 && Character.isWhitespace(source.charAt(i)));
        return source.subSequence(0, i+1);
    }

    /**
     * Each body child is handled in turn. A video becomes a break, a WIVideo and another break; a
     * br is kept; any other element is kept as its outer HTML only if it or its descendants hold
     * text, so <p></p> is dropped.
     */
    public static List<WIParent> prepareWonderList(String html) {
        Document doc = Jsoup.parse(html);
        List<WIParent> segmentListItems = new ArrayList<>();
        // Jsoup.parse always builds an html/head/body tree, so first() finds a body even for empty
        // input.
        Elements eBlock = doc.getElementsByTag("body").first().children();

        int i = 0;
        while (i < eBlock.size()) {
            Element eSegment = eBlock.get(i);
            if (eSegment.tagName().equals("video")) {
                segmentListItems.add(new WIParagraph(BREAK_TAG));
                // Elements.attr reads the attribute from the first source element that carries it,
                // so only one source per video is used.
                segmentListItems.add(new WIVideo(eSegment.getElementsByTag("source").attr("src"), eSegment.getElementsByTag("source").attr("qsdthumb")));
                segmentListItems.add(new WIParagraph(BREAK_TAG));
            } else {
                // A br has no text, so it needs this branch; the hasText check below would
                // otherwise drop it and lose the line break.
                if (eSegment.tag().getName().equals("br")) {
                    segmentListItems.add(new WIParagraph(eSegment.toString()));
                } else {
                    if (eSegment.hasText()) {
                        segmentListItems.add(new WIParagraph(eSegment.toString()));
                    }
                }
            }
            i++;
        }
        SLog.d("segmentListItems", new Gson().toJson(segmentListItems));

        return segmentListItems;
    }

    /**
     * Does the same walk as the returning overload, but its videos carry only the src and no
     * thumbnail. The thread check only logs which thread it runs on.
     */
    public static void prepareWonderList(String html, QcyclerCommunicator communicator) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            SLog.d("Threaddz", "prepareWonderList On the UI!");
        } else {
            SLog.d("Threaddz", "prepareWonderList Background");
        }

        Document doc = Jsoup.parse(html);
        List<WIParent> segmentListItems = new ArrayList<>();
        Elements eBlock = doc.getElementsByTag("body").first().children();

        int i = 0;
        while (i < eBlock.size()) {
            Element eSegment = eBlock.get(i);
            if (eSegment.tagName().equals("video")) {
                segmentListItems.add(new WIParagraph(BREAK_TAG));
                segmentListItems.add(new WIVideo(eSegment.getElementsByTag("source").attr("src")));
                segmentListItems.add(new WIParagraph(BREAK_TAG));
            } else {
                if (eSegment.tag().getName().equals("br")) {
                    segmentListItems.add(new WIParagraph(eSegment.toString()));
                } else {
                    if (eSegment.hasText()) {
                        segmentListItems.add(new WIParagraph(eSegment.toString()));
                    }
                }
            }
            i++;
        }
        SLog.d("segmentListItems", new Gson().toJson(segmentListItems));
        // The callback runs synchronously on whatever thread called this method.
        communicator.onWonderListParsed(segmentListItems);
    }

}
