/*
 * Filters the event log shown by TrackingEventAdapter. performFiltering keeps the entries of the
 * adapter's allItems that MatchPredicate accepts for the lowercased query. publishResults then
 * puts the result into the static events list and redraws every row.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.checkout.MatchPredicate;

public final class TrackingEventFilter extends Filter {
    public static final int defaultMode = 0;

    public final TrackingEventAdapter adapter;

    public TrackingEventFilter(TrackingEventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        final String lowerCase = charSequence.toString().toLowerCase();
        final FilterResults filterResults = new FilterResults();
        // Filters a copy of allItems, so the stream never touches the adapter's own list.
        filterResults.values = new ArrayList(this.adapter.allItems).stream().filter(new MatchPredicate(lowerCase, 2)).collect(Collectors.toList());
        return filterResults;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // An empty query refills the existing list in place from allItems. Any other query points
        // the static field at the new filtered list.
        if (TextUtils.isEmpty(charSequence)) {
            TrackingEventAdapter.events.clear();
            TrackingEventAdapter.events.addAll(this.adapter.allItems);
        } else {
            TrackingEventAdapter.events = (List) filterResults.values;
        }
        this.adapter.notifyDataSetChanged();
    }
}
