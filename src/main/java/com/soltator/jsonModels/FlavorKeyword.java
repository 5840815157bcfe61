/*
 * A flavor keyword and its count, which is boxed and so may be null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class FlavorKeyword implements Serializable {
    public Integer count;
    public String name;
}
