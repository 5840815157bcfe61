/*
 * Shows two side-by-side year pickers seeded from the "start_year" and "end_year" arguments that
 * newInstance stores. On OK the two values are put in order and passed to the host activity when
 * it implements Listener. The current year is used only to widen each picker's range.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import soltator.web.app.R;

/**
 * Picks a drinking window, starting from the years the caller passes. The chosen years go to the
 * host activity when it implements Listener.
 */
public class DrinkingWindowDialogFragment extends DialogFragment {

    public interface Listener {
        void onDrinkingWindowSelected(int startYear, int endYear);
    }

    /**
     * The keys written here must match the ones onCreateDialog reads. Without newInstance,
     * requireArguments throws.
     */
    public static DrinkingWindowDialogFragment newInstance(int startYear, int endYear) {
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        Bundle args = new Bundle();
        args.putInt("start_year", startYear);
        args.putInt("end_year", endYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Including the current year in each range means both the passed year and today can be
        // reached, even when the passed year is 0 or far away.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        NumberPicker start = yearPicker(args.getInt("start_year"), currentYear);
        NumberPicker end = yearPicker(args.getInt("end_year"), currentYear);
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with equal weight 1 splits the row evenly between the two pickers.
        pickers.addView(start, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        pickers.addView(end, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dlg_drinking_window_title)
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // If the host is not a Listener, the click still closes the dialog but reports
                    // nothing. min and max put the values in order, so start 2030 with end 2025 is
                    // reported as 2025 to 2030.
                    if (getActivity() instanceof Listener) {
                        ((Listener) getActivity()).onDrinkingWindowSelected(
                                Math.min(start.getValue(), end.getValue()), Math.max(start.getValue(), end.getValue()));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private NumberPicker yearPicker(int year, int currentYear) {
        NumberPicker picker = new NumberPicker(requireContext());
        // The range runs 50 years either side of both years. For example, year 2000 with current
        // year 2024 gives 1950 to 2074.
        picker.setMinValue(Math.min(year, currentYear) - 50);
        picker.setMaxValue(Math.max(year, currentYear) + 50);
        // setValue comes after the bounds because NumberPicker clamps the value to its range,
        // which starts as 0 to 0.
        picker.setValue(year);
        // With wrapping off, scrolling past the lowest year does not jump to the highest.
        picker.setWrapSelectorWheel(false);
        return picker;
    }
}
