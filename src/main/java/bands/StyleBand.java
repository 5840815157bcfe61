/*
 * The band builds its single row in code as a full-width TextView. The row exists only when a
 * style was given, and binding writes the style's name into it.
 */
package bands;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.soldalin.BandClickHandler;

/**
 * A band of one row showing a wine style's name; tapping it opens the style's page.
 */
public class StyleBand extends BaseBandAdapter {
    public final Context context;
    public final WineStyle style;

    public StyleBand(ActivityHost host, Context context, WineStyle style) {
        super(host);
        this.context = context;
        this.style = style;
    }

    @Override
    public int getItemCount() {
        // With no style the band has no rows, so onBindViewHolder, which reads style without a
        // check, is never reached.
        return style != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The click listener is set once here because it depends on the band, not on the row's
        // position.
        row.setOnClickListener(new BandClickHandler(this, 5));
        // RecyclerView.ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(style.getName());
    }
}
