/*
 * One box of a subscription: its status, scheduled date, purchase order id and id.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixBox implements Serializable {
    public com.soltator.jsonModels.BoxStatus status;
    public java.util.Date scheduledFor;
    public String purchaseOrderId;
    public long id;
}
