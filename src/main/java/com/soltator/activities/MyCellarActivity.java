/*
 * Lists the cellar records of one vintage, newest first, with an empty view when there are none.
 * The vintage id comes from a loaded user vintage or directly from the intent. The id then selects
 * UserCellar rows whose local_cellar_id matches, sorted by creation time. A tapped record is
 * opened through openAddedEntry or openConsumedEntry, which show its comment in a dialog.
 */
package com.soltator.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.feed.CellarHistoryAdapter;
import app.listeners2.MyCellarItemClickListener;
import soltator.web.app.R;

/**
 * The cellar history of one wine: the bottles added and drunk, newest first. Started with
 * "LOCAL_USER_VINTAGE_ID" (a user vintage) or "VINTAGE_ID"; cellar records are kept under the
 * vintage id (UserCellar.local_cellar_id).
 */
public class MyCellarActivity extends BaseActivity {

    public ListView historyList;
    public CellarHistoryAdapter adapter;
    public Long vintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar);
        // "LOCAL_USER_VINTAGE_ID" is checked first, so it wins when both extras are present. If
        // its user vintage is not found, vintageId stays null.
        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            UserVintage userVintage = AppDatabase.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
            if (userVintage != null) {
                vintageId = userVintage.getVintage_id();
            }
        } else if (getIntent().hasExtra("VINTAGE_ID")) {
            vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        }
        ArrayList<UserCellar> records = new ArrayList<>();
        // With no vintage id the query is skipped and the list stays empty, so the empty view
        // shows.
        if (vintageId != null) {
            records.addAll(AppDatabase.getUserCellarDao().queryBuilder()
                    .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId))
                    .orderDesc(UserCellarDao.Properties.Created_at)
                    .list());
        }
        historyList = findViewById(R.id.cellar_history_list);
        adapter = new CellarHistoryAdapter(this, records);
        historyList.setAdapter(adapter);
        historyList.setEmptyView(findViewById(R.id.cellar_empty));
        historyList.setOnItemClickListener(new MyCellarItemClickListener(this));
    }

    // An added entry opens with its note (inferred: the entry's details in a dialog)
    public void openAddedEntry(UserCellar entry, boolean fromList) {
        showEntry(entry);
    }

    public void openConsumedEntry(UserCellar entry, boolean fromList) {
        showEntry(entry);
    }

    private void showEntry(UserCellar entry) {
        // A record with a null or empty comment opens nothing; only a comment is shown.
        if (TextUtils.isEmpty(entry.getComment())) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(entry.getComment())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
