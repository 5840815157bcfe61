package app.keywords;

import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/**
 * Orders taste keywords by how often they were mentioned, most first; equal counts by name.
 * Kind 9 compares FlavorKeyword values, kind 4 FlavorKeywordAndGroup values (either works with
 * both).
 */
public final class KeywordComparator implements Comparator<Object> {
    public final int kind;

    public KeywordComparator(int kind) {
        this.kind = kind;
    }

    private static FlavorKeyword keyword(Object o) {
        if (o instanceof FlavorKeywordAndGroup) {
            return ((FlavorKeywordAndGroup) o).flavorKeyword;
        }
        return (FlavorKeyword) o;
    }

    @Override
    public int compare(Object a, Object b) {
        FlavorKeyword ka = keyword(a);
        FlavorKeyword kb = keyword(b);
        int ca = ka != null && ka.count != null ? ka.count : 0;
        int cb = kb != null && kb.count != null ? kb.count : 0;
        if (ca != cb) {
            return Integer.compare(cb, ca);
        }
        String na = ka != null && ka.name != null ? ka.name : "";
        String nb = kb != null && kb.name != null ? kb.name : "";
        return na.compareToIgnoreCase(nb);
    }
}
