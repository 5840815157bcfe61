package com.soltator.models;

/** A row of the country/state picker: a section header or an item with its title and slug. */
public class ListItem {
    public boolean isHeader;
    public String title;
    public String slug;

    public ListItem(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
    }
}
