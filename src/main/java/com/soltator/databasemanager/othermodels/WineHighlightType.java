package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/**
 * Why a vintage is recommended on the wine page: its label, the label's colour and its icon.
 */
public enum WineHighlightType {
    TOP_RATED(R.string.wine_highlight_top_rated, R.color.ruby, R.drawable.ic_star_24dp),
    GOOD_VALUE(R.string.wine_highlight_good_value, R.color.cash, R.drawable.ic_price_16dp),
    AWARDED(R.string.wine_highlight_awarded, R.color.cork_bold, R.drawable.ic_winner_16dp);

    private final int text;
    private final int textColor;
    private final int drawableId;

    WineHighlightType(int text, int textColor, int drawableId) {
        this.text = text;
        this.textColor = textColor;
        this.drawableId = drawableId;
    }

    public int getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
