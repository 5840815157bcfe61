/*
 * Lets the user remove quick-compare items by swiping up or down, never by dragging, and reports
 * the remaining count to the presenter.
 */
package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

public final class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(QuickCompareFragment fragment) {
        super(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.fragment = fragment;
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getLayoutPosition() == fragment.adapter.getItemCount() - 1) {
            return 0; // The last item cannot be swiped
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        int position = viewHolder.getLayoutPosition();

        fragment.adapter.removeItem(position);

          // A full refresh 400 ms later rebinds all rows after the removal.
          fragment.recyclerView.postDelayed(new Runnable() {
              @Override
              public void run() {
                  fragment.adapter.notifyDataSetChanged();

              }
          }, 400);

        // The count passed on leaves out the trailing placeholder: with three items left, 2 is
        // reported; with one left, that item is removed too and 0 is reported.
        int size = fragment.adapter.getItemCount();
        if (size > 1) {
            fragment.presenter.onItemCountChanged(size - 1);
        } else {
            fragment.adapter.removeItem(0);
            fragment.presenter.onItemCountChanged(0);
        }
        // Once the list is empty, the fragment is marked not visible and the presenter is told
        // every item is gone.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.visible = false;
            fragment.presenter.onAllItemsRemoved();
        }


    }
}
