package events;

/**
 * A page of community reviews of a vintage came back empty.
 */
public class CommunityReviewsEmptyEvent {
    public final long vintageId;
    public final Integer page;

    public CommunityReviewsEmptyEvent(long vintageId, Integer page) {
        this.vintageId = vintageId;
        this.page = page;
    }
}
