package app.sections;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.feed.BandFragment;

/**
 * A list built of sections (bands), shown in the order they were added; each section creates and
 * binds its own rows.
 */
public class SectionAdapter extends ActivityHost {
    /** The sections, in display order. */
    public final List<BaseBandAdapter> items = adapters;
    // A page that shows one titled band of items (region, style and grape pages)
    public String title;
    public FragmentActivity activity;
    public BandFragment band;
    // Cleared by the first expand of an expandable section
    public final AtomicBoolean firstExpand = new AtomicBoolean(true);

    // Sections are appended in display order (the negative signal list)
    public void add(BaseBandAdapter section) {
        addAdapter(section);
    }

    public void addSection(BaseBandAdapter section) {
        addAdapter(section);
    }

    /** The section at the given index, counted in the order added. */
    public BaseBandAdapter getSection(int index) {
        return adapters.get(index);
    }

    /** The list position of a section's row. */
    public int positionOf(BaseBandAdapter section, int localPosition) {
        return offsetOf(section) + localPosition;
    }

    /** The row's position within its own section. */
    public int getLocalPosition(int position) {
        return toDataPosition(position);
    }

    /** The index of the section that shows the row. */
    public int getSectionForPosition(int position) {
        return bandIndexAt(position);
    }

    /** Rebinds the rows of the section at the given index. */
    public void notifySection(int index) {
        BaseBandAdapter section = adapters.get(index);
        notifyItemRangeChanged(offsetOf(section), section.getItemCount());
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
