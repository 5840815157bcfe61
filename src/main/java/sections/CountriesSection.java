package sections;

import java.util.List;

import app.base.ActivityHost;

/** The countries that use the grape most. */
public class CountriesSection extends NamedListSection {
    public List countries;

    public CountriesSection(ActivityHost host) {
        super(host);
    }

    @Override
    protected List<?> entries() {
        return countries;
    }
}
