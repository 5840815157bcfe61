/*
 * One line of a mixed case: an item and how many of it.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MixedContent implements Serializable {
    public com.soltator.restmanager.jsonModels.MixedCaseItem item;
    public int quantity;

    public MixedContent() {
    }
}
