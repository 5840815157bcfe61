/*
 * Shows the latest reviews of one vintage in a list built in code, with rating and note on each
 * row. onCreate loads the vintage, or closes the screen when there is none, then asks for the
 * first page. From then on the scroll listener calls loadNextPage whenever the list nears its end.
 * loadNextPage derives the page from how many reviews the adapter holds and starts a
 * LoadReviewsTask, but only while no task is referenced in loadReviewsTask.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;

/**
 * The latest community reviews of one vintage (extra VINTAGE_ID), newest first, a page of
 * PAGE_SIZE at a time: LoadReviewsTask fetches the next page when the list nears its end.
 */
public class LatestActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;

    public Vintage vintage;
    public int currentPage = 1;
    public LoadReviewsTask loadReviewsTask;
    public ReviewsAdapter reviewsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is 0; the screen closes before any view is set up whenever the
        // load returns null.
        vintage = AppDatabase.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            finish();
            return;
        }
        RecyclerView list = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        reviewsAdapter = new ReviewsAdapter();
        list.setAdapter(reviewsAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last visible row is within three of the end,
                // e.g. row 17 of 20. The guard in loadNextPage stops repeated scroll events from
                // starting more tasks.
                if (layoutManager.findLastVisibleItemPosition() >= reviewsAdapter.getItemCount() - 3) {
                    loadNextPage();
                }
            }
        });
        setContentView(list);
        // The first page is requested at once, since an empty list has nothing to scroll.
        loadNextPage();
    }

    // One page at a time: nothing starts while a load runs
    public final void loadNextPage() {
        if (loadReviewsTask != null) {
            return;
        }
        // The page follows from the number of loaded reviews: 0 gives page 1 and 40 gives page 3.
        currentPage = reviewsAdapter.reviews.size() / PAGE_SIZE + 1;
        loadReviewsTask = new LoadReviewsTask(this);
        loadReviewsTask.execute();
    }

    public static final class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The rows, in order; the page number in loadNextPage is computed from their count.
         */
        public final List<Review> reviews = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Review review = reviews.get(position);
            // A missing rating or note becomes an empty string. Rating 4.5 with note "Fine" shows
            // "4.5  Fine", and a missing rating shows only the note.
            String rating = review.getRating() != null ? String.valueOf(review.getRating()) : "";
            String note = review.getNote() != null ? review.getNote() : "";
            ((TextView) holder.itemView).setText(rating.isEmpty() ? note : rating + "  " + note);
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }
}
