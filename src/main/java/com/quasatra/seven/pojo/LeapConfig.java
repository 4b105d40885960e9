/*
 * Holds one row of the age table: week, day, indicator, leap number and phase, plus an icon name
 * and a text segment name. Baby.updateValues copies week, leap and phase from it, maps icon to a
 * drawable and uses segment as a string resource name.
 */
package com.quasatra.seven.pojo;

public class LeapConfig {
	private int week, day, indicator, leap, phase;
    private String icon, segment;

    /**
     * Stores the values as given, with no checks or defaults.
     */
    public LeapConfig(int week, int day, int indicator, int leap, int phase,
                      String icon, String segment) {
        super();
        this.week = week;
        this.day = day;
        this.indicator = indicator;
        this.leap = leap;
        this.phase = phase;
        this.icon = icon;
        this.segment = segment;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    public int getLeap() {
        return leap;
    }

    public void setLeap(int leap) {
        this.leap = leap;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }
}
