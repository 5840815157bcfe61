package app.summary;

/**
 * The deals of a wine's summary, one row each.
 */
public final class DealsListAdapter extends SummaryRowAdapter {
    @Override
    public CharSequence textOf(Object item) {
        return String.valueOf(item);
    }
}
