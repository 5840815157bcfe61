/*
 * Shows a fixed header row followed by one text row per vintage, for results filtered by a grape,
 * a style or a country. Position 0 is always the header, and position n shows vintages.get(n - 1).
 * getItemViewType, getItemCount and onBindViewHolder all rely on that one-row offset. The header
 * buttons hand their clicks back through listeners built with this adapter and a kind number,
 * while each vintage row opens its vintage through VintageLauncher. All state is final and set
 * once by the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import app.checkout.TaggedClickListener;
import app.listeners.MultiActionClickListener;
import helpers.VintageLauncher;
import soltator.web.app.R;

/**
 * Search results for a grape, style or country: a header with "learn about" (grape or style page)
 * and "explore" (the filtered explore search), then one row per vintage that opens it.
 */
public class FilteredResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VINTAGE = 1;
    // Any TaggedClickListener kind past 28 runs its explore branch for this adapter.
    private static final int EXPLORE_CLICK = 29;
    // MultiActionClickListener kind 4 opens the grape or style page.
    private static final int LEARN_CLICK = 4;

    public final AppCompatActivity activity;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final List<Vintage> vintages;
    public final Grape grape;
    public final WineStyle wineStyle;
    public final Country country;
    public final Merchant merchant;
    public final GrapeDeepdive deepdive;
    public final String query;

    public FilteredResultsAdapter(AppCompatActivity activity, FragmentManager fragmentManager, List<Vintage> vintages,
                                  Grape grape, WineStyle wineStyle, Country country, Merchant merchant,
                                  GrapeDeepdive deepdive, String query) {
        this.activity = activity;
        this.context = activity;
        this.fragmentManager = fragmentManager;
        this.vintages = vintages;
        this.grape = grape;
        this.wineStyle = wineStyle;
        this.country = country;
        this.merchant = merchant;
        this.deepdive = deepdive;
        this.query = query;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_VINTAGE;
    }

    @Override
    public int getItemCount() {
        // A null vintage list still yields the header alone; three vintages give a count of 4.
        return 1 + (vintages != null ? vintages.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        if (viewType == TYPE_HEADER) {
            LinearLayout header = new LinearLayout(ctx);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The "learn about" button is added only when there is a grape or style page to open;
            // a country alone gets just the explore button.
            if (grape != null || wineStyle != null) {
                Button learn = new Button(ctx);
                learn.setText(R.string.learn_about);
                learn.setOnClickListener(new MultiActionClickListener(this, LEARN_CLICK));
                header.addView(learn);
            }
            Button explore = new Button(ctx);
            // The text prefers grape, then style, and otherwise falls back to the region wording,
            // so with both grape and style set the grape wording wins.
            explore.setText(grape != null ? R.string.explore_this_grape
                    : wineStyle != null ? R.string.explore_this_style : R.string.explore_this_region);
            explore.setOnClickListener(new TaggedClickListener(this, EXPLORE_CLICK));
            header.addView(explore);
            // The header content depends only on final fields, so it is built once here, and
            // onBindViewHolder has nothing to rebind at position 0.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        TextView row = new TextView(ctx);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // Subtracts the header row, so position 1 maps to the first vintage.
        final Vintage vintage = vintages.get(position - 1);
        TextView row = (TextView) holder.itemView;
        row.setText(vintage.getName());
        // The vintage is captured at each bind, so a recycled row always opens the vintage it
        // currently shows.
        row.setOnClickListener(v -> {
            VintageLauncher launcher = new VintageLauncher(activity);
            launcher.vintageId = vintage.getId();
            launcher.launch();
        });
    }
}
