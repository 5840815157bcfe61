package app.review;

/** Review list sections. */
public final class ReviewSection {
    private ReviewSection() {
    }

    /** How many reviews a section shows. */
    public interface LimitSource {
        int getLimit();
    }
}
