/*
 * Holds a menu scan's id, readable through getId.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MenuScanBasic implements Serializable {
    public int id;

    public int getId() {
        return id;
    }
}
