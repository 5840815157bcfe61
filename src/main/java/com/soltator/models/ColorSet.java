package com.soltator.models;

import soltator.web.app.R;

/**
 * A palette of colour resources: bold (text and selected tint), bright (backdrop) and light_70
 * (dimmed tint). Tones without a resource of their own reuse their nearest one.
 */
public enum ColorSet {
    GRAPEVINE(R.color.grapevine_bold, R.color.grapevine_bright, R.color.grapevine_bright),
    GOLDEN(R.color.golden_backdrop_247, R.color.golden_backdrop_247, R.color.golden_backdrop_247),
    CASH(R.color.cash_bold, R.color.cash_backdrop_247, R.color.cash),
    CORK(R.color.cork_bold, R.color.cork_bright, R.color.cork_light),
    CASETTA(R.color.casetta_bold_247, R.color.casetta_light, R.color.casetta_light),
    BARREL(R.color.barrel_light, R.color.barrel_light, R.color.barrel_light),
    TRANSPARENT(android.R.color.transparent, android.R.color.transparent, android.R.color.transparent);

    public final int bold;
    public final int bright;
    public final int light_70;

    ColorSet(int bold, int bright, int light_70) {
        this.bold = bold;
        this.bright = bright;
        this.light_70 = light_70;
    }
}
