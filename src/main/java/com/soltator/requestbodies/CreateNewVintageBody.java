/*
 * A body type with no fields, so each instance carries no values.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class CreateNewVintageBody implements Serializable {

    public CreateNewVintageBody() {
    }
}
