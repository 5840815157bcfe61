/*
 * One wine search hit, with snake_case fields named as the JSON keys: wine id, label, name and
 * type, and the winery name.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.WineType;
import java.io.Serializable;

public class SearchWines implements Serializable {
    public long wine_id;
    public String wine_label;
    public String wine_name;
    public WineType wine_type;
    public String winery_name;

    public SearchWines() {
    }
}
