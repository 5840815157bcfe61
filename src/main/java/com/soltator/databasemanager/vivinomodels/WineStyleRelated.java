/*
 * Holds one WINE_STYLE_RELATED row, which pairs two style ids under its own id. The values are
 * nullable, and WineStyleRelatedDao reads and writes them.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_STYLE_RELATED.
 */
public class WineStyleRelated {

    private Long id;
    private Long style_id;
    private Long related_id;

    public WineStyleRelated() {
    }

    public WineStyleRelated(Long id) {
        this.id = id;
    }

    /**
     * Leaves id null, so inserting this object lets the database assign the key, which the DAO
     * then copies back.
     */
    public WineStyleRelated(Long style_id, Long related_id) {
        this.style_id = style_id;
        this.related_id = related_id;
    }

    public WineStyleRelated(Long id, Long style_id, Long related_id) {
        this.id = id;
        this.style_id = style_id;
        this.related_id = related_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Long getRelated_id() {
        return related_id;
    }

    public void setRelated_id(Long related_id) {
        this.related_id = related_id;
    }
}
