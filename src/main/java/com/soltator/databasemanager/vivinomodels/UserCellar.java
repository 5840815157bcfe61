/*
 * Holds one USER_CELLAR row as a plain object with nullable fields set through its constructors or
 * setters. It has no session or relation logic. UserCellarDao converts each field to and from its
 * column: the Date becomes milliseconds, and the enum is stored by its name.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import java.util.Date;

/**
 * Row of table USER_CELLAR.
 */
public class UserCellar {

    private Long id;
    /**
     * The getter returns this same mutable Date object, so changing it through a caller also
     * changes the entity.
     */
    private java.util.Date created_at;
    private Long local_cellar_id;
    /**
     * Stored by constant name, so renaming a CellarHistoryType constant makes rows that use the
     * old name fail to load.
     */
    private CellarHistoryType type;
    private String comment;
    /**
     * An Integer rather than an int, so a NULL column stays null instead of becoming 0.
     */
    private Integer count;

    public UserCellar() {
    }

    public UserCellar(Long id) {
        this.id = id;
    }

    public UserCellar(Long id, java.util.Date created_at, Long local_cellar_id, CellarHistoryType type, String comment, Integer count) {
        this.id = id;
        this.created_at = created_at;
        this.local_cellar_id = local_cellar_id;
        this.type = type;
        this.comment = comment;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Long getLocal_cellar_id() {
        return local_cellar_id;
    }

    public void setLocal_cellar_id(Long local_cellar_id) {
        this.local_cellar_id = local_cellar_id;
    }

    public CellarHistoryType getType() {
        return type;
    }

    public void setType(CellarHistoryType type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
