package app.explore;

/** The kind of search the explore results start from: a wine type, a wine style or a food. */
public enum MainFilter {
    TYPE,
    STYLE,
    FOOD
}
