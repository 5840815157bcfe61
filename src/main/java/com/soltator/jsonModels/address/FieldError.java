package com.soltator.jsonModels.address;

import java.io.Serializable;

public class FieldError implements Serializable {
    // The address form field the message is for, and the message shown under it.
    public String field;
    public String message;
}
