package search;

import com.soltator.jsonModels.address.PrefillBase;

import java.io.Serializable;
import java.util.HashMap;

import app.payment.PaymentMethod2;

// What the checkout address and payment screens collect, passed between them as the
// "ARG_ADDRESS_INTENT_DATA" extra.
public class AddressData implements Serializable {
    public String addressId;
    // The entered delivery address (the address form's values)
    public HashMap<String, String> address;
    public HashMap<String, String> savedAddress;
    public String addressSummary;
    public HashMap<String, String> fields = new HashMap<>();
    public HashMap<String, String> enteredValues;
    public HashMap<String, String> prefilledValues;
    public HashMap<String, String> savedValues;
    public HashMap<String, String> deliveryValues;
    public HashMap<String, String> details;
    public HashMap<String, String> billingAddress;
    public HashMap<String, String> shippingAddress;
    public PrefillBase.Customer customer;
    public String deliveryInstructions;
    public boolean matchesPrefill;
    public PaymentMethod2 paymentMethod;
    // Google Pay result and the chosen payment source are only read on the screen that set them.
    public transient Object paymentData;
    public transient Object paymentSource;
}
