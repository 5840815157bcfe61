package com.soltator.marketsection.dialogfragments;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that confirms cancelling a purchase order; the order history screen does the cancel.
 */
public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {

    /** Implemented by the screen that cancels the order (OrderHistoryParent). */
    public interface CancelOrderListener {
        void cancelPurchaseOrder(String purchaseOrderId);
    }
}
