/*
 * A WIParent item whose HTML text is fixed at construction and only read afterwards.
 */
package com.quasatra.seven.pojo;

/**
 * A paragraph item: one HTML block (or "<br>") rendered as styled text.
 */
public class WIParagraph extends WIParent {
    String text;

    public WIParagraph(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
