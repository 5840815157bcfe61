/*
 * Holds one OTHER_FOLLOWERS row: a key, a nullable follow flag and a request status enum.
 * OtherFollowersDao reads and writes these fields, converting the flag to 1 or 0 and the status to
 * its constant name.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;

/**
 * Row of table OTHER_FOLLOWERS.
 */
public class OtherFollowers {

    /**
     * Table key; while it is null an insert lets SQLite pick it, and the DAO copies it back.
     */
    private Long id;
    private Boolean is_follow;
    private RequestStatusType request_status;

    public OtherFollowers() {
    }

    public OtherFollowers(Long id) {
        this.id = id;
    }

    public OtherFollowers(Long id, Boolean is_follow, RequestStatusType request_status) {
        this.id = id;
        this.is_follow = is_follow;
        this.request_status = request_status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Boolean is_follow) {
        this.is_follow = is_follow;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }
}
