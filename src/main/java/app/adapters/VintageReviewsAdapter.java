package app.adapters;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * Base of a list of vintages with one review each: reviewMap holds the review shown for each
 * vintage id (DispatchRunnable2 case 10 fills it and redraws the list).
 */
public abstract class VintageReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LongSparseArray<ReviewBackend> reviewMap = new LongSparseArray<>();
}
