/*
 * Body to cancel an order: a cancellation type id and the target status.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderCancelBody implements Serializable {
    public long cancellation_type_id;
    public com.soltator.jsonModels.Status status;

    public PurchaseOrderCancelBody() {
    }
}
