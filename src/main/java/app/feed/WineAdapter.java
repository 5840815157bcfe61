package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.database.AppDatabase;
import app.sorting.WineSortOrder;

/**
 * The user's wines over the user-vintage query (UserVintageQueries), one row per user vintage,
 * ordered by sortOrder (or the orderBy override) and narrowed by searchFilter to the wines or
 * wineries whose name holds the search text. Row ids are the local ids (_id).
 */
public final class WineAdapter extends CursorRecyclerAdapter {
    public final Context context;
    public final Resources resources;
    public final String query;
    public WineSortOrder sortOption = WineSortOrder.LATEST_WINES;
    // ORDER BY terms set with sortOption; null orders by the time the wine was added, newest first
    public String sortOrder;
    // ORDER BY terms that replace sortOrder, from the screen's "order_by" argument
    public String orderBy;
    public long userId;

    public final Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            Cursor cursor = runQuery(constraint == null ? null : constraint.toString());
            results.values = cursor;
            results.count = cursor != null ? cursor.getCount() : 0;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Cursor old = swapCursor((Cursor) results.values);
            if (old != null && old != results.values) {
                old.close();
            }
        }
    };

    public WineAdapter(Context context, Resources resources, String query) {
        super(null);
        this.context = context;
        this.resources = resources;
        this.query = query;
        setHasStableIds(true);
    }

    /** The query's rows whose wine or winery name contains search (all rows for an empty one), in the current order. */
    public Cursor runQuery(String search) {
        String order = !TextUtils.isEmpty(orderBy) ? orderBy : !TextUtils.isEmpty(sortOrder) ? sortOrder
                : " UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
        if (TextUtils.isEmpty(search)) {
            return AppDatabase.rawQuery(query + " ORDER BY " + order, null);
        }
        String like = "%" + search + "%";
        return AppDatabase.rawQuery(query + " HAVING (" + UserVintageUnified.CustomColumns.WINE_NAME_UNI + " LIKE ? OR "
                + UserVintageUnified.CustomColumns.WINERY_NAME_UNI + " LIKE ?) ORDER BY " + order, new String[]{like, like});
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        StringBuilder line = new StringBuilder();
        for (UserVintageUnified.CustomColumns column : new UserVintageUnified.CustomColumns[]{
                UserVintageUnified.CustomColumns.WINERY_NAME_UNI, UserVintageUnified.CustomColumns.WINE_NAME_UNI,
                UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI}) {
            int index = cursor.getColumnIndex(column.name());
            String value = index >= 0 ? cursor.getString(index) : null;
            if (!TextUtils.isEmpty(value)) {
                line.append(line.length() > 0 ? " " : "").append(value);
            }
        }
        ((TextView) holder.itemView).setText(line);
    }
}
