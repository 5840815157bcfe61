/*
 * One notification setting: a type id within a group id, and whether it is delivered to the device
 * and by email.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Notification implements Serializable {
    public int typeId;
    public boolean deliverDevice;
    public boolean deliverEmail;
    public int groupId;

    /**
     * All fields start at 0 or false until the setters run.
     */
    public Notification() {
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isDeliverEmail() {
        return deliverEmail;
    }

    /**
     * deliverDevice and groupId have setters but no getters; read them through the public fields.
     */
    public void setDeliverDevice(boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    public void setDeliverEmail(boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
