/*
 * Defers a call to AcquisitionTracker.scheduleRecyclerUpdate. The constructor captures every
 * argument, and run forwards them unchanged except for the page size.
 */
package app.checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DelayedRecyclerRunnable implements Runnable
{
	public final List items;
	public final int position;
	public final AtomicInteger cursor;
	public final RecyclerView recyclerView;
	public final View pageStart;
	public final View pageEnd;
	public final int pageSize;

	public DelayedRecyclerRunnable(final List items, final int position, final AtomicInteger cursor, final RecyclerView recyclerView, final View pageStart, final View pageEnd, final int pageSize) {
		this.items = items;
		this.position = position;
		this.cursor = cursor;
		this.recyclerView = recyclerView;
		this.pageStart = pageStart;
		this.pageEnd = pageEnd;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		// The page size is passed one higher than the captured value, so a runnable built with
		// pageSize 3 schedules its update with 4.
		AcquisitionTracker.scheduleRecyclerUpdate(this.items, this.position, this.cursor, this.recyclerView, this.pageStart, this.pageEnd, this.pageSize + 1);
	}
}
