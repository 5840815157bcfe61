/*
 * Builds a flipper with three children in code, reads all stored wine styles synchronously from
 * the local database, and flips to the empty child or the list child.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import adapter.WineStylesAdapter;
import app.database.AppDatabase;

/**
 * All wine styles: the flipper shows loading (0), nothing found (1) or the styles (2);
 * WineStylesCallback narrows the list to the styles the server returns.
 */
public class AllWinesStylesActivity extends BaseActivity {

    public ViewFlipper viewFlipper;
    public RecyclerView stylesList;
    public WineStylesAdapter stylesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFlipper = new ViewFlipper(this);
        stylesList = new RecyclerView(this);
        stylesList.setLayoutManager(new LinearLayoutManager(this));
        // The order of these three addView calls fixes the child indices that setDisplayedChild
        // uses below.
        viewFlipper.addView(new ProgressBar(this));
        viewFlipper.addView(new TextView(this));
        viewFlipper.addView(stylesList);
        setContentView(viewFlipper);

        List<WineStyle> styles = AppDatabase.getWineStyleDao().loadAll();
        if (styles.isEmpty()) {
            // An empty table shows child 1, a blank TextView, and no adapter is created.
            viewFlipper.setDisplayedChild(1);
            return;
        }
        viewFlipper.setDisplayedChild(2);
        stylesAdapter = new WineStylesAdapter(this, styles);
        showStyles();
    }

    /**
     * Attaches the adapter built in onCreate; it must run after stylesAdapter is set.
     */
    public void showStyles() {
        stylesList.setAdapter(stylesAdapter);
    }
}
