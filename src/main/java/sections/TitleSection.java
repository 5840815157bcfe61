/*
 * A band whose single row appears once the hosting SectionAdapter has a band. The row shows that
 * adapter's title above a horizontal list that uses the band itself as its adapter. host is cast
 * to SectionAdapter both when counting and when binding, so this section works only under a
 * SectionAdapter host.
 */
package sections;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;

// The detail page's titled band: the page's top wines from its explore answer under the page's
// title ("Top rated ..."), both set on the page's adapter (SwitchRunnable case 24); empty before.
public class TitleSection extends BaseBandAdapter {
    public TitleSection(ActivityHost host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        // The band is read on every count, so once the band is set and the section refreshed, the
        // row appears.
        return ((SectionAdapter) host).band != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 is the title and child 1 is the wine list; the bind finds them by these indexes,
        // so the order must stay.
        card.addView(new TextView(parent.getContext()));
        RecyclerView wines = new RecyclerView(parent.getContext());
        // Horizontal and not reversed, so the wines scroll sideways from the start edge.
        wines.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        card.addView(wines, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionAdapter page = (SectionAdapter) host;
        // The title and the band are read again on every bind, so the row follows the adapter's
        // current values.
        ViewGroup card = (ViewGroup) holder.itemView;
        ((TextView) card.getChildAt(0)).setText(page.title);
        ((RecyclerView) card.getChildAt(1)).setAdapter(page.band);
    }
}
