/*
 * Shows one text row with the country's long description, but only after countriesLoaded is set
 * and a countryManager is present; until then it has no rows. Both fields are public and set from
 * outside.
 */
package app.cards;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.base.BaseBandAdapter;
import app.base.ActivityHost;
import com.soltator.jsonModels.CountryManager;

/**
 * The wine page's country section: once the countries are loaded it shows the country's
 * description (one row), before that nothing.
 */
public class CountryBinder extends BaseBandAdapter {
    /**
     * An AtomicBoolean, so a set made on another thread is seen when the count is read.
     */
    public final AtomicBoolean countriesLoaded = new AtomicBoolean(false);
    public CountryManager countryManager;

    public CountryBinder(ActivityHost host) {
        super(host);
    }

    @Override
    public int getItemCount2() {
        // Both must hold: with countriesLoaded true but countryManager null, the count is 0.
        return countriesLoaded.get() && countryManager != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        // The row is a bare full-width TextView; no layout is inflated.
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    /**
     * A null countryManager sets null text, which blanks the row.
     */
    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(countryManager != null ? countryManager.long_description : null);
    }
}
