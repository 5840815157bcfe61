/*
 * A serializable holder of filter values with only a no-argument constructor, so its fields are
 * set directly. The list fields are raw List, so their element types are not checked.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

public class CaseParameters implements Serializable {
    public double minRating;
    public String grapeFilter;
    public String merchantId;
    public List grapeIds;
    public long wineStyleId;
    public List countryCodes;
    public List regionIds;
    public double maxCasePrice;
    public List wineTypeIds;
    public double minBottlePrice;
    public String offersOnly;

    public CaseParameters() {
    }
}
