package market;

/** One tab of a filter tab row; the row hands the tapped tab to its helper. */
public class FilterTab {
}
