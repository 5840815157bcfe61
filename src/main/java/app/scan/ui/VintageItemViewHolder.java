package app.scan.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vintage row of the scan screens; tapping its rate action opens the camera for that vintage.
 */
public class VintageItemViewHolder extends RecyclerView.ViewHolder {
    // The row's state before any action
    public static final int DEFAULT_STATE = 0;

    public VintageItemViewHolder(View itemView) {
        super(itemView);
    }
}
