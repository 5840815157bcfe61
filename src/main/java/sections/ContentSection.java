package sections;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

// A slot of the detail page's section list. It shows a row for each item added to it; the pages
// add none yet, so it stays empty.
public class ContentSection extends BaseBandAdapter {
    public ContentSection(ActivityHost host) {
        super(host);
    }
}
