/*
 * Serves event-store, scheduling and UI callbacks, each picked by a kind code and three objects
 * set at construction. apply with kind 0 records a failed upload attempt and purges events with 16
 * or more attempts; any other kind turns a cursor of dropped-event counts into client metrics with
 * a time window, storage usage and the app namespace. onSchedule completes a Crashlytics task once
 * a report is scheduled, first waiting up to two seconds on a helper thread. onSuccess updates a
 * review's like count kept in a view tag and queues a like or unlike.
 */
package app.callbacks;

import app.compat.LibraryInternals;
import app.dispatch3.DispatchRunnable2;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;


import app.ui.layout.ChipScreenBinding;

import app.settings.AppSettings;

import app.scan.ui.ReviewViewHolder;

import app.ui2.FragmentNavigator;

import app.reviews.VintageReviewParams;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

public final class StoreCallback implements TransportScheduleCallback, FragmentNavigator.Callback {
    /**
     * Selects the branch in apply (0 or any other value) and in onSuccess (3 or any other value);
     * onSchedule does not read it.
     */
    public final int kind;
    /**
     * The three arguments are cast differently per branch and method, so an instance must be built
     * with objects for the one use it serves.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public StoreCallback(final int kind, final Object first, final Object second, final Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // SQLiteEventStore.Function is package-private, so this is not declared as implementing it.
    public final Object apply(final Object argument) {
        switch (this.kind) {
            case 0: {
                final SQLiteEventStore sqLiteEventStore = (SQLiteEventStore) this.first;
                final String updateSql = (String) this.second;
                final String querySql = (String) this.third;
                final SQLiteDatabase database = (SQLiteDatabase) argument;
                // The update statement runs before the query so the query sees its effect; the
                // cursor is closed by try-with-resources once the store has processed it.
                database.compileStatement(updateSql).execute();
                try (Cursor cursor = database.rawQuery(querySql, null)) { LibraryInternals.call(SQLiteEventStore.class, "lambda$recordFailure$3", sqLiteEventStore, cursor); }
                // Events whose attempt count has reached 16 or more are deleted only after the
                // counts have been processed.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            default: {
                // Any other kind: first is the store, second a map to fill from log source to
                // dropped-event entries, third the metrics builder.
                final SQLiteEventStore store = (SQLiteEventStore) this.first;
                final Map map = (Map) this.second;
                final ClientMetrics.Builder builder = (ClientMetrics.Builder) this.third;
                final Cursor cursor = (Cursor) argument;
                final LogEventDropped.Reason unknownReason = LogEventDropped.Reason.REASON_UNKNOWN;
                while (cursor.moveToNext()) {
                    // Cursor columns are read by position: 0 is the log source, 1 the reason code
                    // and 2 the dropped count.
                    final String string = cursor.getString(0);
                    final int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason;
                    // Codes 0 to 6 map to named reasons; any other code is logged and treated as
                    // unknown, so a code of 9 becomes REASON_UNKNOWN.
                    switch (reasonCode) {
                        case 0:
                            reason = unknownReason;
                            break;
                        case 1:
                            reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                            break;
                        case 2:
                            reason = LogEventDropped.Reason.CACHE_FULL;
                            break;
                        case 3:
                            reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                            break;
                        case 4:
                            reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                            break;
                        case 5:
                            reason = LogEventDropped.Reason.INVALID_PAYLOD;
                            break;
                        case 6:
                            reason = LogEventDropped.Reason.SERVER_ERROR;
                            break;
                        default:
                            Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                            reason = unknownReason;
                            break;
                    }
                    final long droppedCount = cursor.getLong(2);
                    // Rows of the same source share one list, so a source listed with two reasons
                    // yields one LogSourceMetrics holding two entries.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList<>());
                    }
                    ((List) map.get(string)).add(LogEventDropped.newBuilder().setEventsDroppedCount(droppedCount).setReason(reason).build());
                }
                // Each map entry becomes one LogSourceMetrics on the builder, with its list
                // wrapped read-only.
                for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    new ArrayList<>();
                    final String key = (String) entry.getKey();
                    final List value = (List) entry.getValue();
                    final LogSourceMetrics sourceMetrics = LogSourceMetrics.newBuilder().setLogSource(key).setLogEventDroppedList(Collections.unmodifiableList(value)).build();
                    builder.addLogSourceMetrics(sourceMetrics);
                }
                // The time window is read inside its own transaction on the store's database, and
                // the transaction is ended even if the read throws.
                final long now = ((Clock) LibraryInternals.get(store, "wallClock")).getTime();
                final SQLiteDatabase open = (SQLiteDatabase) LibraryInternals.call(SQLiteEventStore.class, "getDb", store);
                open.beginTransaction();
                final TimeWindow timeWindow;
                try {
                    timeWindow = (TimeWindow) LibraryInternals.call(SQLiteEventStore.class, "lambda$getTimeWindow$22", null, now, open);
                    open.setTransactionSuccessful();
                } finally {
                    open.endTransaction();
                }
                builder.setWindow(timeWindow);
                // Used size is page size times page count; for example 4096-byte pages and 250
                // pages give 1,024,000 bytes.
                final long pageCount = open.compileStatement("PRAGMA page_count").simpleQueryForLong();
                final long usedBytes = open.compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The maximum size comes from the store's config through reflection, and the
                // namespace from the store's package-name provider.
                final long maxBytes = (long) LibraryInternals.call(LibraryInternals.get(store, "config").getClass(), "getMaxStorageSizeInBytes", LibraryInternals.get(store, "config"));
                final StorageMetrics e = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(usedBytes).setMaxCacheSizeBytes(maxBytes).build();
                builder.setGlobalMetrics(GlobalMetrics.newBuilder().setStorageMetrics(e).build());
                builder.setAppNamespace(((Provider<String>) LibraryInternals.get(store, "packageName")).get());
                return builder.build();
            }
        }
    }

    @Override
    public final void onSchedule(final Exception ex) {
        // first is the report queue passed to the helper thread, second the task to complete,
        // third the report it completes with.
        final Object reportQueue = this.first;
        final TaskCompletionSource taskSource = (TaskCompletionSource) this.second;
        final CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.third;
        // A scheduling error fails the task at once, with no wait.
        if (ex != null) {
            taskSource.setException(ex);
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The helper thread gets the queue and the latch; the wait below ends early once the latch
        // is counted down.
        new Thread(new DispatchRunnable2(4, reportQueue, countDownLatch)).start();
        final TimeUnit seconds = TimeUnit.SECONDS;
        // Wait up to two seconds without giving up on interrupts, then restore the interrupt flag.
        boolean interrupted = false;
        try {
            long nanos = seconds.toNanos(2L);
            final long deadline = System.nanoTime() + nanos;
            while (true) {
                try {
                    countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                    break;
                } catch (InterruptedException interruptedException) {
                    // After an interrupt the remaining time is recomputed from the fixed deadline,
                    // so repeated interrupts never stretch the total wait past two seconds.
                    nanos = deadline - System.nanoTime();
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // The task always completes with the report, whether the latch was counted down or the two
        // seconds ran out.
        taskSource.setResult(report);
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 3:
                // Kind 3: first is the review row holder, second the view whose tag holds the like
                // count as an Integer, third the review.
                final ReviewViewHolder holder = (ReviewViewHolder) this.first;
                final View parent = (View) this.second;
                final Review review = (Review) this.third;
                // Checked adds one to the count and queues a like; unchecked subtracts one and
                // queues an unlike. Example: a tag of 4 becomes 5 on like.
                if (((CheckBox) ((ChipScreenBinding) holder.binding.primaryView).primaryView).isChecked()) {
                    parent.setTag(((Integer) parent.getTag()) + 1);
                    ActivityLikeWorker.enqueue(review.getActivityId());
                } else {
                    parent.setTag(((Integer) parent.getTag()) - 1);
                    ActivityUnlikeWorker.enqueue(review.getActivityId(), null);
                }
                ((CheckBox) ((ChipScreenBinding) holder.binding.primaryView).primaryView).setText(String.format(AppSettings.getInstance().getLocale(), "%d", (Integer) parent.getTag()));
                return;
            default:
                // Any other kind: first is the checkbox itself, second the view holding the count
                // tag, third the review.
                final CheckBox checkBox = (CheckBox) this.first;
                final View parent1 = (View) this.second;
                final Review likedReview = (Review) this.third;
                final int requestCode = VintageReviewParams.REQUEST_CODE;
                checkBox.isChecked();
                if (checkBox.isChecked()) {
                    parent1.setTag(((Integer) parent1.getTag()) + 1);
                    ActivityLikeWorker.enqueue(likedReview.getActivityId());
                } else {
                    parent1.setTag(((Integer) parent1.getTag()) - 1);
                    ActivityUnlikeWorker.enqueue(likedReview.getActivityId(), null);
                }
                // Here text is shown only for counts above 0; 0 or less clears it. Example:
                // unchecking at a count of 1 leaves 0 and a blank label.
                if (((Integer) parent1.getTag()) > 0) {
                    checkBox.setText(String.format(AppSettings.getInstance().getLocale(), "%d", (Integer) parent1.getTag()));
                    return;
                }
                checkBox.setText("");
        }
    }
}
