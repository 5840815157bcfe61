/*
 * One flavor group of a taste profile and its primary keywords, each keyword carrying its count.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import java.io.Serializable;
import java.util.List;

public class Flavor implements Serializable {
    public FlavorGroup group;
    public List<com.soltator.jsonModels.FlavorKeyword> primary_keywords;
}
