/*
 * Shows a single centered text with the empty order history message as the whole view.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The order history's empty state, shown when the user has no orders. */
public class OrderHistoryEmptyFragment extends Fragment {

    /**
     * Takes no arguments; each call returns a new fragment.
     */
    public static OrderHistoryEmptyFragment createInstance() {
        return new OrderHistoryEmptyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, without a layout, and its text is centered.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.order_history_empty);
        return text;
    }
}
