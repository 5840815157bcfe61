/*
 * One address form field: title, mask, required flag, entry lists, external prefills and the
 * field/value pairs that enable it, with nested holders for the latter three.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Field implements Serializable {
    public FieldListEntry availableLocationsList;
    public ArrayList<com.soltator.jsonModels.address.Field.FieldValue> enable_by_fields_and_values;
    public com.soltator.jsonModels.address.Field.ExternalPrefills external_prefills;
    public com.soltator.jsonModels.address.Field.List list;
    public String mask;
    public boolean required;
    public String title;

    public static class FieldValue implements Serializable {
        public ArrayList<String> values;
        public String field;
    }

    public static class ExternalPrefills implements Serializable {
        /**
         * Written out in full, because the nested List class shadows java.util.List in this file.
         */
        public java.util.List google_pay;
    }

    public static class List implements Serializable {
        public ArrayList<HashMap<String,String>> entries;
    }
}
