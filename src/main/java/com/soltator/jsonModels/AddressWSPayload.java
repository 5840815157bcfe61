package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Map;

/**
 * One suggestion of the address web service for the typed text: a full address (its form fields,
 * keyed like AddressFinderActivity's, e.g. "street", "postal_code") or a group of addresses (a
 * street or building) whose id narrows the next search.
 */
public class AddressWSPayload implements Serializable {
    public String id;
    public String text;
    public String description;
    public Map<String, String> fields;
}
