package ar;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.scan.ui.ReviewViewHolder;

/**
 * A band of the wine page's review tabs: one row per review of the vintage, shown while the tab
 * is enabled.
 */
public class ReviewListSection extends BaseBandAdapter {
    public Long vintageId;
    // The review filter of the tab; the wine page tabs set none
    public Object filter;
    public Long userVintageLocalId;
    public List<Review> reviews = new ArrayList<>();
    public boolean enabled;

    public ReviewListSection(ActivityHost host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return enabled ? reviews.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // The list's context may wrap the screen
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new ReviewViewHolder((BaseActivity) context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vintage vintage = vintageId != null ? AppDatabase.getVintageDao().load(vintageId) : null;
        ((ReviewViewHolder) holder).bind(reviews.get(position), position == reviews.size() - 1, vintage);
    }
}
