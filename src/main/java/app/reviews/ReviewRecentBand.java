package app.reviews;

import ar.ReviewListSection;

import app.sections.SectionAdapter;

/**
 * The "recent" reviews band of the wine page.
 */
public final class ReviewRecentBand extends ReviewListSection {
    public final ReviewContext reviewContext;

    public ReviewRecentBand(SectionAdapter host, ReviewContext reviewContext) {
        super(host);
        this.reviewContext = reviewContext;
    }
}
