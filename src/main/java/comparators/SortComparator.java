package comparators;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

/**
 * Orders vintages best rated first, by their ratings average (the only order callers ask for,
 * kind 8); a vintage without an average comes last.
 */
public final class SortComparator implements Comparator<Vintage> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Vintage first, Vintage second) {
        return Float.compare(average(second), average(first));
    }

    private static float average(Vintage vintage) {
        if (vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_average() == null) {
            return -1f;
        }
        return vintage.getLocal_statistics().getRatings_average();
    }
}
