/*
 * Tests a list position by the id of the activity at that position, so callers can find where an
 * item with a known id sits.
 */
package app.ui2;

import com.soltator.jsonModels.ActivityItem;

import java.util.List;
import java.util.function.IntPredicate;

/** Matches the list positions whose activity has the given id. */
public final class ItemIdMatcher implements IntPredicate {
    private final long itemId;
    private final List<ActivityItem> items;

    public ItemIdMatcher(long itemId, List<ActivityItem> items) {
        this.itemId = itemId;
        this.items = items;
    }

    @Override
    public boolean test(int position) {
        Long id = items.get(position).id;
        // A null id never matches, and the Long is unboxed only after the null check.
        return id != null && id == itemId;
    }
}
