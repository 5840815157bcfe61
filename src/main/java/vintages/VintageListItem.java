package vintages;

import java.util.ArrayList;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * A band of a list that shows a row of vintages. The vintage a cart change names can be
 * highlighted in it (see VintageHighlighter).
 */
public abstract class VintageListItem extends BaseBandAdapter {
    public final VintageBand vintageBand = new VintageBand();
    // The vintage shown highlighted, or null
    public Long highlightedVintageId;

    public VintageListItem(ActivityHost host) {
        super(host);
    }

    public void highlight(long vintageId) {
        highlightedVintageId = vintageId;
        notifyBinderDataSetChanged();
    }

    /** The band's vintages, in the order they show. */
    public static final class VintageBand {
        public ArrayList vintages;
    }
}
