/*
 * Shows a plain list of strings backed by rows, fills it from one asynchronous reviews request,
 * and shows a toast when the request fails.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/** All community reviews of the vintage with the "VINTAGE_ID" extra: rating and note. */
public class AllReviewActivity extends BaseActivity {

    public final List<String> rows = new ArrayList<>();
    public ArrayAdapter<String> reviewsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        reviewsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(reviewsAdapter);
        setContentView(listView);

        long vintageId = getIntent().getLongExtra("VINTAGE_ID", -1);
        // Without the extra nothing is requested and the list stays empty.
        if (vintageId == -1) {
            return;
        }
        api.getReviewsForVintage(vintageId, 50, 1).enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // An error status or an empty body is routed to onFailure with no throwable, which
                // only shows the toast.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                for (ReviewBackend review : response.body()) {
                    // Each row is the rating, two spaces, then the note: a rating of 4.5 with note
                    // "Fruity" gives "4.5  Fruity". A missing rating gives just "Fruity", and when
                    // both are missing the row is empty.
                    rows.add((review.getRating() != null ? review.getRating() + "  " : "") + (review.getNote() != null ? review.getNote() : ""));
                }
                // The adapter wraps the same rows list, so it only needs telling that the list
                // changed.
                reviewsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
                Toast.makeText(AllReviewActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
