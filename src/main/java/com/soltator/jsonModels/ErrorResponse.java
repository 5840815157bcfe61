/*
 * The error body of a failed request: one nested Error with a code and a message, both read
 * through plain getters.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    public com.soltator.jsonModels.ErrorResponse.Error error;

    public com.soltator.jsonModels.ErrorResponse.Error getError() {
        return error;
    }

    /**
     * One error's code and message; either may be null.
     */
    public static class Error implements Serializable {
        public String code;
        public String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
