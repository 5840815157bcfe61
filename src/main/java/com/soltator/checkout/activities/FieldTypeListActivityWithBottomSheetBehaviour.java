package com.soltator.checkout.activities;

/**
 * The short list of an address field's values (fewer than 10 entries), presented as a bottom
 * sheet by its adapter.
 */
public class FieldTypeListActivityWithBottomSheetBehaviour extends FieldTypeListActivity {
}
