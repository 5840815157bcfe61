/*
 * Lists the user's logged vintages that belong to the wine given by "wine_id". Every user vintage
 * is loaded and filtered in memory. A matching record goes into userVintages and its label into
 * rows at the same index, so a tapped position maps straight to its record. That record is opened
 * in vintage details, marked as coming from MYLOG.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * The user's other logged vintages of one wine ("wine_id"), titled by "title"; a row opens that
 * vintage.
 */
public class MyLogRelatedWines extends BaseActivity {

    /**
     * Kept in step with the adapter's rows: index i of each list is the same vintage.
     */
    public final List<UserVintage> userVintages = new ArrayList<>();
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle(getIntent().getStringExtra("title"));

        // Without the extra the id is -1.
        long wineId = getIntent().getLongExtra("wine_id", -1);
        List<String> rows = new ArrayList<>();
        for (UserVintage userVintage : AppDatabase.getUserVintageDao().loadAll()) {
            Vintage vintage = userVintage.getLocal_vintage();
            // The wine id is a boxed Long and may be null; the null check comes first so the
            // comparison with wineId never unboxes null.
            if (vintage != null && vintage.getWine_id() != null && vintage.getWine_id() == wineId) {
                userVintages.add(userVintage);
                // The label is the wine name and year, e.g. "Name 2015", or only the year when no
                // wine is linked.
                rows.add(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : vintage.getYear());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
            builder.setUserVintage(userVintages.get(position));
            builder.fromScreen = BandSource.MYLOG;
            builder.launch();
        });
    }
}
