package com.soltator.models;

/** One country's popular categories (variant A, read from remote config): one pill of each kind. */
public class PopularCategoryShortVariant {
    public String bestOffer;
    public String wineTypeId;
    public String grapeId;
    public String countryCode;
    public String regionId;
}
