package selection;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids picked in a multiple-choice list, in the order they were picked. */
public final class SelectionState {
    public final Set<Long> selectedIds = new LinkedHashSet<>();

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    /** Picks the id, or drops it when it was already picked. */
    public void toggle(long id) {
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
    }
}
