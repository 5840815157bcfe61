package zp;

/**
 * Expand toggle of a suggestions list: ActionClickListener (case 4) flips expanded and tells the
 * callback (a ReviewSectionHolder).
 */
public class CartFragment {

    public interface Callback {
    }

    public boolean expanded;
    public Callback callback;
}
