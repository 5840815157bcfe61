/*
 * Supplies a fixed grid span size chosen by kind: 1 for kind 0, 3 for kind 1, and 8 for any other
 * value such as 2 or -1.
 */
package app.listeners2;

import ar.GridLayoutHelper;
import com.soltator.activities.ReviewHostActivity;

public final class ColumnSpanProvider implements GridLayoutHelper.SpanSizeProvider {
    public ColumnSpanProvider(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final int getSpanSize() {
        switch (this.kind) {
            case 0:
                int i = ReviewHostActivity.DEFAULT_STATE;
                return 1;
            case 1:
                int i11 = ReviewHostActivity.DEFAULT_STATE;
                return 3;
            default:
                int i12 = ReviewHostActivity.DEFAULT_STATE;
                return 8;
        }
    }
}
