/*
 * Shows grapes in the platform's single-line checked row layout. The adapter stores no selection:
 * on each bind it asks the listener whether the grape is selected, so check marks are right
 * whenever the list redraws.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment.GrapeType;

import java.util.List;

/**
 * Grapes of one type as a checked list; the host says which grapes are selected and hears taps.
 */
public class GrapeAdapter extends ArrayAdapter<Grape> {

    /**
     * Of these three methods, only isGrapeSelected is called here.
     */
    public interface Listener {
        List<Grape> getGrapes(GrapeType grapeType);

        void onGrapeSelected(Grape grape);

        boolean isGrapeSelected(Grape grape);
    }

    public final Listener listener;

    public GrapeAdapter(Context context, List<Grape> grapes, Listener listener) {
        super(context, android.R.layout.simple_list_item_checked, grapes);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses simple_list_item_checked, whose root is a CheckedTextView, so
        // the cast holds. The text super set is then replaced with the grape's name.
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Grape grape = getItem(position);
        row.setText(grape.getName());
        row.setChecked(listener.isGrapeSelected(grape));
        return row;
    }
}
