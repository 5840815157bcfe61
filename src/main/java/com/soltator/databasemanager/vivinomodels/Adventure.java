package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table ADVENTURE.
 */
public class Adventure {

    public Long id;
    public Integer completedProgress;
    // Whether the user has started it; not stored, FlurpFragment sets it from the user's progress
    public transient boolean started;

    public Adventure() {
    }

    public Adventure(Long id) {
        this.id = id;
    }

    public Adventure(Long id, Integer completedProgress) {
        this.id = id;
        this.completedProgress = completedProgress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCompletedProgress() {
        return completedProgress;
    }

    public void setCompletedProgress(Integer completedProgress) {
        this.completedProgress = completedProgress;
    }

    /** Kinds of rows in an adventure's list. */
    public enum ItemType {
        EXPLORE_SHOW_DETAIL,
        FOOTER_CHALLENGE_INFO,
        // Custom views embedded in article text, by the name their json "type" gives
        EXPLORE,
        ONE_VINTAGE,
        TOP_LIST_BAND,
        EXPLORE_BAND,
        BANNER_GRID,
        SLIDESHOW,
        VOUCHER_CODE
    }
}
