/*
 * Plain holder for one LAST_ACTIVITY row, whose only state is a nullable long id that
 * LastActivityDao writes and reads back.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table LAST_ACTIVITY.
 */
public class LastActivity {

    private Long id;

    public LastActivity() {
    }

    public LastActivity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
