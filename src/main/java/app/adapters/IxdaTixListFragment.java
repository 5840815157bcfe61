/*
 * Backs the explore results list with two fixed header rows: a search field at position 0 and a
 * sort button at position 1, followed by one row per vintage in results. getItemCount and
 * onBindViewHolder use getHeaderCount as the offset, while getVintageAt takes a results index, not
 * an adapter position. Typed text goes through a Debouncer to a CallbackAdapter that holds this
 * adapter. The sort button passes its clicks to a ClickActionListener, and each wine row's
 * feedback button passes its clicks to an ActionClickListener. The sort holder is kept in binding,
 * so its button text can change without a rebind.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.bridge.CallbackAdapter;
import app.feed.BandFragment;
import app.feed.ExploreHost;
import app.feed.SearchResultAdapter;
import app.holders.StatisticsViewHolder;
import app.listeners2.ViewClickListener;
import app.snackbar.ClickActionListener;
import app.social.ui.ActionClickListener;
import app.ui2.Debouncer;
import app.ui2.VintageUtils;
import soltator.web.app.R;

/**
 * The explore results list: a search row and a sort row above the wines found. The host activity
 * fills results and prices; the row listeners in other packages read the state kept here.
 */
public class IxdaTixListFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PAGE_SIZE = 25;
    public static final int SIZE = PAGE_SIZE;
    public static final int DEFAULT_MODE = 0;

    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_SORT = 1;
    private static final int TYPE_VINTAGE = 2;

    public Activity activity;
    public Context context;
    public ExploreHost host;
    public final List<Vintage> results = new ArrayList<>();
    public LongSparseArray<PriceAvailabilityResponse.Price> prices;
    public Merchant merchant;
    public SearchResultAdapter searchAdapter;
    public ExploreResultsSortData sortData;
    public WineExplorerSearch filterState;
    public String searchState;
    public boolean allItemsLoaded;
    public boolean showBestPicks;
    // The sort row, once created; the sort menu writes the chosen order on its button.
    public SortViewHolder binding;
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    public IxdaTixListFragment(Activity activity, ExploreHost host) {
        this.activity = activity;
        this.context = activity;
        this.host = host;
    }

    /** The search row and the sort row come before the wines. */
    public int getHeaderCount() {
        return 2;
    }

    public Vintage getVintageAt(int index) {
        // Returns null instead of throwing for an index outside results, such as -1 or
        // results.size().
        return index >= 0 && index < results.size() ? results.get(index) : null;
    }

    /** Remembers which rows are on screen (VisibleRangeScrollListener). */
    public void onVisibleRangeChanged(int first, int last) {
        firstVisiblePosition = first;
        lastVisiblePosition = last;
    }

    /** Shows the average rating and the count of ratings of the vintage in its statistics row. */
    public void showStatistics(Vintage vintage, StatisticsViewHolder holder) {
        VintageStatistics statistics = vintage.getLocal_statistics();
        // Clears the text instead of leaving a recycled row's values when the vintage has no local
        // statistics or no average.
        if (statistics == null || statistics.getRatings_average() == null) {
            holder.textView.setText(null);
            return;
        }
        // An average of 3.86 with 120 ratings shows "3.9 (120)", and a missing count shows as 0.
        // The format follows the default locale, so the decimal separator can be a comma.
        holder.textView.setText(String.format("%.1f (%d)", statistics.getRatings_average(),
                statistics.getRatings_count() != null ? statistics.getRatings_count() : 0));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : position == 1 ? TYPE_SORT : TYPE_VINTAGE;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + results.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        if (viewType == TYPE_SEARCH) {
            EditText input = new EditText(ctx);
            input.setSingleLine(true);
            input.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SearchViewHolder holder = new SearchViewHolder(input);
            // There is one debouncer per search row, and every edit goes through it to the
            // callback adapter.
            Debouncer debouncer = new Debouncer(new CallbackAdapter(this, 0));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Passes the whole current text each time, not just the changed span.
                    debouncer.debounce(s.toString(), false);
                }
            });
            // A long press clears the search (ViewClickListener action 2).
            input.setOnLongClickListener(v -> {
                new ViewClickListener(2, this, holder, debouncer).onClick(v);
                // Returning true consumes the long press, so the EditText's own long-press
                // handling does not also run.
                return true;
            });
            return holder;
        }
        if (viewType == TYPE_SORT) {
            Button sortButton = new Button(ctx);
            sortButton.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SortViewHolder holder = new SortViewHolder(sortButton);
            // Only the most recently created sort row is kept; the list has a single sort row, at
            // position 1.
            binding = holder;
            // Any type above the numbered cases opens the sort menu.
            sortButton.setOnClickListener(new ClickActionListener(-1, this, holder));
            return holder;
        }
        return new VintageViewHolder(LayoutInflater.from(ctx).inflate(R.layout.explore_vintage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SortViewHolder) {
            // Without sort data the button keeps whatever text it already has.
            if (sortData != null) {
                ((SortViewHolder) holder).sortButton.setText(sortData.getSortByText());
            }
        } else if (holder instanceof VintageViewHolder) {
            VintageViewHolder row = (VintageViewHolder) holder;
            // Position 2 maps to results index 0.
            Vintage vintage = getVintageAt(position - getHeaderCount());
            row.name.setText(vintage.getName());
            Wine wine = VintageUtils.getWine(vintage);
            // The wine type picks the placeholder, which shows both while the image loads and when
            // the vintage has no image; a missing wine passes a null type.
            int placeholder = BandFragment.placeholderForWineType(wine != null ? wine.getType_id() : null);
            Uri image = VintageUtils.getImageUri(vintage);
            if (image != null) {
                // fit() sizes the image to the ImageView's measured bounds, and centerInside shows
                // the whole image without cropping.
                Picasso.get().load(image).fit().centerInside().placeholder(placeholder).into(row.wineImage);
            } else {
                // Setting the placeholder directly also replaces any image left from the holder's
                // previous vintage.
                row.wineImage.setImageResource(placeholder);
            }
            // The signals screen for this wine (thumbs up, or down with a reason)
            row.feedback.setOnClickListener(new ActionClickListener(this, vintage, null, row, 2));
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public final EditText searchInput;

        public SearchViewHolder(EditText searchInput) {
            super(searchInput);
            this.searchInput = searchInput;
        }
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public final Button sortButton;

        public SortViewHolder(Button sortButton) {
            super(sortButton);
            this.sortButton = sortButton;
        }
    }

    /**
     * The explore_vintage_item layout supplies the name text and the give_feedback button;
     * wineImage is inherited from the superclass.
     */
    public static class VintageViewHolder extends holders.StatisticsViewHolder {
        public final TextView name;
        public final Button feedback;

        public VintageViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.feedback = itemView.findViewById(R.id.give_feedback);
        }
    }
}
