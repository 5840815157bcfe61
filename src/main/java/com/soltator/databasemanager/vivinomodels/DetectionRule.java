/*
 * Holds one DETECTION_RULE row, whose only column is the nullable key id that DetectionRuleDao
 * reads and writes.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table DETECTION_RULE.
 */
public class DetectionRule {

    private Long id;

    public DetectionRule() {
    }

    public DetectionRule(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
