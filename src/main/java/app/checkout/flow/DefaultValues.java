/*
 * Holds a single integer constant, zero, on an Analytics subclass.
 */
package app.checkout.flow;

import app.analytics.Analytics;

public final class DefaultValues extends Analytics {
    public static final int VALUE = 0;
}
