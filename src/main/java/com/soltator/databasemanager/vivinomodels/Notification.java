/*
 * Holds one NOTIFICATION row, with a creation Date, type and group ids, and two nullable delivery
 * flags, all filled by NotificationDao from a cursor.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

/**
 * Row of table NOTIFICATION.
 */
public class Notification {

    private Long id;
    /**
     * NotificationDao stores it as Date.getTime() milliseconds in an INTEGER column.
     */
    private java.util.Date created;
    private Integer typeId;
    private Integer groupId;
    /**
     * Boxed so a row can hold NULL as well as true or false; the DAO stores true as 1 and false as
     * 0.
     */
    private Boolean deliverEmail;
    private Boolean deliverDevice;

    public Notification() {
    }

    public Notification(Long id) {
        this.id = id;
    }

    public Notification(Long id, java.util.Date created, Integer typeId, Integer groupId, Boolean deliverEmail, Boolean deliverDevice) {
        this.id = id;
        this.created = created;
        this.typeId = typeId;
        this.groupId = groupId;
        this.deliverEmail = deliverEmail;
        this.deliverDevice = deliverDevice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreated() {
        return created;
    }

    public void setCreated(java.util.Date created) {
        this.created = created;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Boolean getDeliverEmail() {
        return deliverEmail;
    }

    public void setDeliverEmail(Boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public Boolean getDeliverDevice() {
        return deliverDevice;
    }

    public void setDeliverDevice(Boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    /**
     * Treats a null deliverEmail as false, so a row whose DELIVER_EMAIL is NULL reads as not to be
     * emailed, while getDeliverEmail still returns null.
     */
    public boolean isDeliverEmail() {
        return deliverEmail != null && deliverEmail;
    }


}
