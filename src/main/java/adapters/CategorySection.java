package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/** One section of place categories: a row per category name (the item is the name). */
public class CategorySection extends ArrayAdapter<String> {

    public CategorySection(Context context, String[] categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }
}
