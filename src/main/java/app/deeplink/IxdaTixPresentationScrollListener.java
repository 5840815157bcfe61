package app.deeplink;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

/**
 * Hides the floating button once the list's last item is on screen, and reports each visible item
 * to tracking at most once.
 */
public final class IxdaTixPresentationScrollListener extends RecyclerView.OnScrollListener {
    public final IxdaTixPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public IxdaTixPresentationScrollListener(IxdaTixPresentationActivity ixdaTixPresentationActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = ixdaTixPresentationActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        // The button hides only when the final adapter item is visible and
        // hasSpaceBelow holds for it.
        if (findLastVisibleItemPosition == this.activity.adapter.getItemCount() - 1 && this.activity.hasSpaceBelow(findLastVisibleItemPosition)) {
            ((KenBurnsButton) this.activity.binding.kenBurnsButton).setVisibility(View.GONE);
        }
        // Report each visible item only once
        LinearLayoutManager listLayoutManager = (LinearLayoutManager) ((RecyclerView) this.activity.binding.recyclerView).getLayoutManager();
        int firstVisible = listLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = listLayoutManager.findLastVisibleItemPosition();
        // firstVisible is -1 when nothing is laid out. If the last visible item is already
        // recorded, the whole loop is skipped.
        if (firstVisible >= 0 && !this.activity.shownPositions.contains(lastVisible)) {
            for (int position = firstVisible; position <= lastVisible; position++) {
                // shownPositions keeps scrolling back and forth from tracking the same position
                // twice.
                if (!this.activity.shownPositions.contains(position) && this.activity.hasSpaceBelow(position)) {
                    this.activity.trackItemShown(position);
                    this.activity.shownPositions.add(Integer.valueOf(position));
                }
            }
        }
    }
}
