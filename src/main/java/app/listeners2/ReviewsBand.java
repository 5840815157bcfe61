package app.listeners2;

/**
 * A market band of community reviews, as its review taps track it (ViewClickListener kind 1): the
 * band type and whether it shows the "Perfect Bottles" layout rather than labels.
 */
public class ReviewsBand {
    public final String bandType;
    public final boolean showsPerfectBottles;

    public ReviewsBand(String bandType, boolean showsPerfectBottles) {
        this.bandType = bandType;
        this.showsPerfectBottles = showsPerfectBottles;
    }
}
