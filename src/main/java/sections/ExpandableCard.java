package sections;

import com.soltator.marketsection.activities.PageDetailBaseActivity;

/** The detail pages' header card (see app.cards.ExpandableCard), in the page's own adapter. */
public class ExpandableCard extends app.cards.ExpandableCard {
    public ExpandableCard(PageDetailBaseActivity.DetailAdapter adapter, boolean descriptionExpanded) {
        super(adapter, descriptionExpanded);
    }
}
