package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The picker lists' sectioned adapter (categories, currencies): titled sections of rows.
 */
public class CategoryAdapter extends SectionedAdapter {
    // Gravity of the section titles (16 is Gravity.CENTER_VERTICAL); 0 keeps the default.
    public int viewType;

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView(String title, View convertView, ViewGroup parent) {
        View header = super.getHeaderView(title, convertView, parent);
        if (viewType != 0 && header instanceof TextView) {
            ((TextView) header).setGravity(viewType);
        }
        return header;
    }
}
