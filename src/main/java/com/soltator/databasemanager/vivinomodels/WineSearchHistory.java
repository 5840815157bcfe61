/*
 * Entity for WINE_SEARCH_HISTORY holding a nullable id and a single text value.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_SEARCH_HISTORY.
 */
public class WineSearchHistory {

    private Long id;
    /**
     * May be null, in which case the column is stored as SQL NULL.
     */
    private String text;

    public WineSearchHistory() {
    }

    public WineSearchHistory(Long id) {
        this.id = id;
    }

    public WineSearchHistory(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
