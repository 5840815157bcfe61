/*
 * A shop band that always holds one row, the localized title, with no network load; tapping it
 * records a tracking event and opens the mixed case screen. It shares the MIXED_CASES category and
 * the "Mixed cases" band type with MixedCaseAdapter.
 */
package app.market.cards;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.MixedCaseActivity;

import java.io.IOException;

import app.analytics.Analytics;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.soldalin.BandAdapter;
import soltator.web.app.R;

/**
 * One-row banner in the shop that opens the user's mixed cases.
 */
public final class MixedCasesBanner extends BandAdapter<String, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public MixedCasesBanner(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.MIXED_CASES;
    }

    @Override
    public String getBandType() {
        return "Mixed cases";
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        // Never calls onError, so the banner has its one row whenever it loads.
        callback.onSuccess(activity.getString(R.string.mixed_cases_title));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // The item is the title string handed over in loadData.
        row.setText(getItem(position));
        row.setOnClickListener(v -> {
            // Tracked before the screen starts, with the band's current position.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", getBandType(), "Position of the band", getBandPosition());
            Intent intent = new Intent(activity, MixedCaseActivity.class);
            // The screen receives the band type, "Mixed cases", as its source.
            intent.putExtra("source", getBandType());
            activity.startActivity(intent);
        });
    }
}
