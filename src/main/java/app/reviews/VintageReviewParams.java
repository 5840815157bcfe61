package app.reviews;

import ar.ReviewListSection;

import app.sections.SectionAdapter;

/**
 * The "helpful" reviews band of the wine page, with the ids that its "all reviews" action sends.
 */
public final class VintageReviewParams extends ReviewListSection {
    // The request code under which the review lists report back to the wine page
    public static final int REQUEST_CODE = 20011;

    public final ReviewContext reviewContext;
    public Long localUserVintageId;
    public Long labelId;

    public VintageReviewParams(SectionAdapter host, ReviewContext reviewContext) {
        super(host);
        this.reviewContext = reviewContext;
    }
}
