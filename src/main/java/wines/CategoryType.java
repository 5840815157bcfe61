package wines;

// Which filter a sort-and-filter suggestion belongs to.
public enum CategoryType {
    NONE,
    CATEGORYTYPE_WINES_STYLE,
    CATEGORYTYPE_GRAPE,
    CATEGORYTYPE_PLACE,
    CATEGORYTYPE_FOOD,
    CATEGORYTYPE_WINES_TYPE,
    CATEGORYTYPE_COUNTRY,
    CATEGORYTYPE_REGION
}
