/*
 * One TextView row per OptionBackend, showing its name. The holder wraps that row and keeps it as
 * its name view. Each row's click goes to a ClickActionListener made once per holder and given
 * this adapter and the holder. The options list and the activity are kept as they were passed.
 */
package selection;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.snackbar.ClickActionListener;

/** A list of options to pick one from; the pick is handed back to the screen that asked. */
public class OptionsAdapter extends BaseBandAdapter {
    public final Activity activity;
    public final List<OptionBackend> options;
    // Turns list positions into positions in options
    public final ActivityHost positionHelper;

    public OptionsAdapter(ActivityHost host, Activity activity, List<OptionBackend> options) {
        super(host);
        // The same object as the host passed to the base class.
        this.positionHelper = host;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return options == null ? 0 : options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        OptionViewHolder holder = new OptionViewHolder(row);
        // The listener is created once per holder, not per bind, so the holder is passed and the
        // position can be read when the row is tapped.
        row.setOnClickListener(new ClickActionListener(17, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OptionViewHolder) holder).name.setText(options.get(position).name);
    }

    /**
     * The row view itself is the name view, so no lookup by id is needed.
     */
    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public OptionViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
