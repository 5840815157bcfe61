/*
 * Joins several list adapters into one ListView adapter, with each section's rows placed after a
 * header row that shows its title. Sections keep their insertion order. Each flat position is
 * found by walking the sections and subtracting each one's size, which is its row count plus one
 * for its header. A shared observer passes any section's change on as a change of the whole list.
 * View types are renumbered so that each section gets its own range after header type 0.
 */
package adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list adapter made of titled sections: each section's rows follow a header row that shows its
 * title. The header view comes from headerLayout (its first TextView gets the title), or is a
 * plain TextView when no layout is set.
 */
public class SectionedAdapter extends BaseAdapter {
    /**
     * Section types are shifted to start at 1, so no section row ever reports this type.
     */
    public static final int TYPE_SECTION_HEADER = 0;

    public final Context context;
    /**
     * Titles are the keys, so adding a second section with the same title replaces the first and
     * keeps its place in the order.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    /**
     * Zero means no layout is set, and headers are then plain TextViews.
     */
    public int headerLayout;

    // Any change in a section's rows is a change of this list.
    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public SectionedAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String title, Adapter adapter) {
        // The replaced adapter is unregistered so that its changes no longer redraw this list.
        Adapter old = sections.put(title, adapter);
        if (old != null) {
            old.unregisterDataSetObserver(sectionObserver);
        }
        // The platform's observable throws IllegalStateException if an observer is registered
        // twice. That happens when the same adapter is added under two different titles.
        adapter.registerDataSetObserver(sectionObserver);
        notifyDataSetChanged();
    }

    public Adapter getSection(String title) {
        return sections.get(title);
    }

    public void clear() {
        // Observers are removed before the map is cleared, so that dropped sections stop sending
        // changes.
        for (Adapter adapter : sections.values()) {
            adapter.unregisterDataSetObserver(sectionObserver);
        }
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sections.values()) {
            // An empty section still counts one row for its header. Sections with 2 and 0 rows
            // give (2+1)+(0+1)=4.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        // Take section A with 2 rows and section B with 1 row. Position 0 gives the title "A",
        // positions 1 and 2 give A's rows 0 and 1, position 3 gives "B", and position 4 gives B's
        // row 0.
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) {
                return section.getKey();
            }
            if (position < size) {
                return section.getValue().getItem(position - 1);
            }
            position -= size;
        }
        // A position past the last section gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows are added or removed above them.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The header type, then each section's own types one after another.
        int total = 1;
        for (Adapter adapter : sections.values()) {
            // If A has 2 types and B has 1, the total is 1+2+1=4.
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Continuing that example, A's types 0 and 1 become 1 and 2, and B's type 0 becomes 3,
        // which stays below the count of 4.
        int typeOffset = TYPE_SECTION_HEADER + 1;
        for (Adapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                int type = adapter.getItemViewType(position - 1);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through without the shift.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            // Each section moves the offset on by its own type count, so sections never share a
            // type.
            typeOffset += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled, so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only headers report type 0, so exactly the header rows are disabled.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, Adapter> section : sections.entrySet()) {
            Adapter adapter = section.getValue();
            int size = adapter.getCount() + 1;
            if (position == 0) {
                // ListView recycles views only within one type, so a convertView passed for a
                // header is a header view.
                return getHeaderView(section.getKey(), convertView, parent);
            }
            if (position < size) {
                // Because types are kept apart per section, a convertView handed to a section came
                // from that same section's own type.
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }

    public View getHeaderView(String title, View convertView, ViewGroup parent) {
        View header = convertView;
        // A recycled header keeps whatever view it already was, and only its title is reset.
        if (header == null) {
            header = headerLayout != 0
                    ? LayoutInflater.from(context).inflate(headerLayout, parent, false)
                    : new TextView(context);
        }
        TextView titleView = findTextView(header);
        // A header layout with no TextView is shown without a title.
        if (titleView != null) {
            titleView.setText(title);
        }
        return header;
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first TextView it
     * finds or null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
