/*
 * Bundles what a screen asks for in its header: a title string, two icon visibility flags and an
 * optional ShareListener. The constructor sets the title and both flags, while the listener starts
 * null and is set later, through setShareListener or the public field directly.
 */
package com.quasatra.seven.events;

public class EventScreenConfig {
    /**
     * Public as well as reachable through its accessors; stays null until something assigns it.
     */
    public ShareListener shareListener;
    private String title;
    private boolean addIconVisible=false;
    private boolean babyNoteIconVisible=false;


    public EventScreenConfig(String title, boolean addIconVisible, boolean babyNoteIconVisible) {
        this.title = title;
        this.addIconVisible = addIconVisible;
        this.babyNoteIconVisible = babyNoteIconVisible;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBabyNoteIconVisible() {
        return babyNoteIconVisible;
    }

    public void setBabyNoteIconVisible(boolean babyNoteIconVisible) {
        this.babyNoteIconVisible = babyNoteIconVisible;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public boolean isAddIconVisible() {
        return addIconVisible;
    }

    public void setAddIconVisible(boolean addIconVisible) {
        this.addIconVisible = addIconVisible;
    }

    /**
     * Callback that receives two strings, a current flow and a phase.
     */
    public interface ShareListener {
        void onShare(String currentFlow, String phase);
    }
}
