package com.soltator.fragments;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ShowImageActivity;

/**
 * Base of the screens that show one vintage: what the share action needs of the vintage, and
 * where the user came from (reported with wishlist changes).
 */
public class VintageBaseFragment extends Fragment {

    /** Where the screen was opened from. */
    public static class ScreenState {
        public String source;
    }

    public ShowImageActivity.VintageParams vintageParams;
    public final ScreenState screenState = new ScreenState();
}
