package vintagelist;

import android.view.View;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.OneVintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.context.BandContext;
import app.jobs.FetchVintageReviewsJob;
import app.soldalin.MarketBandAdapter;
import widgets.VintagePriceLoader;

/**
 * The band of a wine-adventure chapter's vintages. Each row's details, prices and first review are
 * loaded in the background (ActionRunnable case 12) before the band is redrawn.
 */
public class VintageListAdapter extends MarketBandAdapter<OneVintage> {
    /** Told when a row's prices are asked for. */
    public VintagePriceLoader.Listener priceListener;
    /** The first review of each vintage, by vintage id. */
    public final LongSparseArray<ReviewBackend> reviews = new LongSparseArray<>();
    private final ExecutorService reviewExecutor = newReviewExecutor();

    /** One worker thread that ends after it has been idle for a while. */
    private static ExecutorService newReviewExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public VintageListAdapter(BandContext host) {
        super(host);
    }

    /**
     * Asks for the first page of the vintage's reviews in the background; the job posts what it
     * loaded, or that there was nothing, on the event bus.
     */
    public void requestReviews(long vintageId) {
        reviewExecutor.execute(() -> {
            try {
                new FetchVintageReviewsJob(vintageId, 1).onRun();
            } catch (Throwable ignored) {
                // A failed request leaves the row without a review.
            }
        });
    }

    /** One vintage row. */
    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public VintageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
