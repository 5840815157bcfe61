package com.soltator.fragments;

import app.ui.QuantityPickerHiltBase;

/**
 * The quantity sheet that is shown; the sheet itself is QuantityPickerBottomSheetDialogFragment2,
 * injection in QuantityPickerHiltBase.
 */
public class QuantityPickerBottomSheetDialogFragment extends QuantityPickerHiltBase {
}
