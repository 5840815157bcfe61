package app.merchandizing;

/** State shared by the merchandizing screens; 0 until a flow sets it. */
public final class MerchandizingHelper {
    public static int state;

    private MerchandizingHelper() {
    }
}
