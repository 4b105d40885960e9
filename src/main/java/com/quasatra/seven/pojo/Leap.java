/*
 * Value object for one leap, with its three strings set only through the constructor; the no-arg
 * constructor leaves the number null, which is what isEmpty tests.
 */
package com.quasatra.seven.pojo;

/**
 * One of the ten leaps, as shown in the leap list and passed as Gson JSON in fragment arguments.
 * The no-arg leap is the empty one (no number).
 */
public class Leap {
    private String number;
    private String title;
    private String subtitle;

    public Leap() {
    }

    public Leap(String number, String title, String subtitle) {
        this.number = number;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The number zero-padded to two digits ("3" gives "03"), as used in the content string names
     * leap01_summary … leap10_help.
     */
    public String getNumberForStringKey() {
        // Pads only one-character numbers, so "10" stays "10"; call it on a non-empty leap, as the
        // empty one has no number to pad.
        return number.length() < 2 ? "0" + number : number;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEmpty() {
        return number == null;
    }
}
