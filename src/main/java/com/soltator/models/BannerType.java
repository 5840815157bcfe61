package com.soltator.models;

/** The kinds of takeover banner; each takeover fragment names its own. */
public enum BannerType {
    BAND_PROMO,
    DEAL_SUBSCRIBE,
    SURVEY,
    WINE_PROMO
}
