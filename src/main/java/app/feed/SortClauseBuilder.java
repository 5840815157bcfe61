package app.feed;

/**
 * Builds ORDER BY terms that are concatenated into one clause. A first pass per column
 * (valuePass false) puts rows without a value last; the second pass orders by the value. Every
 * term but the last ends with a comma.
 */
public final class SortClauseBuilder {

    private SortClauseBuilder() {
    }

    public static String orderClause(String column, boolean ascending, boolean valuePass, boolean last) {
        String term = valuePass ? column + (ascending ? " COLLATE NOCASE ASC" : " COLLATE NOCASE DESC") : column + " IS NULL";
        return last ? term : term + ", ";
    }
}
