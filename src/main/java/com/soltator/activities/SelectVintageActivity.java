package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.AppDatabase;
import app.listeners2.VintageYearItemClickListener;
import soltator.web.app.R;

/**
 * Lists vintage years to pick one from. Started with a vintage id to mask ("ARG_VINTAGE_ID_FOR_MASK"),
 * the picked year is created for that vintage's wine on the server; otherwise the year goes back to
 * the caller as the result (see VintageYearItemClickListener).
 */
public class SelectVintageActivity extends BaseActivity {

    private static final int OLDEST_YEAR = 1900;

    public ListView yearList;
    public VintageYearAdapter yearAdapter;
    // The vintage whose wine gets the picked year; also the fallback when the server call fails
    public Vintage wine;
    public Vintage selectedVintage;
    public long localWineId;
    public Integer wineType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vintage);
        localWineId = getIntent().getLongExtra("local_wine_id", 0L);
        if (getIntent().hasExtra("VINTAGE_TYPE")) {
            wineType = (Integer) getIntent().getSerializableExtra("VINTAGE_TYPE");
        }
        long maskId = getIntent().getLongExtra("ARG_VINTAGE_ID_FOR_MASK", 0L);
        if (maskId != 0L) {
            selectedVintage = AppDatabase.vintageDao().load(maskId);
            wine = selectedVintage;
        }
        List<String> years = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= OLDEST_YEAR; year--) {
            years.add(String.valueOf(year));
        }
        yearAdapter = new VintageYearAdapter(this, years);
        yearAdapter.selectedYear = getIntent().getStringExtra("vintage_name");
        yearList = findViewById(R.id.vintage_year_list);
        yearList.setAdapter(yearAdapter);
        yearList.setOnItemClickListener(new VintageYearItemClickListener(this));
        int selected = years.indexOf(yearAdapter.selectedYear);
        if (selected >= 0) {
            yearList.setSelection(selected);
        }
    }

    /** The year rows; the selected year shows a checkmark. */
    public static class VintageYearAdapter extends ArrayAdapter<String> {
        public String selectedYear;

        public VintageYearAdapter(SelectVintageActivity activity, List<String> years) {
            super(activity, R.layout.item_select_vintage, R.id.txtVintage, years);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_select_vintage, parent, false);
            TextView text = row.findViewById(R.id.txtVintage);
            String year = getItem(position);
            text.setText(year);
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    year != null && year.equals(selectedYear) ? R.drawable.icon_checkmark : 0, 0);
            return row;
        }
    }
}
