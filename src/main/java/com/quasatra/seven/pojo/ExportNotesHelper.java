/*
 * Builds an HTML notes export as static string pieces that the caller concatenates. The head holds
 * every CSS class the later pieces use (header, avatar, note, date, content, footer). The girl and
 * boy headers differ only in the accent color they pass to one private builder.
 */
package com.quasatra.seven.pojo;

import android.text.TextUtils;

/**
 * HTML pieces of the notes export. Concatenated in the order head, girl or boy header, notes start,
 * one block per note, notes end, footer, they form one complete document. Images are Base64 JPEG
 * strings without the data: prefix; text values are HTML-escaped.
 */
public class ExportNotesHelper {

    /**
     * The accent for a girl's header border and name; BOY_COLOR plays the same role for a boy.
     */
    private static final String GIRL_COLOR = "#D81B60";
    private static final String BOY_COLOR = "#3F7FBF";

    public static String getHtmlHead() {
        // Opens html and body without closing them; only getHtmlFooter adds the closing tags, so
        // the footer must come last.
        return "<!DOCTYPE html>"
                + "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>Notes</title>"
                + "<style>"
                + "body{font-family:sans-serif;margin:0;padding:16px;color:#000;}"
                + ".header{text-align:center;padding-bottom:16px;border-bottom:2px solid;}"
                + ".avatar{width:160px;height:160px;border-radius:50%;object-fit:cover;}"
                + ".note{padding:12px 0;border-bottom:1px solid #DDD;}"
                + ".note h2{margin:0 0 4px 0;font-size:18px;}"
                + ".date{margin:0 0 8px 0;color:#666;font-size:13px;}"
                + ".content{margin:0;white-space:pre-wrap;}"
                + ".footer{text-align:center;padding-top:24px;}"
                + ".footer img{width:120px;}"
                + "</style>"
                + "</head><body>";
    }

    public static String getHtmlGirlHeader(String name, String birthDate, String base64Jpeg) {
        return getHtmlHeader(name, birthDate, base64Jpeg, GIRL_COLOR);
    }

    public static String getHtmlBoyHeader(String name, String birthDate, String base64Jpeg) {
        return getHtmlHeader(name, birthDate, base64Jpeg, BOY_COLOR);
    }

    private static String getHtmlHeader(String name, String birthDate, String base64Jpeg, String color) {
        // The color is set inline on both the border and the heading. The image data goes into the
        // attribute unchanged, while name and birth date pass through htmlEncode, so a name like
        // Tom & Ann shows literally as &amp; markup instead of breaking the page.
        return "<div class=\"header\" style=\"border-color:" + color + ";\">"
                + "<img class=\"avatar\" alt=\"\" src=\"data:image/jpeg;base64," + base64Jpeg + "\">"
                + "<h1 style=\"color:" + color + ";\">" + TextUtils.htmlEncode(name) + "</h1>"
                + "<p>" + TextUtils.htmlEncode(birthDate) + "</p>"
                + "</div>";
    }

    public static String getHtmlBodyNotesStart() {
        return "<div class=\"notes\">";
    }

    public static String getHtmlBodyNotes(String title, String content, String date, String dateLabel) {
        // The date line reads the label, a colon, then the date: label "Created" with date d gives
        // "Created: d". The content keeps its line breaks through the pre-wrap style of the
        // content class.
        return "<div class=\"note\">"
                + "<h2>" + TextUtils.htmlEncode(title) + "</h2>"
                + "<p class=\"date\">" + TextUtils.htmlEncode(dateLabel) + ": " + TextUtils.htmlEncode(date) + "</p>"
                + "<p class=\"content\">" + TextUtils.htmlEncode(content) + "</p>"
                + "</div>";
    }

    public static String getHtmlBodyNotesEnd() {
        // Closes the div opened by getHtmlBodyNotesStart, so the two must wrap the note blocks as
        // a pair.
        return "</div>";
    }

    public static String getHtmlFooter(String base64Logo) {
        // Closes the body and html tags opened by getHtmlHead.
        return "<div class=\"footer\">"
                + "<img alt=\"\" src=\"data:image/jpeg;base64," + base64Logo + "\">"
                + "</div>"
                + "</body></html>";
    }
}
