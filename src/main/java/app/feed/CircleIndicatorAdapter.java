/*
 * Draws one dot per count, swapping the drawable of the dot at selectedPosition.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots: count dots from the item layout (an ImageView), the one at selectedPosition drawn
 * with the selected shape and the others with the default one.
 */
public final class CircleIndicatorAdapter extends RecyclerView.Adapter<CircleIndicatorAdapter.DotHolder> {
    public final int itemLayout;
    public final int selectedDrawable;
    public final int defaultDrawable;
    /**
     * Changing count or selectedPosition doesn't notify the list by itself; the caller must call a
     * notify method for the dots to redraw.
     */
    public int count;
    public int selectedPosition;

    public CircleIndicatorAdapter(int itemLayout, int selectedDrawable, int defaultDrawable, int count) {
        this.itemLayout = itemLayout;
        this.selectedDrawable = selectedDrawable;
        this.defaultDrawable = defaultDrawable;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DotHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(position == selectedPosition ? selectedDrawable : defaultDrawable);
    }

    public static final class DotHolder extends RecyclerView.ViewHolder {
        public DotHolder(View itemView) {
            super(itemView);
        }
    }
}
