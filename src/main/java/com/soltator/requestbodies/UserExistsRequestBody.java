/*
 * Request body holding only the email address to look up; the empty constructor leaves it null.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class UserExistsRequestBody implements Serializable {
    public String email;

    public UserExistsRequestBody() {
    }

    public UserExistsRequestBody(String email) {
        this.email = email;
    }
}
