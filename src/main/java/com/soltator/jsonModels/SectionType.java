package com.soltator.jsonModels;

import app.explore.ExploreFilterType;

public enum SectionType {
    COUNTRY,
    FOOD_PAIRING,
    GRAPE(ExploreFilterType.GRAPE),
    GREAT_DEAL,
    MERCHANT,
    OFFER,
    REGION(ExploreFilterType.REGION),
    WINE_STYLE(ExploreFilterType.WINE_STYLE),
    WINE_TYPE;

    // The search filter a section's header opens; null where no filter tab matches (inferred)
    public final ExploreFilterType filterType;

    SectionType() {
        this(null);
    }

    SectionType(ExploreFilterType filterType) {
        this.filterType = filterType;
    }
}
