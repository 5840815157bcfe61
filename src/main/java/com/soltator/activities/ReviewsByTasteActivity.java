/*
 * Shows reviews for one wine, filtered by a horizontal row of taste keywords passed in the
 * launching intent. onCreate builds both lists and calls showReviews with every keyword.
 * showReviews empties the review list, swaps in a new PagingScrollHelper built over
 * ReviewsPagingCallbacks for the chosen keyword names, and asks for the first page.
 * ReviewsCallback handles a page response by appending it to ReviewsAdapter.reviews, reporting its
 * size to the current pagingHelper and clearing loadingMore. The public adapter and pagingHelper
 * fields are the state these pieces share.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.PagingScrollHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners2.DispatchingClickListener;
import app.listeners2.MultiActionClickListener;
import app.listeners2.ReviewsPagingCallbacks;
import app.snackbar.ClickActionListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The reviews of a wine ("wine_id") that mention its taste keywords ("keywords"): a row of keyword
 * filters over the reviews, loaded 20 at a time as the list scrolls.
 */
public class ReviewsByTasteActivity extends BaseActivity {

    public long wineId;
    public ReviewsAdapter adapter;
    public KeywordAdapter keywordAdapter;
    public ReviewBackend selectedReview;
    public RecyclerView reviewsList;
    public PagingScrollHelper pagingHelper;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_by_taste);
        // A missing "wine_id" extra leaves wineId at 0 rather than failing.
        wineId = getIntent().getLongExtra("wine_id", 0L);
        // The cast is unchecked, so an extra holding anything other than a list of FlavorKeyword
        // fails only later, when its elements are used.
        List<FlavorKeyword> keywords = (List<FlavorKeyword>) getIntent().getSerializableExtra("keywords");
        // A missing "keywords" extra becomes an empty list, so the first showReviews call passes
        // no keyword names at all.
        keywordAdapter = new KeywordAdapter(this, keywords != null ? keywords : new ArrayList<>());
        RecyclerView keywordList = findViewById(R.id.keyword_list);
        keywordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        keywordList.setAdapter(keywordAdapter);

        adapter = new ReviewsAdapter(this);
        reviewsList = findViewById(R.id.recycler_view);
        reviewsList.setLayoutManager(new LinearLayoutManager(this));
        reviewsList.setAdapter(adapter);
        // The first load uses every keyword, because selectedKeywords starts empty.
        showReviews(keywordAdapter.allKeywords);
    }

    // Restarts the list with the reviews that mention the given keywords
    public void showReviews(List filters) {
        // The list is emptied and redrawn first, so rows from the previous filter vanish before
        // the new pages arrive.
        adapter.reviews.clear();
        adapter.notifyDataSetChanged();
        // The old helper is detached so that scrolling no longer asks for more pages under the
        // previous keyword names; on the first call there is none yet.
        if (pagingHelper != null) {
            reviewsList.removeOnScrollListener(pagingHelper);
        }
        // The keywords go to the server by name, the only key a FlavorKeyword carries
        ArrayList<String> keys = new ArrayList<>();
        for (Object filter : filters) {
            keys.add(((FlavorKeyword) filter).name);
        }
        ReviewsPagingCallbacks callbacks = new ReviewsPagingCallbacks(this, keys);
        // pagingHelper is assigned before the first load starts, since ReviewsCallback.onResponse
        // reads it when a page arrives.
        pagingHelper = new PagingScrollHelper(callbacks, null);
        reviewsList.addOnScrollListener(pagingHelper);
        // Starts loading at once rather than waiting for the first scroll event.
        callbacks.loadNextPage(0);
    }

    /** Adds a loaded page of reviews to the list. */
    public static final class ReviewsCallback implements Callback<List<ReviewBackend>> {
        public final ReviewsByTasteActivity activity;

        public ReviewsCallback(ReviewsByTasteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
            ReviewsAdapter adapter = activity.adapter;
            // The flag is cleared before the success check so that a failed or empty response
            // still ends the loading state.
            adapter.loadingMore = false;
            if (response.isSuccessful() && response.body() != null) {
                adapter.reviews.addAll(response.body());
                // The helper learns how many rows the page added, for example 20 for a full page.
                activity.pagingHelper.setAdded(response.body().size());
            }
            // Runs on every response, so a failed page also redraws any loading indicator the
            // adapter shows.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
            // A network failure adds nothing, and only ends the loading state.
            activity.adapter.loadingMore = false;
            activity.adapter.notifyDataSetChanged();
        }
    }

    /** The keyword filters; with none selected, all keywords are used. */
    public static final class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder> {
        public final ReviewsByTasteActivity outer;
        public final List<FlavorKeyword> allKeywords;
        public final List<FlavorKeyword> selectedKeywords = new ArrayList<>();

        public KeywordAdapter(ReviewsByTasteActivity outer, List<FlavorKeyword> allKeywords) {
            this.outer = outer;
            this.allKeywords = allKeywords;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(outer.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FlavorKeyword keyword = allKeywords.get(position);
            holder.name.setText(keyword.name);
            // contains relies on FlavorKeyword equality to mark the chip as selected.
            holder.itemView.setSelected(selectedKeywords.contains(keyword));
            // The listener is replaced on each bind because holders are recycled, and it must
            // carry this position's keyword and holder.
            holder.itemView.setOnClickListener(new DispatchingClickListener(0, this, keyword, holder));
        }

        @Override
        public int getItemCount() {
            return allKeywords.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                // simple_list_item_1's root view is itself a TextView, so the cast holds.
                name = (TextView) itemView;
            }
        }
    }

    /** The reviews found so far. */
    public static final class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewHolder> {
        public final ReviewsByTasteActivity outer;
        /**
         * outer, activity and context all refer to the same activity instance.
         */
        public final ReviewsByTasteActivity activity;
        public final Context context;
        public final List<ReviewBackend> reviews = new ArrayList<>();
        public boolean loadingMore;

        public ReviewsAdapter(ReviewsByTasteActivity activity) {
            this.outer = activity;
            this.activity = activity;
            this.context = activity;
        }

        @Override
        public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReviewHolder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(ReviewHolder holder, int position) {
            ReviewBackend review = reviews.get(position);
            // A review with no user shows an empty name.
            holder.userName.setText(review.user != null ? review.user.getAlias() : null);
            holder.note.setText(review.getNote());
            // The name opens the reviewer's profile, the review its comments
            holder.userName.setOnClickListener(new ClickActionListener(1, this, review));
            if (review.activity != null) {
                holder.note.setOnClickListener(new MultiActionClickListener(0, this, review, new ArrayList<>()));
            } else {
                holder.note.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        public static final class ReviewHolder extends RecyclerView.ViewHolder {
            public final TextView userName;
            public final TextView note;

            public ReviewHolder(View itemView) {
                super(itemView);
                // simple_list_item_2 supplies the two lines text1 and text2.
                userName = itemView.findViewById(android.R.id.text1);
                note = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
