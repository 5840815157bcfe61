package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * Another user's rated wines ("arg_user_id"), newest first, from the reviews stored on this
 * device; a row opens that vintage.
 */
public class RatedWinesActivity extends BaseActivity {

    public final List<Review> reviews = new ArrayList<>();
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);

        long userId = getIntent().getLongExtra("arg_user_id", 0);
        reviews.addAll(AppDatabase.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(userId))
                .orderDesc(ReviewDao.Properties.Created_at).list());
        List<String> rows = new ArrayList<>();
        for (Review review : reviews) {
            Vintage vintage = review.getVintageId() != null ? AppDatabase.getVintageDao().load(review.getVintageId()) : null;
            String name = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : "";
            rows.add(review.getRating() != null ? name + "  " + review.getRating() : name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Long vintageId = reviews.get(position).getVintageId();
            if (vintageId != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                builder.setVintageId(vintageId);
                builder.fromScreen = BandSource.MYLOG;
                builder.launch();
            }
        });
    }
}
