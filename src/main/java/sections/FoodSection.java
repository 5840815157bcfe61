package sections;

import com.soltator.databasemanager.vivinomodels.Food;

import java.util.List;

import app.base.ActivityHost;

/** The foods that go with the grape. */
public class FoodSection extends NamedListSection {
    public List<Food> foods;

    public FoodSection(ActivityHost host) {
        super(host);
    }

    @Override
    protected List<?> entries() {
        return foods;
    }

    @Override
    protected String label(Object entry) {
        // A food id with no local row loads as null.
        return entry instanceof Food ? ((Food) entry).getName() : "";
    }
}
