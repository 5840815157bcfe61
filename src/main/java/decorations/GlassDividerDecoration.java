package decorations;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a vertical list, drawn with the drawable given to
 * setDrawable (the glass-coloured line).
 */
public class GlassDividerDecoration extends DividerItemDecoration {

    public GlassDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
