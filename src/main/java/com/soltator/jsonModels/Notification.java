package com.soltator.jsonModels;

import java.io.Serializable;

public class Notification implements Serializable {
    public int typeId;
    public boolean deliverDevice;
    public boolean deliverEmail;
    public int groupId;

    public Notification() {
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isDeliverEmail() {
        return deliverEmail;
    }

    public void setDeliverDevice(boolean p0) {
        this.deliverDevice = p0;
    }

    public void setDeliverEmail(boolean p0) {
        this.deliverEmail = p0;
    }

    public void setGroupId(int p0) {
        this.groupId = p0;
    }

    public void setTypeId(int p0) {
        this.typeId = p0;
    }
}
