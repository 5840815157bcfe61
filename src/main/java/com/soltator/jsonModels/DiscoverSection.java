/*
 * The discover screen's sections; getSections returns the field as it is, so callers may get null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class DiscoverSection implements Serializable {
    public List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }
}
