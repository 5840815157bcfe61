/*
 * Joins several BaseAdapters into one ListView adapter, with a header row before each section.
 * Sections keep their insertion order in a LinkedHashMap keyed by title. Every position lookup
 * walks the sections, subtracting each section's item count plus one for its header until the
 * position falls inside a section. Header rows use view type 0 and are disabled, and child view
 * types are shifted past 0 and past earlier sections' types. Titles and counts sit in parallel
 * lists that the inner SeparatorAdapter reads to draw headers. Filtering and section indexing
 * return null, empty or zero.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import soltator.web.app.R;

public final class SectionedListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    public static final String TAG = SectionedListAdapter.class.getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Keys are section titles. Adding a title that is already present replaces its adapter but
     * keeps the original position, while the title and count lists still each grow by one entry.
     */
    public final LinkedHashMap adapters = new LinkedHashMap();
    public ArrayList<String> counts = new ArrayList<>();
    public String activityName2 = "";
    public int separatorLayout = R.layout.list_seperator;
    public final SeparatorAdapter titleAdapter = new SeparatorAdapter();
    public final SeparatorAdapter countAdapter = new SeparatorAdapter();

    public SectionedListAdapter(AppCompatActivity activity) {
        // The base context is used to create blank header views.
        this.context = activity.getBaseContext();
        this.inflater = activity.getLayoutInflater();
        HashMap<Integer, View> allViews = new HashMap<>();
    }

    /**
     * The order of calls sets the section order. Each call appends one title and one count, so
     * header index n matches the n-th section added.
     */
    public final void addSection(String section, String sectionAmount, BaseAdapter adapter) {
        SeparatorAdapter separatorAdapter = this.titleAdapter;
        separatorAdapter.items.add(section);
        separatorAdapter.notifyDataSetChanged();
        SeparatorAdapter separatorAdapter2 = this.countAdapter;
        separatorAdapter2.items.add(sectionAmount);
        separatorAdapter2.notifyDataSetChanged();
        this.counts.add(sectionAmount);
        this.adapters.put(section, adapter);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        int total = 0;
        for (Adapter adapter : (Collection<Adapter>) this.adapters.values()) {
            // The +1 counts the section's header; for example, sections of 3 and 0 items total
            // (3+1)+(0+1) = 5 rows.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Example with section A of 2 items and section B of 1: position 3 is not inside A's 3
        // rows, drops to 0 and returns "B"; position 4 drops to 1 and returns B's item 0;
        // positions past the end return null.
        for (Object section : this.adapters.keySet()) {
            Adapter adapter = (Adapter) this.adapters.get(section);
            int size = adapter.getCount() + 1;
            // A header position returns the section title rather than an adapter item.
            if (position == 0) {
                return section;
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public final boolean isEnabled(int position) {
        // Headers cannot be tapped. A -1 result from an out-of-range position or an exception
        // counts as enabled.
        return getItemViewType(position) != 0;
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int position) {
        try {
            int type = 1;
            Iterator iterator = this.adapters.keySet().iterator();
            while (iterator.hasNext()) {
                Object section = iterator.next();
                Adapter adapter = (Adapter) this.adapters.get(section);
                int size = adapter.getCount() + 1;
                if (position == 0) {
                    return 0;
                }
                if (position < size) {
                    // Each section's types are offset by the types of the sections before it.
                    // Example: A with 2 types uses 1–2 and B with 1 type uses 3, so
                    // getViewTypeCount returns 1+2+1 = 4, covering 0–3.
                    return adapter.getItemViewType(position - 1) + type;
                }
                position -= size;
                type += adapter.getViewTypeCount();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // -1 means the position ran past every section, or an exception was logged.
        return -1;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            int sectionnum = 0;
            Iterator iterator = this.adapters.keySet().iterator();
            while (iterator.hasNext()) {
                Object section = iterator.next();
                Adapter adapter = (Adapter) this.adapters.get(section);
                int size = adapter.getCount() + 1;
                if (position == 0) {
                    // sectionnum indexes the title list, which matches map order only while every
                    // title is unique.
                    return this.titleAdapter.getView(sectionnum, convertView, parent);
                }
                if (position < size) {
                    return adapter.getView(position - 1, convertView, parent);
                }
                position -= size;
                sectionnum++;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // Past the end, or after an exception, the incoming convertView is returned unchanged,
        // which may be null.
        return convertView;
    }

    @Override // android.widget.Adapter
    public final int getViewTypeCount() {
        int total = 1;
        for (Adapter adapter : (Collection<Adapter>) this.adapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return null;
    }

    @Override // android.widget.SectionIndexer
    public final Object[] getSections() {
        return new Object[0];
    }

    @Override // android.widget.SectionIndexer
    public final int getSectionForPosition(int position) {
        return 0;
    }

    @Override // android.widget.SectionIndexer
    public final int getPositionForSection(int section) {
        return 0;
    }

    public final class SeparatorAdapter extends BaseAdapter {
        public ArrayList<String> items = new ArrayList<>();

        @Override // android.widget.Adapter
        public final int getCount() {
            return this.items.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            if (this.items.isEmpty()) {
                // An empty list yields a plain Object, whose toString is not empty.
                return new Object();
            }
            // Clamp the position to the last item
            for (; position >= this.items.size(); position--) {
            }
            // For example, with 3 items position 5 is lowered to 2. A negative position is not
            // raised, so get throws.
            return this.items.get(position);
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (this.items.isEmpty()) {
                return convertView;
            }
            // A blank title produces an empty View, which hides that header.
            if ("".equals(getItem(position).toString())) {
                View convertView2 = new View(SectionedListAdapter.this.context);
                return convertView2;
            }
            // A new separator view is inflated on every call; convertView is not reused.
            View convertView3 = SectionedListAdapter.this.inflater.inflate(SectionedListAdapter.this.separatorLayout, null);
            TextView tv = (TextView) convertView3.findViewById(R.id.txtListSeparator);
            TextView txtCount = (TextView) convertView3.findViewById(R.id.txtCount);
            String listItem = getItem(position).toString();
            // For RankActivity titles with an apostrophe, a left-to-right mark goes before the
            // first word and a right-to-left mark after it. For example, "Year's best" becomes LRM
            // "Year's" RLM " best". A title without a space makes substring throw; that exception
            // is logged and the title is left unchanged.
            if (listItem.indexOf("'") > -1 && !TextUtils.isEmpty(SectionedListAdapter.this.activityName2) && SectionedListAdapter.this.activityName2.equalsIgnoreCase("RankActivity")) {
                try {
                    listItem = "\u200e" + listItem.substring(0, listItem.indexOf(" ")) + "\u200f " + listItem.substring(listItem.indexOf(" ") + 1);
                } catch (Exception e) {
                    Log.e(SectionedListAdapter.TAG, "Exception: ", e);
                }
            }
            tv.setText(listItem);
            if (SectionedListAdapter.this.counts != null && SectionedListAdapter.this.counts.size() > 0) {
                // The count list has the same index as the title list, so header n shows the n-th
                // count passed to addSection.
                txtCount.setText(SectionedListAdapter.this.counts.get(position).toString());
            }
            return convertView3;
        }
    }
}
