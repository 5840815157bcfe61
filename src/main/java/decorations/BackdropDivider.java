package decorations;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a vertical list on a backdrop, drawn with the given drawable.
 */
public class BackdropDivider extends DividerItemDecoration {

    public BackdropDivider(Context context) {
        super(context, VERTICAL);
    }

    public void setDivider(Drawable divider) {
        setDrawable(divider);
    }
}
