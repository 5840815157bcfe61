/*
 * A touch interceptor for a horizontal list inside the home screen's ViewPager2 that decides when
 * the pager may take horizontal swipes. It records the x position on touch down and disables pager
 * input, then re-enables it on up. On move it re-enables pager input only when the drag pushes
 * past the list's first or last item. It always returns false, so the list itself still receives
 * every event.
 */
package app.listeners2;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.HomeActivity;

public final class ViewPagerSwipeListener extends RecyclerView.SimpleOnItemTouchListener {
    public final HomeActivity activity;
    /**
     * This holds the x of the last down event; while it is 0, move events are ignored.
     */
    public float lastX;

    public ViewPagerSwipeListener(HomeActivity mainTabsActivity) {
        this.lastX = 0.0f;
        this.activity = mainTabsActivity;
    }

    // Blocks pager swipes while touching the list, and hands them back once the list is at its end
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        boolean atEnd;
        boolean atStart;
        int action = motionEvent.getAction();
        // Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; cancel
        // and other actions change nothing.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float startX = this.lastX;
                    if (startX > 0.0f) {
                        // A positive deltaX means the finger moved left from the down point; for
                        // example, down at 300 and now at 250 gives 50, a drag toward later items.
                        float deltaX = startX - motionEvent.getX();
                        // The list counts as at its end when the last item is fully visible; the
                        // casts assume a LinearLayoutManager and a set adapter.
                        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                            atEnd = true;
                        } else {
                            atEnd = false;
                        }
                        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                            atStart = true;
                        } else {
                            atStart = false;
                        }
                        // Pager input returns only for a drag past an edge, leftward at the end or
                        // rightward at the start; otherwise it stays off until the finger lifts.
                        if (deltaX > 0.0f && atEnd) {
                            ((ViewPager2) this.activity.binding.emailField).setUserInputEnabled(true);
                        } else if (deltaX < 0.0f && atStart) {
                            ((ViewPager2) this.activity.binding.emailField).setUserInputEnabled(true);
                        }
                    }
                }
            } else {
                ((ViewPager2) this.activity.binding.emailField).setUserInputEnabled(true);
            }
        } else {
            // The down position is stored before pager input is switched off, so later moves
            // measure from it.
            this.lastX = motionEvent.getX();
            ((ViewPager2) this.activity.binding.emailField).setUserInputEnabled(false);
        }
        return false;
    }
}
