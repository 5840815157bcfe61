/*
 * Carries one flag, restoreData, read through getRestoreData; it starts as false.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Instruct implements Serializable {
    public boolean restoreData;

    public boolean getRestoreData() {
        return restoreData;
    }
}
