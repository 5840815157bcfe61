package app.adapters;

import app.sections.SectionAdapter;

public final class StableIdAdapter extends SectionAdapter {

    public StableIdAdapter() {
        setHasStableIds(true);
    }

    // The view type sets the hundreds, the position within its section the rest.
    @Override
    public final long getItemId(int position) {
        // Example: view type 2 at local position 5 gives 205. Ids stay distinct only while local
        // positions are below 100.
        return (long) ((getItemViewType(position) * 100) + getLocalPosition(position));
    }
}
