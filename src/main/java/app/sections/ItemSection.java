package app.sections;

import java.util.ArrayList;
import java.util.List;

import app.items.ToggleItem;

/**
 * A section of toggle items; its host hears when one of them is switched.
 */
public class ItemSection {
    public final Host host;
    public final List<ToggleItem> items = new ArrayList<>();

    public ItemSection(Host host) {
        this.host = host;
    }

    public interface Host {
        /** An item of the section was switched; count is the section's item count. */
        void onItemUpdated(ToggleItem item, int count);
    }
}
