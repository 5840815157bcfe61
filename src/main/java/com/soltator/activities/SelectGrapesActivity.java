package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.AppDatabase;
import app.listeners2.RegionGrapeComparator;
import selection.SelectionState;
import soltator.web.app.R;

/**
 * Picks grapes from those stored, in the locale's name order; Done returns the picked ids as the
 * "grape_ids" result. The picks stay in selectionState while the app runs.
 */
public class SelectGrapesActivity extends BaseActivity {

    public static SelectionState selectionState = new SelectionState();

    public final List<Grape> grapes = new ArrayList<>();
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(listView);

        grapes.addAll(AppDatabase.getGrapeDao().loadAll());
        Collections.sort(grapes, new RegionGrapeComparator(Collator.getInstance(), 1));
        List<String> names = new ArrayList<>();
        for (Grape grape : grapes) {
            names.add(grape.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < grapes.size(); i++) {
            listView.setItemChecked(i, selectionState.isSelected(grapes.get(i).getId()));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> selectionState.toggle(grapes.get(position).getId()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        long[] ids = new long[selectionState.selectedIds.size()];
        int i = 0;
        for (Long id : selectionState.selectedIds) {
            ids[i++] = id;
        }
        setResult(RESULT_OK, new Intent().putExtra("grape_ids", ids));
        finish();
        return true;
    }
}
