/*
 * Holds one WINE_STYLE_LEVEL_UP row: its own id, two further numeric ids and an animated flag. All
 * four are nullable, so NULL columns stay null after WineStyleLevelUpDao reads them.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_STYLE_LEVEL_UP.
 */
public class WineStyleLevelUp {

    private Long id;
    private Long level_id;
    private Long style_id;
    /**
     * The DAO stores this as INTEGER 1 or 0, and it is null when the column is NULL.
     */
    private Boolean animated;

    public WineStyleLevelUp() {
    }

    public WineStyleLevelUp(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the cursor column order used by WineStyleLevelUpDao.readEntity.
     */
    public WineStyleLevelUp(Long id, Long level_id, Long style_id, Boolean animated) {
        this.id = id;
        this.level_id = level_id;
        this.style_id = style_id;
        this.animated = animated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Boolean getAnimated() {
        return animated;
    }

    public void setAnimated(Boolean animated) {
        this.animated = animated;
    }
}
