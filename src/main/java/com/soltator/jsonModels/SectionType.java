package com.soltator.jsonModels;

public enum SectionType {
    COUNTRY,
    FOOD_PAIRING,
    GRAPE,
    GREAT_DEAL,
    MERCHANT,
    OFFER,
    REGION,
    WINE_STYLE,
    WINE_TYPE;
}
