/*
 * Order status, used by purchase orders and the cancel body.
 */
package com.soltator.jsonModels;

public enum Status {
    Awaiting_Payment_Auth,
    Cancelled,
    Confirmed,
    New,
    Unknown;
}
