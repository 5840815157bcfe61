/*
 * Pairs a flavor keyword with a flavor group, either through the two-argument constructor or
 * through the empty one used for deserializing.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import java.io.Serializable;

public class FlavorKeywordAndGroup implements Serializable {
    public com.soltator.jsonModels.FlavorKeyword flavorKeyword;

    public FlavorGroup flavorGroup;

    public FlavorKeywordAndGroup(com.soltator.jsonModels.FlavorKeyword flavorKeyword, FlavorGroup flavorGroup) {
        this.flavorKeyword = flavorKeyword;
        this.flavorGroup = flavorGroup;
    }

    public FlavorKeywordAndGroup() {
    }
}
