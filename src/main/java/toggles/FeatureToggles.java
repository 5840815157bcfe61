package toggles;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of feature switches; it is redrawn through notifyDataSetChanged when they change.
 */
public abstract class FeatureToggles extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
