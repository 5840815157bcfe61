package app.summary;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;

/**
 * The facts tab of the summary card: the wine's fact rows in one row's list.
 */
public final class FactsAdapter extends BaseBandAdapter {
    public final FragmentActivity activity;
    public Vintage vintage;
    public UserVintage userVintage;
    public WineFacts wineFacts;
    public List<FactRow> factRows = new ArrayList<>();
    public final FactsListAdapter listAdapter = new FactsListAdapter();
    public boolean enabled;

    public FactsAdapter(FragmentActivity activity, SectionAdapter host) {
        super(host);
        this.activity = activity;
    }

    /** The stored facts of the vintage's wine; null without a vintage or stored facts. */
    public static WineFacts getWineFacts(Vintage vintage) {
        if (vintage == null) {
            return null;
        }
        try {
            return vintage.getWineFacts();
        } catch (DaoException detached) {
            // A vintage from the server, not the database, has no stored facts.
            return null;
        }
    }

    public void refreshRows() {
        listAdapter.items = factRows != null ? factRows : new ArrayList<FactRow>();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return enabled ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return SummaryRowAdapter.createListRow(parent, listAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static final class FactsListAdapter extends SummaryRowAdapter {
        @Override
        public CharSequence textOf(Object item) {
            FactRow row = (FactRow) item;
            return row.value == null ? row.label : row.label + ": " + row.value;
        }
    }

    /** One fact: its label and value. */
    public static final class FactRow {
        public final String label;
        public final String value;

        public FactRow(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }
}
