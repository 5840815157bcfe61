package sections;

import com.soltator.marketsection.activities.PageDetailBaseActivity;

// The detail page's closing section, coloured like the page's header (see SchemeSection). It
// shows a row for each item added to it; the pages add none yet.
public class DescriptionSection extends SchemeSection {
    public final PageDetailBaseActivity activity;

    public DescriptionSection(PageDetailBaseActivity activity, PageDetailBaseActivity.DetailAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }
}
