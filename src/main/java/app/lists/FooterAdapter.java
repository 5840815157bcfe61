/*
 * Shows one centred progress spinner at the end of a list while a load runs, and no row otherwise.
 * Callers switch it with setLoading, which sets the row count that getItemCount reports; the row
 * is built in code and never bound, since it carries no data.
 */
package app.lists;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/** The last row of a list: a progress spinner, shown while more rows are loading. */
public final class FooterAdapter extends BaseBandAdapter {
    public final AppCompatActivity activity;
    public boolean loading;

    public FooterAdapter(ActivityHost host, AppCompatActivity activity) {
        super(host);
        this.activity = activity;
    }

    /**
     * Refreshes only on an actual change, so calling setLoading(true) twice triggers one refresh,
     * not two.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            refresh();
        }
    }

    @Override
    public int getItemCount() {
        // The loading flag is the adapter's only state, and zero rows removes the spinner
        // entirely.
        return loading ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
