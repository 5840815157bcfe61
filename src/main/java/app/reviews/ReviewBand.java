package app.reviews;

import ar.FriendReviewListSection;

import app.sections.SectionAdapter;

/**
 * The friends' reviews band of the wine page; its action opens the friends' reviews on the
 * screen that hosts it.
 */
public final class ReviewBand extends FriendReviewListSection {
    // The screen the band's action starts from (hides the list host of the base band)
    public final ReviewContext host;
    public Long localUserVintageId;

    public ReviewBand(SectionAdapter sectionAdapter, ReviewContext reviewContext) {
        super(sectionAdapter);
        this.host = reviewContext;
    }
}
