package format;

import android.content.Context;

import soltator.web.app.R;

/** The English ordinal suffix of a rank: st, nd, rd or th (11th to 13th take th). */
public final class OrdinalFormatter {
    private OrdinalFormatter() {
    }

    public static String suffix(Context context, int rank) {
        int lastTwo = rank % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return context.getString(R.string.th);
        }
        switch (rank % 10) {
            case 1:
                return context.getString(R.string.st);
            case 2:
                return context.getString(R.string.nd);
            case 3:
                return context.getString(R.string.rd);
            default:
                return context.getString(R.string.th);
        }
    }
}
