/*
 * Lists one user's rated wines as plain text rows, each built from the wine name, the year and the
 * rating, with the newest review first. The rows are first read from the reviews already stored on
 * the device. A request for that user's wines on the server then saves each returned wine locally
 * and rebuilds the list from storage, so server data reaches the screen only through the database.
 * The reviews list is shared by showReviews and the click listener, which keeps row positions and
 * reviews aligned.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.ui2.BandSource;
import app.ui2.UserVintageUtils;
import app.ui2.VintageDetailsIntentBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another user's rated wines ("arg_user_id"), newest first, from the reviews stored on this
 * device and then from that user's wines on the server; a row opens that vintage.
 */
public class RatedWinesActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter's rows, so a clicked position indexes the matching
     * review.
     */
    public final List<Review> reviews = new ArrayList<>();
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A row whose review has no vintage id does nothing when clicked.
            Long vintageId = reviews.get(position).getVintageId();
            if (vintageId != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setVintageId(vintageId);
                builder.fromScreen = BandSource.MYLOG;
                builder.launch();
            }
        });

        // Without the extra the id is 0, and both the local query and the server request use that
        // value.
        long userId = getIntent().getLongExtra("arg_user_id", 0);
        showReviews(userId);
        // The user's wines on the server bring their reviews
        api.getUserVintages(userId).enqueue(new Callback<List<UserVintageBackend>>() {
            @Override
            public void onResponse(Call<List<UserVintageBackend>> call, Response<List<UserVintageBackend>> response) {
                // A closing screen is not rebuilt. A failed response or a null body leaves the
                // local rows as they are, and onFailure does nothing.
                if (response.isSuccessful() && response.body() != null && !isFinishing()) {
                    for (UserVintageBackend wine : response.body()) {
                        // Each wine is stored under the shown user's id, which is what lets the
                        // following showReviews query find its reviews.
                        UserVintageUtils.saveBackend(wine, userId, false, false);
                    }
                    showReviews(userId);
                }
            }

            @Override
            public void onFailure(Call<List<UserVintageBackend>> call, Throwable t) {
            }
        });
    }

    public void showReviews(long userId) {
        // Rebuilds from scratch: the list is cleared, then refilled from the review table filtered
        // on the user and sorted by creation time, newest first.
        reviews.clear();
        reviews.addAll(AppDatabase.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(userId))
                .orderDesc(ReviewDao.Properties.Created_at).list());
        List<String> rows = new ArrayList<>();
        for (Review review : reviews) {
            Vintage vintage = review.getVintageId() != null ? AppDatabase.getVintageDao().load(review.getVintageId()) : null;
            // A review whose vintage or wine is not stored gets an empty name; for example, a
            // rating of 4.5 with no stored wine gives the row "  4.5", and a missing rating gives
            // just the name.
            String name = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : "";
            rows.add(review.getRating() != null ? name + "  " + review.getRating() : name);
        }
        // A new adapter is set on each rebuild instead of changing the old one in place.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
