package app.compare;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.Comparator;

/**
 * Orders a wine's flavour groups by how often their keywords were mentioned in total, most first
 * (kind 5, the taste characteristics).
 */
public final class FlavorComparator implements Comparator<Object> {
    public final int kind;

    public FlavorComparator(int kind) {
        this.kind = kind;
    }

    private static int mentions(Object o) {
        int total = 0;
        Flavor flavor = (Flavor) o;
        if (flavor != null && flavor.primary_keywords != null) {
            for (FlavorKeyword keyword : flavor.primary_keywords) {
                if (keyword != null && keyword.count != null) {
                    total += keyword.count;
                }
            }
        }
        return total;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(mentions(b), mentions(a));
    }
}
