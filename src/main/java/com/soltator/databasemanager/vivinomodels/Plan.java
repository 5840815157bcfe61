/*
 * Holds one PLAN row, which consists only of its key; PlanDao reads and writes it.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table PLAN.
 */
public class Plan {

    private Long id;

    public Plan() {
    }

    public Plan(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
