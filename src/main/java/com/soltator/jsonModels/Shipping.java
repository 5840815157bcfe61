/*
 * Shipping details of an order: email and the address, both typed and as a string map.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;
import java.util.Map;

public class Shipping implements Serializable {
    public Address address;
    public String email;
    public Map<String, String> fullAddress;
}
