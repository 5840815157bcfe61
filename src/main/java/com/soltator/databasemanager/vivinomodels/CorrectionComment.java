/*
 * Holds one CORRECTION_COMMENT row in memory, consisting only of a nullable Long id that is null
 * until a key exists.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table CORRECTION_COMMENT.
 */
public class CorrectionComment {

    private Long id;

    public CorrectionComment() {
    }

    public CorrectionComment(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
