/*
 * Lists wine styles, regions and grapes from the local database in one cursor-backed RecyclerView
 * and marks each row with the user's like or dislike. SearchFilter turns typed text into a
 * full-text MATCH pattern, builds a UNION query with buildQuery and buildSelectPart, and runs it
 * off the UI thread. It then swaps the new cursor in and closes the old one. An empty query falls
 * back to a country-ordered list or to loadAll's short fixed list. Row styling comes from
 * preferencesById, keyed by table id, and is overridden by itemStates, keyed by the row's first
 * column.
 */
package app.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.views.TextUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.explore.ExploreFilterType;

import app.ui2.DeepLinkBuilder;
import app.ui2.ListUtils;

import app.feed.CursorRecyclerAdapter;

import app.database.AppDatabase;

public final class TasteSearchAdapter extends CursorRecyclerAdapter implements Filterable {
   /**
    * Static, so the default query built by loadAll or rebuildQuery is shared by every adapter
    * instance until rebuildQuery replaces it.
    */
   public static String cachedQuery;
   public boolean filtering;
   public final TasteSearchAdapter.SearchFilter filter = new TasteSearchAdapter.SearchFilter(this);
   public final SearchListener listener;
   public String[] searchTerms;
   public final boolean withCountries;
   /**
    * Keyed by cursor column 0, the table name joined with the rowid, such as "REGION7". A stored
    * state overrides the preference from preferencesById when a row is bound.
    */
   public final HashMap<String, Boolean> itemStates = new HashMap<>();
   public final List<ExploreFilterType> groups;
   /**
    * Keyed by each preference's object id and looked up with cursor column 2, the row's table id.
    * Filled by setPreferences.
    */
   public final HashMap preferencesById = new HashMap<>();

   public TasteSearchAdapter(Cursor cursor, SearchListener listener) {
      // The default search covers styles, regions and grapes, without country columns.
      this(cursor, listener, false, Arrays.asList(new ExploreFilterType[]{ExploreFilterType.WINE_STYLE, ExploreFilterType.REGION, ExploreFilterType.GRAPE}));
   }

   public TasteSearchAdapter(Cursor cursor, SearchListener listener, boolean withCountries, List<ExploreFilterType> groups) {
      super(cursor);
      this.listener = listener;
      this.setHasStableIds(true);
      this.withCountries = withCountries;
      this.groups = groups;
   }

   /**
    * Parts are always appended in the order style, region, grape, whatever the order of the list.
    * A region or grape part gets a UNION prefix unless its type sits at index 0 of groups, and the
    * style part never gets one. With groups [REGION, GRAPE], the region part starts the query and
    * the grape part adds "UNION Select 'GRAPE' ...".
    */
   public static String buildQuery(List<ExploreFilterType> groups, String orderBy, boolean withCountries, boolean withMatch, boolean orderByCountry) {
      StringBuilder builder = new StringBuilder();
      String winePart;
      if(groups.contains(ExploreFilterType.WINE_STYLE)) {
         winePart = buildSelectPart("WINE_STYLE", 1, withCountries, withMatch, false);
      } else {
         winePart = "";
      }

      builder.append(winePart);
      String regionPart;
      if(groups.contains(ExploreFilterType.REGION)) {
         regionPart = buildSelectPart("REGION", 2, withCountries, withMatch, groups.indexOf(ExploreFilterType.REGION) != 0);
      } else {
         regionPart = "";
      }

      builder.append(regionPart);
      String grapePart;
      if(groups.contains(ExploreFilterType.GRAPE)) {
         // Grapes are always selected without country columns, which is why countrycount ordering
         // is used only when no grape part is present.
         grapePart = buildSelectPart("GRAPE", 3, false, withMatch, groups.indexOf(ExploreFilterType.GRAPE) != 0);
      } else {
         grapePart = "";
      }

      builder.append(grapePart);
      String order;
      // Ordering by C.NAME groups rows by country name. It is taken only when no grape part
      // exists, since the grape part has no COUNTRY join.
      if(orderByCountry && !groups.contains(ExploreFilterType.GRAPE)) {
         order = " ORDER BY C.NAME, NAME";
      } else {
         order = orderBy;
      }

      return builder.append(order).toString();
   }

   /**
    * Emits one SELECT whose columns are, in order, the key (table name || rowid), the table name,
    * tableid, name, ordering and _id, plus country and countrycount when withCountries is set.
    * bindItem and setItemState read these columns by index.
    */
   public static String buildSelectPart(String table, int ordering, boolean withCountries, boolean withMatch, boolean union) {
      StringBuilder builder = new StringBuilder();
      if(union) {
         builder.append("UNION ");
      }

      String virtualTable = "virt_" + table;
      builder.append("Select '");
      builder.append(table);
      builder.append("' || T.rowid, '");
      builder.append(table);
      builder.append("', T.id AS tableid");
      builder.append(", T.name as name, ");
      builder.append(ordering);
      builder.append(" AS ordering,");
      // A region with rowid 7 gets _id 1000007, a grape with rowid 7 gets 1007, and a style keeps
      // 7.
      builder.append(" T.rowid + ");
      // offsets keep _id unique across the three tables
      builder.append(!table.equals("REGION") ? !table.equals("GRAPE") ? 0 : 1000 : 1000000);
      builder.append(" AS _id");
      if(withCountries) {
         builder.append(", T.country as country");
         builder.append(", countries.count as countrycount");
      }

      builder.append(" FROM ");
      builder.append(table);
      builder.append(" T ");
      // The subquery counts the rows per country in the same table, so each row carries the size
      // of its country's group for countrycount ordering.
      if(withCountries) {
         builder.append("JOIN (SELECT country, count(*) as count from ");
         builder.append(table);
         builder.append(" GROUP BY country) countries on T.country = countries.country ");
      }

      builder.append("JOIN ");
      builder.append(virtualTable);
      builder.append(" ON ");
      builder.append(virtualTable);
      builder.append(".rowid = T.rowid ");
      if(!"GRAPE".equals(table)) {
         builder.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
      }

      // With withMatch, each part adds one "?" placeholder, so callers must bind one argument per
      // emitted part.
      if(withMatch) {
         builder.append("WHERE ");
         builder.append(virtualTable);
         builder.append(" MATCH (?) ");
      }

      return builder.toString();
   }

   /**
    * Produces the same key, type, tableid, name, ordering and _id columns as buildSelectPart, but
    * picks fixed rows by table id, with no full-text or country join. Ordering 1 marks the first
    * part, so only that part omits UNION.
    */
   public static String buildUnionPart(String table, int ordering, List<Long> ids) {
      StringBuilder builder = new StringBuilder();
      if(ordering != 1) {
         builder.append("UNION ");
      }

      builder.append("Select '").append(table).append("' || T.rowid, '").append(table);
      // offsets keep _id unique across the three tables
      return builder.append("', T.id AS tableid").append(", T.name as name, ").append(ordering).append(" AS ordering,")
            .append(" T.rowid + ").append(!table.equals("REGION") ? !table.equals("GRAPE") ? 0 : 1000 : 1000000)
            .append(" AS _id").append(" FROM ").append(table).append(" T").append(" WHERE tableid IN (")
            .append(ListUtils.joinWithoutNulls(ids)).append(") ").toString();
   }

   public static Cursor loadAll() {
      if(cachedQuery == null) {
         // Built once from the first three style ids and fixed region and grape ids, then ordered
         // by type and name. subList(0, 3) needs at least three style ids.
         cachedQuery = buildUnionPart("WINE_STYLE", 1, DeepLinkBuilder.getWineStyleIds().subList(0, 3)) + buildUnionPart("REGION", 2, Arrays.asList(new Long[]{Long.valueOf(383L), Long.valueOf(394L), Long.valueOf(25L)})) + buildUnionPart("GRAPE", 3, Arrays.asList(new Long[]{Long.valueOf(2L), Long.valueOf(5L), Long.valueOf(14L)})) + "ORDER BY ordering, name";
      }

      // No arguments are bound, because buildUnionPart writes the ids into the SQL and adds no
      // placeholder.
      return AppDatabase.rawQuery(cachedQuery, (String[])null);
   }

   public static void rebuildQuery(ArrayList wineStyleIds, ArrayList regionIds, ArrayList grapeIds) {
      // Replaces the shared default query. Unlike loadAll's version it orders by name alone, so
      // the three types are interleaved.
      cachedQuery = buildUnionPart("WINE_STYLE", 1, wineStyleIds) + buildUnionPart("REGION", 2, regionIds) + buildUnionPart("GRAPE", 3, grapeIds) + "ORDER BY name";
   }

   /**
    * Sets both the background and the leading icon, so one call fully switches a row between the
    * liked and the disliked look.
    */
   public static void showPreference(TasteViewHolder holder, boolean interested) {
      holder.nameView.setBackgroundResource(interested ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
      holder.nameView.setCompoundDrawablesWithIntrinsicBounds(interested ? R.drawable.super_card_positive_response
            : R.drawable.super_card_negative_response, 0, 0, 0);
   }

   /**
    * The state is stored before the row is looked up, so a row that is not in the current cursor
    * still shows it once a later cursor contains it.
    */
   public void setItemState(String key, boolean state) {
      this.itemStates.put(key, Boolean.valueOf(state));
      int position = -1;
      if(this.cursor.getCount() != 0) {
         // The linear scan moves the shared cursor, so its position is saved and restored
         // afterwards. A key that is not found sends no notification.
         int savedPosition = this.cursor.getPosition();
         this.cursor.moveToFirst();
         do {
            if(key.equals(this.cursor.getString(0))) {
               position = this.cursor.getPosition();
               break;
            }
         } while(this.cursor.moveToNext());

         this.cursor.moveToPosition(savedPosition);
      }

      if(position != -1) {
         // The Boolean payload reaches the payload branch of onBindViewHolder, which restyles only
         // the icon and background without rebinding the text.
         this.notifyItemChanged(position, Boolean.valueOf(state));
      }

   }

   @Override
   public final Filter getFilter() {
      return this.filter;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
      this.bindItem((TasteViewHolder)viewHolder, cursor);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      TasteViewHolder holder = (TasteViewHolder)viewHolder;
      // A full bind moves this.cursor to position and reads that row.
      if(payloads.isEmpty()) {
         this.cursor.moveToPosition(position);
         this.bindItem(holder, this.cursor);
      } else {
         // Payloads that are not Boolean are ignored. Each Boolean is applied in turn, so the last
         // one decides the look.
         for(Object payload : payloads) {
            if(payload instanceof Boolean) {
               showPreference(holder, (Boolean)payload);
            }
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TasteViewHolder holder = new TasteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taste_search, parent, false));
      // The listener is attached once, at creation, and stays with the holder across rebinds.
      holder.itemView.setOnClickListener(new PreferenceClickListener(this, holder));
      return holder;
   }

   /**
    * First resets to the neutral icon, the smoke backdrop and smoke text, because holders are
    * recycled. Next it applies a stored INTERESTED or UNINTERESTED preference, and last an
    * itemStates entry, which wins over both. Any other preference group keeps the neutral look.
    */
   public final void bindItem(TasteViewHolder holder, Cursor cursor) {
      long objectId = cursor.getLong(2);
      holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
      holder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
      holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
      if(this.preferencesById.containsKey(objectId)) {
         WinePreferenceGroup preferenceGroup = ((UserWinePreference)this.preferencesById.get(objectId)).getWinePreferenceGroup();
         if(preferenceGroup != null) {
            switch(preferenceGroup) {
               case INTERESTED:
                  showPreference(holder, true);
                  break;
               case UNINTERESTED:
                  showPreference(holder, false);
                  break;
               default:
                  break;
            }
         }
      }

      String name = cursor.getString(3);
      // With active terms, the name goes to TextUtils.addFilterBolding together with the terms and
      // the ruby color; otherwise it is shown plain.
      if(this.searchTerms != null && this.searchTerms.length > 0) {
         TextView nameView = holder.nameView;
         nameView.setText(TextUtils.addFilterBolding(nameView.getContext(), name, this.searchTerms, false, R.color.ruby));
      } else {
         holder.nameView.setText(name);
      }

      if(this.itemStates.containsKey(cursor.getString(0))) {
         Boolean state = this.itemStates.get(cursor.getString(0));
         if(state != null) {
            showPreference(holder, state);
         }
      }
   }

   /**
    * Replaces the whole map; a later duplicate object id wins. Nothing is notified, so bound rows
    * keep their old styling until rebound.
    */
   // The user's preferences, under the name the preference search screens use
   public void setItems(ArrayList preferences) {
      setPreferences(preferences);
   }

   public void setPreferences(ArrayList preferences) {
      // Clearing first drops preferences that are absent from the new list.
      this.preferencesById.clear();
      for(UserWinePreference preference : (ArrayList<UserWinePreference>)preferences) {
         this.preferencesById.put(preference.getObjectId(), preference);
      }

   }

   /**
    * Filter runs performFiltering on a worker thread and publishResults on the UI thread. The
    * adapter's filtering and searchTerms fields are written in publishResults, on the UI thread.
    */
   public static final class SearchFilter extends Filter {
      public final TasteSearchAdapter adapter;

      public SearchFilter(TasteSearchAdapter adapter) {
         this.adapter = adapter;
      }

      /**
       * Decomposes accented letters with NFD, strips the combining marks, then splits on single
       * spaces, so "Grüner Veltliner" becomes ["Gruner", "Veltliner"]. Consecutive spaces yield
       * empty terms.
       */
      private static String[] searchTermsFor(String query) {
         return Normalizer.normalize(query, Normalizer.Form.NFD)
               .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ");
      }

      @Override
      public final Filter.FilterResults performFiltering(CharSequence constraint) {
         ExploreFilterType grape = ExploreFilterType.GRAPE;
         Filter.FilterResults results;
         synchronized(this) {
            results = new Filter.FilterResults();
            String query;
            if(constraint != null) {
               query = constraint.toString();
            } else {
               query = "";
            }

            // A null or empty constraint means no search: rows then come from the country-ordered
            // query or from loadAll.
            boolean filtering = !android.text.TextUtils.isEmpty(query);
            Cursor cursor;
            if(filtering) {
               String[] terms = searchTermsFor(query);
               // match pattern with a wildcard around every term
               StringBuilder builder = new StringBuilder(100);
               builder.append("*");
               for(String term : terms) {
                  builder.append(term);
                  builder.append("*");
               }

               // For "pinot noir" the pattern is "*pinot*noir*".
               String match = builder.toString();
               // One copy of the pattern is made per entry in groups, to match the one placeholder
               // each select part adds. The count matches the parts only when every entry is one
               // of the three searchable types.
               String[] args = new String[this.adapter.groups.size()];
               for(int i = 0; i < this.adapter.groups.size(); ++i) {
                  args[i] = match;
               }

               List<ExploreFilterType> groups = this.adapter.groups;
               // With countries and no grape part, rows are sorted by how many rows share their
               // country, then by type and name.
               cursor = AppDatabase.rawQuery(TasteSearchAdapter.buildQuery(groups,
                     this.adapter.withCountries && !groups.contains(grape) ? "ORDER BY countrycount desc, ordering, name"
                     : "ORDER BY ordering, name", this.adapter.withCountries, true, false), args);
            } else {
               if(this.adapter.withCountries) {
                  List<ExploreFilterType> groups = this.adapter.groups;
                  // Built with no MATCH and with orderByCountry set, so when no grape part exists
                  // buildQuery replaces the given order with the country-name order.
                  cursor = AppDatabase.rawQuery(TasteSearchAdapter.buildQuery(groups,
                        groups.contains(grape) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name",
                        true, false, true), (String[])null);
               } else {
                  cursor = TasteSearchAdapter.loadAll();
               }

               // The browse cursor is placed on its first row before it is handed over; the search
               // branch leaves its cursor unpositioned.
               cursor.moveToFirst();
            }

            if(cursor != null) {
               results.count = cursor.getCount();
               results.values = cursor;
            } else {
               results.count = 0;
               results.values = null;
            }
         }

         return results;
      }

      @Override
      public final synchronized void publishResults(CharSequence constraint, Filter.FilterResults results) {
         Object values = results.values;
         if(values != null) {
            String query = constraint != null ? constraint.toString() : "";
            // filtering and searchTerms are set before swapCursor, so rows rebound because of the
            // swap already see the new terms.
            this.adapter.filtering = !android.text.TextUtils.isEmpty(query);
            this.adapter.searchTerms = this.adapter.filtering ? searchTermsFor(query) : null;
            // The replaced cursor is closed once the adapter holds the new one. A null result
            // leaves the current cursor and terms in place.
            Cursor oldCursor = this.adapter.swapCursor((Cursor)values);
            if(oldCursor != null) {
               oldCursor.close();
            }
         }
      }
   }

   public interface SearchListener {
      void onItemClick(ExploreFilterType type, long id, TypeOf typeOf, String name);
   }

   public static final class TasteViewHolder extends RecyclerView.ViewHolder {
      public final TextView nameView;

      public TasteViewHolder(View view) {
         super(view);
         this.nameView = (TextView)view.findViewById(R.id.name);
      }
   }
}
