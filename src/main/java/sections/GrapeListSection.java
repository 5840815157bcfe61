package sections;

import java.util.List;

import app.base.ActivityHost;

/** Grapes the page's grape comes from, or its other names. */
public class GrapeListSection extends NamedListSection {
    public List grapes;

    public GrapeListSection(ActivityHost host) {
        super(host);
    }

    @Override
    protected List<?> entries() {
        return grapes;
    }
}
