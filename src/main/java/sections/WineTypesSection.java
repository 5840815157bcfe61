package sections;

import java.util.List;

import app.base.ActivityHost;

/** The wine types the grape is most made into. */
public class WineTypesSection extends NamedListSection {
    public List wineTypes;

    public WineTypesSection(ActivityHost host) {
        super(host);
    }

    @Override
    protected List<?> entries() {
        return wineTypes;
    }
}
