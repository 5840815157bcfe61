/*
 * Lists every stored vintage of one wine in a full-screen RecyclerView. onCreate reads the wine id
 * and queries the local greenDAO vintage table synchronously on the main thread. It then hands the
 * whole result to the adapter in one call.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import org.greenrobot.greendao.query.QueryBuilder;

import app.database.AppDatabase;
import app.ui2.VintageComparisonAdapter;

/**
 * The vintages of one wine side by side. Extras: "ARG_WINE_ID" (the wine) and
 * "ARG_CURRENT_VINTAGE_ID" (the vintage the user came from).
 */
public class VintageComparisonActivity extends BaseActivity {
    public final VintageComparisonAdapter adapter = new VintageComparisonAdapter();
    public long wineId;
    public Long currentVintageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // The default is -1 when the extra is missing, so the query then matches only vintages
        // whose wine id is -1, which usually means an empty list.
        wineId = getIntent().getLongExtra("ARG_WINE_ID", -1L);
        if (getIntent().hasExtra("ARG_CURRENT_VINTAGE_ID")) {
            // Left null when the extra is missing, instead of falling back to a sentinel number.
            currentVintageId = (Long) getIntent().getSerializableExtra("ARG_CURRENT_VINTAGE_ID");
        }
        QueryBuilder<Vintage> query = AppDatabase.getVintageDao().queryBuilder();
        query.where(VintageDao.Properties.Wine_id.eq(wineId));
        // Newest year first; for example, vintages from 2012, 2019 and 2016 are listed as 2019,
        // 2016, 2012.
        query.orderDesc(VintageDao.Properties.Year);
        adapter.setVintages(query.list());
    }
}
