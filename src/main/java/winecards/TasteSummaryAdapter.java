package winecards;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/** The review screen's taste summary: the wine's structure, as rated or as fed back by the user. */
public class TasteSummaryAdapter extends BaseBandAdapter {
    public Long localUserVintageId;
    public final StructureState structureState = new StructureState();
    // The wine's flavours, as the page loaded them
    public TasteCharacteristics characteristics;
    // The page's structure feedback, opened from the summary
    public android.view.View.OnClickListener onClick;

    public TasteSummaryAdapter(ActivityHost host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return hasFlavors() || structureState.hasStructure && structureState.structure != null ? 1 : 0;
    }

    private boolean hasFlavors() {
        return characteristics != null && characteristics.flavor != null && !characteristics.flavor.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setId(soltator.web.app.R.id.taste_characteristics_summary_container);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteCharacteristics.Structure s = structureState.structure;
        TextView row = (TextView) holder.itemView;
        row.setOnClickListener(onClick);
        StringBuilder text = new StringBuilder();
        // One line per flavour, its keywords in the loaded order
        for (int i = 0; hasFlavors() && i < characteristics.flavor.size(); i++) {
            List<FlavorKeyword> keywords = characteristics.flavor.get(i).primary_keywords;
            for (int k = 0; keywords != null && k < keywords.size(); k++) {
                text.append(k == 0 ? (text.length() > 0 ? "\n" : "") : ", ").append(keywords.get(k).name);
            }
        }
        if (!structureState.hasStructure || s == null) {
            row.setText(text);
            return;
        }
        Float[] values = {s.intensity, s.tannin, s.sweetness, s.acidity, s.fizziness};
        // One line per dimension, in the enum's order, under the dimension's own name
        for (StructureDimension dimension : StructureDimension.values()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(row.getContext().getString(dimension.getStringResourceId1()))
                    .append(String.format(Locale.US, ": %.1f", values[dimension.ordinal()]));
        }
        row.setText(text);
    }

    /** The structure shown, and the user's feedback on it while it is being given. */
    public static final class StructureState {
        public boolean hasStructure;
        public TasteCharacteristics.Structure structure;
        public boolean feedbackGiven;
        // The dimension values picked but not yet submitted
        public final List<Object> selections = new ArrayList<>();
        public TasteCharacteristics.Structure initial;
        public TasteCharacteristics.Structure current;
    }
}
