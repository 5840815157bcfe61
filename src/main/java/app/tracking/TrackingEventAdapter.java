/*
 * Keeps a static, in-memory log of tracked events and shows it in a RecyclerView, one row per
 * event with its name, values and time. AnalyticsTracker appends entries through recordEvent. The
 * class lock guards each append, the count and the read for each row. Because the list is static,
 * every adapter instance shows the same entries, and TrackingEventFilter can refill or replace it.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.EnumHelpers;

import app.analytics.Analytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class TrackingEventAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Formats in the device's time zone with no zone suffix, so times read as local time.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static List<EventRecord> events = new ArrayList<>();
    /**
     * Source list for filtering; an empty query refills events from it.
     */
    public final ArrayList allItems = new ArrayList();

    /**
     * The timestamp is taken when the record is created, which is when the event is logged.
     */
    public static final class EventRecord {
        public Analytics.AnalyticsEvent type;
        public Serializable[] values;
        public long timeMillis;

        public EventRecord(Analytics.AnalyticsEvent analyticsEvent, Serializable[] serializableArr) {
            timeMillis = System.currentTimeMillis();
            type = analyticsEvent;
            values = serializableArr;
        }
    }

    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        public final TextView detail;
        public final TextView title;
        public final TextView timestamp;

        public EventViewHolder(View view) {
            super(view);
            detail = (TextView) view.findViewById(android.R.id.text1);
            title = (TextView) view.findViewById(android.R.id.text2);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
        }
    }

    /**
     * A static synchronized method locks TrackingEventAdapter.class, the same lock getItemCount
     * and onBindViewHolder take.
     */
    public static synchronized void recordEvent(Analytics.AnalyticsEvent analyticsEvent, Serializable[] serializableArr) {
        events.add(new EventRecord(analyticsEvent, serializableArr));
    }

    @Override
    public final Filter getFilter() {
        return new TrackingEventFilter(this);
    }

    @Override
    public final int getItemCount() {
        synchronized (TrackingEventAdapter.class) {
            return events.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        EventRecord eventRecord;
        synchronized (TrackingEventAdapter.class) {
            eventRecord = events.get(i);
        }
        // text1 shows the event name and text2 the values. A null values array clears the text.
        eventViewHolder.detail.setText(eventRecord.type.eventName);
        TextView textView = eventViewHolder.title;
        Serializable[] serializableArr = eventRecord.values;
        textView.setText(serializableArr != null ? Arrays.toString(serializableArr) : null);
        eventViewHolder.timestamp.setText(timestampFormat.format(Long.valueOf(eventRecord.timeMillis)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EventViewHolder(EnumHelpers.inflateView(viewGroup, R.layout.tracking_overview_item, viewGroup, false));
    }
}
