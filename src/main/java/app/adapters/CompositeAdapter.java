package app.adapters;

import app.base.ActivityHost;

/**
 * A list joined from child adapters; addAdapter's order is the row order.
 */
public class CompositeAdapter extends ActivityHost {
}
