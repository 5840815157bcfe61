package com.soltator.models;

import java.util.List;
import java.util.Map;

/**
 * One country's popular categories (variant B, read from remote config): lists of ids in display
 * order; grapes and pairings are keyed by id, with a label each.
 */
public class PopularCategoryLongVariant {
    public String bestOffer;
    public List<String> wineTypeIds;
    public List<String> countries;
    public Map<String, String> grapes;
    public List<String> wineStyleIds;
    public List<String> regionIds;
    public Map<String, String> pairings;
}
