/*
 * Handles a tap on a taste search row. It reads that row's type, id and label from the adapter's
 * shared cursor and passes them to the adapter's listener, along with the TypeOf of the matching
 * saved preference. Both methods move the cursor to the tapped row and then back to where it was,
 * so the adapter's own cursor position survives the click.
 */
package app.adapters;

import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import app.explore.ExploreFilterType;

public final class PreferenceClickListener extends SingleClickListener {
    public final TasteSearchAdapter adapter;
    public final TasteSearchAdapter.TasteViewHolder holder;

    public PreferenceClickListener(TasteSearchAdapter adapter, TasteSearchAdapter.TasteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        ExploreFilterType type = getFilterType(holder.getBindingAdapterPosition());
        int position = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(holder.getBindingAdapterPosition());
        long id = adapter.cursor.getLong(2);
        String name = adapter.cursor.getString(3);
        adapter.cursor.moveToPosition(position);
        // typeOf stays null when preferencesById has no entry for this id.
        UserWinePreference pref = (UserWinePreference) adapter.preferencesById.get(id);
        TypeOf typeOf = pref != null ? pref.getTypeOf() : null;
        adapter.listener.onItemClick(type, id, typeOf, name);
    }

    private ExploreFilterType getFilterType(int position) {
        final int cursorPosition = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(position);
        // column 1 holds the preference type, column 2 its id and column 3 its label
        String type = adapter.cursor.getString(1);
        adapter.cursor.moveToPosition(cursorPosition);
        switch (type) {
            case "WINE_STYLE":
                return ExploreFilterType.WINE_STYLE;
            case "REGION":
                return ExploreFilterType.REGION;
            case "GRAPE":
                return ExploreFilterType.GRAPE;
            // Any other type string falls back to WINE_STYLE.
            default:
                return ExploreFilterType.WINE_STYLE;
        }
    }
}
