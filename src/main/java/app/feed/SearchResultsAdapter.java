/*
 * Fills the platform's two-line list row from a list of vintages, putting the name on the first
 * line and the year on the second. A null item shows two empty lines.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/** The matching vintages of a change-wine search, one row each: the vintage's name and year. */
public class SearchResultsAdapter extends ArrayAdapter<Vintage> {
    public SearchResultsAdapter(Context context, List<Vintage> vintages) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, vintages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and writes the item's toString into text1.
        // The next two lines then overwrite both lines of text.
        View row = super.getView(position, convertView, parent);
        Vintage vintage = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(vintage != null ? vintage.getName() : "");
        ((TextView) row.findViewById(android.R.id.text2)).setText(vintage != null ? vintage.getYear() : "");
        return row;
    }
}
