/*
 * Shows wine styles, regions and grapes from a database cursor in a RecyclerView. Matched search
 * words are shown in bold, and rows with a matching rating entry get a rating chip. SearchFilter
 * builds SQL with the static helpers: buildStyleQuery and buildSelectPart for full-text MATCH
 * searches, and queryAllStyles and buildUnionPart for a fixed starter list. It runs the query on
 * the Filter worker thread, then swaps the new cursor in and closes the old one. performFiltering
 * writes searchTerms and filtering on the adapter, and onBindViewHolder later reads searchTerms to
 * decide on bolding. Row clicks reach StyleClickListener with the row's rating entry, or null when
 * the row is unrated.
 */
package app.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.marketsection.R;
import com.soltator.views.TextUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.AppDatabase;
import app.explore.ExploreFilterType;
import app.feed.CursorRecyclerAdapter;
import app.filters.TasteProfileFilter;
import app.ui2.DeepLinkBuilder;
import app.ui2.ListUtils;

public final class StyleSearchAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * SQL built once by queryAllStyles and shared by all instances; it stays null until the first
     * call.
     */
    public static String cachedQuery;

    /**
     * Set to true by the constructor; it makes performFiltering request the joined country columns
     * and order by country.
     */
    public final boolean countryOrdering;
    /**
     * Decides which tables enter the query, how many MATCH parameters are bound and which "not
     * rated" text is shown.
     */
    public final List<ExploreFilterType> styles;
    public final StyleClickListener listener;

    public SearchFilter filter = new SearchFilter(this);
    /**
     * Written by performFiltering and set to null for an empty query; a non-empty array turns on
     * bolding in onBindViewHolder.
     */
    public String[] searchTerms;
    /**
     * Entries are matched against cursor column 2 by their id field.
     */
    public List<TasteProfileFilter.Builder> ratings;
    public boolean filtering;

    /**
     * Creates the adapter over the given cursor.
     *
     * @param cursor source for the list from the database
     */
    public StyleSearchAdapter(Cursor cursor, StyleClickListener listener, ArrayList<TasteProfileFilter.Builder> ratings) {
        super(cursor);
        this.styles = Collections.singletonList(ExploreFilterType.WINE_STYLE);
        this.listener = listener;
        setHasStableIds(true);
        countryOrdering = true;
        this.ratings = ratings;
    }

    /**
     * Builds three union parts: the first three wine style ids, three fixed region ids and three
     * fixed grape ids. They are sorted by part, then name. The string is cached, but every call
     * opens a new cursor that the caller must close.
     */
    public static Cursor queryAllStyles() {
        if (cachedQuery == null) {
            String query = "";
            query += buildUnionPart("WINE_STYLE", 1, DeepLinkBuilder.getWineStyleIds().subList(0,3));
            query += buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L));
            query += buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L));
            // No leading space is needed, because every union part ends with ") ".
            query += "ORDER BY ordering, name";

            cachedQuery = query;
        }
        return AppDatabase.rawQuery(cachedQuery, null);
    }

    /**
     * Ordering 1 marks the first part, so only later parts get a UNION prefix. Columns are: a key
     * text (the part name joined to the rowid), the part name, tableid, name, ordering and _id.
     * _id is the rowid plus 1000000 for regions, 1000 for grapes and 0 for styles, which keeps ids
     * from different tables apart. For example, region rowid 7 gives _id 1000007.
     */
    public static String buildUnionPart(String part, int ordering, List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        if (ordering != 1) {
            sb.append("UNION ");
        }
        sb.append("Select '")
                .append(part)
                .append("' || T.rowid, '")
                .append(part)
                .append("', T.id AS tableid")
                .append(", T.name as name, ")
                .append(ordering).append(" AS ordering,")
                .append(" T.rowid + ")
                .append((part.equals("REGION") ? 1000000 : part.equals("GRAPE") ? 1000 : 0))
                .append(" AS _id")
                .append(" FROM ")
                .append(part).append(" T")
                .append(" WHERE tableid IN (")
                .append(ListUtils.joinWithoutNulls(ids)).append(") ");

        return sb.toString();
    }

    /**
     * Appends a select part for each requested type, always in the order WINE_STYLE, REGION,
     * GRAPE. A part gets UNION unless its type sits first in styles; WINE_STYLE never gets one.
     * When orderByCountry is set and no grape part is present, the ORDER BY C.NAME, NAME clause
     * replaces orderBy. Grape parts never take the country columns.
     */
    public static String buildStyleQuery(List<ExploreFilterType> styles, String orderBy, boolean buildBoldMatch, boolean buildWhere, boolean orderByCountry) {
        StringBuilder sb = new StringBuilder()
                .append(styles.contains(ExploreFilterType.WINE_STYLE)
                        ? buildSelectPart("WINE_STYLE", 1, buildBoldMatch, buildWhere, false) : "")
                .append(styles.contains(ExploreFilterType.REGION)
                        ? buildSelectPart("REGION", 2, buildBoldMatch, buildWhere, styles.indexOf(ExploreFilterType.REGION) != 0) : "")
                .append(styles.contains(ExploreFilterType.GRAPE)
                        ? buildSelectPart("GRAPE", 3, false, buildWhere, styles.indexOf(ExploreFilterType.GRAPE) != 0) : "")
                .append(orderByCountry && !styles.contains(ExploreFilterType.GRAPE)
                        ? " ORDER BY C.NAME, NAME" : orderBy);

        return sb.toString();
    }

    /**
     * Joins the full-text table virt_<part> on rowid so the optional MATCH clause can filter rows.
     * With buildBoldMatch it also adds each row's country and the number of rows sharing that
     * country, taken from a grouped subquery.
     */
    public static String buildSelectPart(String part, int ordering, boolean buildBoldMatch, boolean buildWhere, boolean union) {
        StringBuilder sb = new StringBuilder();
        if (union) {
            sb.append("UNION ");
        }
        String virtTable = "virt_" + part;
        sb.append("Select '")
                .append(part)
                .append("' || T.rowid, '")
                .append(part)
                .append("', T.id AS tableid")
                .append(", T.name as name, ")
                .append(ordering).append(" AS ordering,")
                .append(" T.rowid + ")
                .append((part.equals("REGION") ? 1000000 : part.equals("GRAPE") ? 1000 : 0))
                .append(" AS _id");

        if (buildBoldMatch) {
            sb.append(", T.country as country");
            sb.append(", countries.count as countrycount");
        }

        sb.append(" FROM ")
                .append(part).append(" T ");

        if (buildBoldMatch) {
            sb.append("JOIN (SELECT country, count(*) as count from ").append(part).append(" GROUP BY country) countries on T.country = countries.country ");
        }

        sb.append("JOIN ")
                .append(virtTable)
                .append(" ON ")
                .append(virtTable)
                .append(".rowid = T.rowid ");

        // Only styles and regions join COUNTRY; that join supplies the C.NAME used by country
        // ordering.
        if (!"GRAPE".equals(part)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        // Each part carries its own MATCH placeholder, so a query needs one bound argument per
        // part.
        if (buildWhere) {
            sb.append("WHERE ")
                    .append(virtTable)
                    .append(" MATCH (?) ");
        }
        return sb.toString();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * bind data in the cursor to the row view
     *
     * @param holder the view holder wrapping the view
     * @param cursor the cursor - already moved to the data
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        StyleViewHolder rh = (StyleViewHolder) holder;
        // Column 2 is tableid, the table's own id rather than the offset _id; rating entries and
        // click listeners use it.
        final long rowId = cursor.getLong(2);
        String name = cursor.getString(3);
        if (searchTerms != null && searchTerms.length > 0) {
            rh.nameView.setText(TextUtils.addFilterBolding(rh.nameView.getContext(), name, searchTerms, false, R.color.ruby));
        } else {
            rh.nameView.setText(name);
        }

        // Holders are reused, so every bind resets to the unrated state before the rating lookup
        // below may override it.
        rh.notRatedView.setVisibility(View.VISIBLE);
        // The first type present wins, checked in the order wine style, region, grape.
        if (styles.contains(ExploreFilterType.WINE_STYLE)) {
            rh.notRatedView.setText(R.string.you_have_not_rated_this_style);
        } else if (styles.contains(ExploreFilterType.REGION)) {
            rh.notRatedView.setText(R.string.you_have_not_rated_this_region);
        } else if (styles.contains(ExploreFilterType.GRAPE)) {
            rh.notRatedView.setText(R.string.you_have_not_rated_this_grape);
        }

        rh.ratingsView.setVisibility(View.GONE);
        rh.ratingChip.setVisibility(View.GONE);

        // preset click listener
        rh.itemView.setOnClickListener(new ItemIdClickListener(this, rowId));

        // update rating from the first entry matching this row
        if (ratings != null) {
            // Only the first entry with a matching id is used. The loop breaks even when that
            // entry has no ratings, which leaves the row unrated with the id-only listener.
            for (TasteProfileFilter.Builder bucketBuilder : ratings) {
                if (bucketBuilder.id == rowId) {
                    if (bucketBuilder.ratingsCount > 0) {
                        rh.notRatedView.setVisibility(View.GONE);
                        rh.ratingsView.setVisibility(View.VISIBLE);
                        rh.ratingChip.setVisibility(View.VISIBLE);

                        rh.ratingChip.setText(TextUtils.getRatingString(bucketBuilder.averageRating));
                        // The count is passed twice: once to pick the plural form and once as the
                        // format argument.
                        rh.ratingsView.setText(rh.ratingsView.getContext().getResources().
                                getQuantityString(R.plurals.x_ratings, bucketBuilder.ratingsCount, bucketBuilder.ratingsCount));

                        // rated row click listener
                        rh.itemView.setOnClickListener(new OptionClickListener(this, bucketBuilder, rowId));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_browser_search, parent, false);
        return new StyleViewHolder(itemView);
    }

    public static final class StyleViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView notRatedView;
        public final TextView ratingsView;
        public final Chip ratingChip;

        public StyleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            notRatedView = (TextView) itemView.findViewById(R.id.not_rated_yet);
            ratingChip = (Chip) itemView.findViewById(R.id.avg_rating);
            ratingsView = (TextView) itemView.findViewById(R.id.ratings);
        }
    }

    /**
     * Reports a click on an unrated row, passing a null builder with the row's tableid.
     */
    private static final class ItemIdClickListener implements View.OnClickListener {
        private final StyleSearchAdapter adapter;
        private final long itemId;

        public ItemIdClickListener(StyleSearchAdapter adapter, long itemId) {
            this.adapter = adapter;
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) adapter.listener.onRatingSelected(null, itemId);
        }
    }

    /**
     * Reports a click on a rated row, passing the matching rating entry.
     */
    private static final class OptionClickListener implements View.OnClickListener {
        private final StyleSearchAdapter adapter;
        private final TasteProfileFilter.Builder bucketBuilder;
        private final long itemId;

        public OptionClickListener(StyleSearchAdapter adapter, TasteProfileFilter.Builder bucketBuilder, long itemId) {
            this.adapter = adapter;
            this.bucketBuilder = bucketBuilder;
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) adapter.listener.onRatingSelected(bucketBuilder, itemId);
        }
    }

    /**
     * Listener notified when a row of this adapter is clicked
     */
    public interface StyleClickListener {
        /**
         * called when a cursor row is clicked
         *
         * @param builder rating entry of the row, or null if the row is not rated
         * @param itemId  row id from cursor
         */
        void onRatingSelected(TasteProfileFilter.Builder builder, long itemId);
    }

    /**
     * Android calls performFiltering on a worker thread and publishResults on the UI thread; both
     * methods are synchronized on this filter.
     */
    public static final class SearchFilter extends Filter {
        private final StyleSearchAdapter adapter;

        public SearchFilter(StyleSearchAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public synchronized FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            String text = constraint != null ? constraint.toString() : "";
            Cursor cursor;

            // A null constraint is treated as empty, which leads to the unfiltered branch.
            adapter.filtering = !android.text.TextUtils.isEmpty(text);
            if (adapter.filtering) {
                // NFD splits accented letters into a base letter plus combining marks, and the
                // regex removes those marks, so "Rosé" becomes "Rose". The bolding terms then lack
                // accents too.
                String terms = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
                // The text is split on single spaces. The MATCH pattern wraps every term in
                // asterisks, so "pinot noir" becomes "*pinot*noir*".
                String[] split = terms.split(" ");
                adapter.searchTerms = split;
                StringBuilder sb = new StringBuilder(100);
                sb.append("*");
                for (String s : split) {
                    sb.append(s).append("*");
                }
                String query = sb.toString();
                // One copy of the pattern is made for each style, matching the one MATCH
                // placeholder in each select part.
                String[] paramArray = new String[adapter.styles.size()];
                for (int i = 0; i < adapter.styles.size(); i++) paramArray[i] = query;

                String orderBy = "ORDER BY ordering, name";
                if (adapter.countryOrdering && !adapter.styles.contains(ExploreFilterType.GRAPE)) {
                    orderBy = "ORDER BY countrycount desc, ordering, name";
                }
                // buildBoldMatch follows countryOrdering so that the countrycount column exists
                // for the ORDER BY. orderByCountry is false, so the orderBy chosen above is used.
                cursor = AppDatabase.rawQuery(buildStyleQuery(adapter.styles, orderBy, adapter.countryOrdering, true, false), paramArray);

            } else {
                adapter.searchTerms = null;
                if (adapter.countryOrdering) {
                    String orderBy = adapter.styles.contains(ExploreFilterType.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
                    // No MATCH clause, so no arguments. With styles holding only WINE_STYLE,
                    // orderByCountry makes buildStyleQuery end in ORDER BY C.NAME, NAME, and the
                    // orderBy passed here is ignored.
                    cursor = AppDatabase.rawQuery(buildStyleQuery(adapter.styles, orderBy, true, false, true), null);
                } else {
                    cursor = StyleSearchAdapter.queryAllStyles();
                }
                // Only unfiltered cursors are moved to the first row here.
                cursor.moveToFirst();
            }

            // A null cursor gives an empty result, which publishResults skips.
            if (cursor != null) {
                result.count = cursor.getCount();
                result.values = cursor;
            } else {
                result.count = 0;
                result.values = null;
            }
            return result;
        }

        @Override
        public synchronized void publishResults(CharSequence constraint, FilterResults results) {
            Cursor previous;
            if (results.values != null) {
                // swapCursor returns the cursor it replaced, and closing it releases that query.
                // Null results keep the current cursor open and in place.
                previous = adapter.swapCursor((Cursor) results.values);
                if (previous != null) {
                    previous.close();
                }
            }
        }
    }
}
