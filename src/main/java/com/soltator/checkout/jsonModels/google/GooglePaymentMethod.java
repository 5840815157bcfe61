package com.soltator.checkout.jsonModels.google;

import java.io.Serializable;

/**
 * The payment method of a Google Pay answer, read from its JSON (ActionRunnable case 4) and handed
 * to GooglePayMethod.applyPaymentMethod.
 */
public class GooglePaymentMethod implements Serializable {
}
