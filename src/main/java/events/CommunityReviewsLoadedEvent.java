package events;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import java.util.List;

/**
 * A page of community reviews of a vintage was loaded.
 */
public class CommunityReviewsLoadedEvent {
    public final long vintageId;
    public final Integer page;
    public final List<ReviewBackend> reviews;

    public CommunityReviewsLoadedEvent(long vintageId, Integer page, List<ReviewBackend> reviews) {
        this.vintageId = vintageId;
        this.page = page;
        this.reviews = reviews;
    }
}
