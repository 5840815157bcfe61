/*
 * Billing display settings: field groups, a must_validate flag and a customer string.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Billing implements Serializable {
    public ArrayList<Group> groups;
    public boolean must_validate;
    public String customer;
}
