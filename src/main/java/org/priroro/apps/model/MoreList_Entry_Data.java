/*
 * Holds the row data for one list entry: a leading icon, a title, a subtitle and a trailing next
 * icon. All four are set once in the constructor and then only read through getters.
 */
package org.priroro.apps.model;

public class MoreList_Entry_Data {
    private int icon;
    private String title;
    private String subtitle;
    private int nexticon;
    
    public MoreList_Entry_Data(int icon, String title, String subtitle, int nexticon)
    {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.nexticon = nexticon;
    }
    

    
    public int getIcon()
    {
        return this.icon;
    }
    public String getTitle()
    {
        return this.title;
    }
    public String getSubtitle()
    {
        return this.subtitle;
    }
    public int getNexticon()
    {
        return this.nexticon;
    }
    
    
    
}
