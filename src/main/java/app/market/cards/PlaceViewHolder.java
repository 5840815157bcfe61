package app.market.cards;

import app.feed.BandFragment;

/** A loaded band's item: the list of wines (a BandFragment adapter) that the band shows. */
public final class PlaceViewHolder {
    public final BandFragment bandsView;

    public PlaceViewHolder(BandFragment bandsView) {
        this.bandsView = bandsView;
    }
}
