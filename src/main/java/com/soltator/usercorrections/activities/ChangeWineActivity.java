package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;

import java.util.ArrayList;

import app.runnables2.ActionRunnable;
import yearpicker.YearAdapter;

/**
 * Corrects the vintage year of a wine: the years of the "years" extra in a row, the one of the
 * "year" extra picked and scrolled to the middle (ActionRunnable case 10). Leaving the screen
 * returns the picked year under "year".
 */
public class ChangeWineActivity extends BaseActivity {
    /** The request code under which the corrected year comes back. */
    public static final int requestCode = 4001;

    public YearAdapter yearAdapter;
    public RecyclerView yearList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Integer> years = getIntent().getIntegerArrayListExtra("years");
        Integer year = getIntent().hasExtra("year") ? getIntent().getIntExtra("year", 0) : null;
        yearAdapter = new YearAdapter(years != null ? years : new ArrayList<>(), year);
        yearList = new RecyclerView(this);
        yearList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yearList.setAdapter(yearAdapter);
        setContentView(yearList);
        // Posted, so the list is measured before the offset to its middle is worked out.
        yearList.post(new ActionRunnable(10, this, yearAdapter, yearList));
    }

    @Override
    public void finish() {
        if (yearAdapter != null && yearAdapter.selectedYear != null) {
            setResult(RESULT_OK, new Intent().putExtra("year", yearAdapter.selectedYear.intValue()));
        }
        super.finish();
    }
}
