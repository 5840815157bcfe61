/*
 * Request body for an IxdaTix call, built by one of three constructors: full details with a string
 * payment id, the same plus a box preview with a numeric payment id, or a box preview alone.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of a wine club subscribe or update request.
 */
public class IxdaTixBody implements Serializable {
    public String payment_id;
    public String setup_intent_id;
    /**
     * Both address maps are stored by reference as passed in, not copied.
     */
    public Map<String, ?> shipping_address;
    public Map<String, ?> billing_address;
    public com.soltator.jsonModels.IxdaTixOptions options;
    public com.soltator.jsonModels.BoxPreview box_preview;

    /**
     * Every field stays null.
     */
    public IxdaTixBody() {
    }

    public IxdaTixBody(String paymentId, String setupIntentId, Map<String, ?> shippingAddress,
            Map<String, ?> billingAddress, com.soltator.jsonModels.IxdaTixOptions options) {
        this.payment_id = paymentId;
        this.setup_intent_id = setupIntentId;
        this.shipping_address = shippingAddress;
        this.billing_address = billingAddress;
        this.options = options;
    }

    /**
     * Turns the numeric payment id into its decimal string, so 42 becomes "42", and delegates so
     * the shared fields are set in one place before the preview is added.
     */
    public IxdaTixBody(long paymentId, String setupIntentId, Map<String, ?> shippingAddress,
            Map<String, ?> billingAddress, com.soltator.jsonModels.IxdaTixOptions options,
            com.soltator.jsonModels.BoxPreview boxPreview) {
        this(String.valueOf(paymentId), setupIntentId, shippingAddress, billingAddress, options);
        this.box_preview = boxPreview;
    }

    /**
     * Sets only the preview; payment, intent, addresses and options stay null.
     */
    public IxdaTixBody(com.soltator.jsonModels.BoxPreview boxPreview) {
        this.box_preview = boxPreview;
    }
}
