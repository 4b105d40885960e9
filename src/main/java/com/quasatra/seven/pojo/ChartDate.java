/*
 * An immutable pair of strings set once in the constructor, with the year kept apart from the date
 * text.
 */
package com.quasatra.seven.pojo;

/**
 * A chart cell label: the formatted date and its year.
 */
public class ChartDate {
    private String date;
    private String year;

    public ChartDate(String date, String year) {
        this.date = date;
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public String getYear() {
        return year;
    }
}
