package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    // Sorts the list in place (a stable sort)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sortWith(List list, Comparator comparator) {
        if (list != null && list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    // A new list holding the elements in their order; an empty one for null
    public static <T> List<T> toList(Iterable<? extends T> elements) {
        List<T> list = new ArrayList<>();
        if (elements != null) {
            for (T element : elements) {
                list.add(element);
            }
        }
        return list;
    }
}
