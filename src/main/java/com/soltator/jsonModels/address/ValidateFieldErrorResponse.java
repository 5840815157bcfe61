package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.List;

public class ValidateFieldErrorResponse implements Serializable {
    public Error error;

    // The error body of an address validation: one entry per rejected field.
    public static class Error implements Serializable {
        public List<FieldError> errors;
    }
}
