/*
 * A menu scan with its id, matches and scan time. Only id has a setter, and getMatches returns the
 * list itself, so changes to that list change the scan.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class MenuScanFull implements Serializable {
    public int id;
    public ArrayList<com.soltator.restmanager.jsonModels.MenuScanMatch<VintageBackend>> matches;
    public float scanTime;

    /**
     * Leaves matches null, so getMatches returns null on an instance built this way.
     */
    public MenuScanFull() {
    }

    public int getId() {
        return id;
    }

    public ArrayList<com.soltator.restmanager.jsonModels.MenuScanMatch<VintageBackend>> getMatches() {
        return matches;
    }

    public float getScanTime() {
        return scanTime;
    }

    public void setId(int id) {
        this.id = id;
    }
}
