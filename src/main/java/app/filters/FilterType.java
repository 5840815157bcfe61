package app.filters;

/**
 * The sort and filter categories of a wine list; each keys its selected values.
 */
public enum FilterType {
    SORT,
    TYPE,
    STYLE,
    GRAPE,
    COUNTRY,
    REGION,
    PLACE,
    FOOD,
    MERCHANT,
    SPECIAL
}
