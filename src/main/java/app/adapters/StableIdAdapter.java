package app.adapters;

import app.sections.SectionAdapter;

public final class StableIdAdapter extends SectionAdapter {

    public StableIdAdapter() {
        setHasStableIds(true);
    }

    // The view type sets the upper 32 bits, the position within its section the lower 32 bits.
    @Override
    public final long getItemId(int position) {
        // Example: view type 2 at local position 5 gives (2L << 32) | 5. Ids stay distinct for any
        // local position.
        return (((long) getItemViewType(position)) << 32) | (getLocalPosition(position) & 0xFFFFFFFFL);
    }
}
