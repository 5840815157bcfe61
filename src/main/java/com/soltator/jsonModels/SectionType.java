package com.soltator.jsonModels;

import app.filters.FilterType;

public enum SectionType {
    COUNTRY(FilterType.COUNTRY),
    FOOD_PAIRING(FilterType.FOOD),
    GRAPE(FilterType.GRAPE),
    GREAT_DEAL,
    MERCHANT(FilterType.MERCHANT),
    OFFER,
    REGION(FilterType.REGION),
    WINE_STYLE(FilterType.STYLE),
    WINE_TYPE(FilterType.TYPE);

    // The filter page of the explore results that a section's header opens; null where no filter matches
    public final FilterType filterType;

    SectionType() {
        this(null);
    }

    SectionType(FilterType filterType) {
        this.filterType = filterType;
    }
}
