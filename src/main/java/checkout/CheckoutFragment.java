package checkout;

import ui.ActivityHelper;

/**
 * A screen that hands out its lazily created ActivityHelper (OrderHistoryParent).
 */
public interface CheckoutFragment {
    ActivityHelper getHelper();
}
