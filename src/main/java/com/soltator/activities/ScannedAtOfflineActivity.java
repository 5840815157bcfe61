package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.database.AppDatabase;

/**
 * Picks where a wine was scanned from the places stored on the device (no network needed). The
 * intent carries "LOCAL_USER_VINTAGE_ID" and "local_label_id" like ScannedAtActivity's, plus
 * "callingActivity" and "returnLocationOnly" for callers that only want a place back. Tapping a
 * place runs SaveLocationClickListener.
 */
public class ScannedAtOfflineActivity extends BaseActivity {

    public String callingActivity;
    public boolean returnLocationOnly;
    public UserVintage userVintage;
    public Vintage vintage;
    public LabelScan labelScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callingActivity = getIntent().getStringExtra("callingActivity");
        returnLocationOnly = getIntent().getBooleanExtra("returnLocationOnly", false);
        long userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        userVintage = userVintageId > 0 ? AppDatabase.getUserVintageDao().load(userVintageId) : null;
        vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
        long labelId = getIntent().getLongExtra("local_label_id", 0);
        labelScan = labelId > 0 ? AppDatabase.getLabelScanDao().load(labelId) : null;

        final List<Place> places = AppDatabase.getPlaceDao().loadAll();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<ActivityHolder>() {
            @NonNull
            @Override
            public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 32, 32, 32);
                return new ActivityHolder(ScannedAtOfflineActivity.this, row);
            }

            @Override
            public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
                Place place = places.get(position);
                ((TextView) holder.itemView).setText(place.getName());
                holder.itemView.setOnClickListener(new SaveLocationClickListener(holder, place));
            }

            @Override
            public int getItemCount() {
                return places.size();
            }
        });
        setContentView(list);
    }

    /** A place's row; it keeps the screen that the click saves to. */
    public static final class ActivityHolder extends RecyclerView.ViewHolder {
        public final ScannedAtOfflineActivity activity;

        public ActivityHolder(ScannedAtOfflineActivity activity, TextView row) {
            super(row);
            this.activity = activity;
        }
    }
}
