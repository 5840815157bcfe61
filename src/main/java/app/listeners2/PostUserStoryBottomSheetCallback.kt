/*
 * Turns bottom sheet callbacks into view model updates: slide offsets become a scrim alpha, and
 * settled states become the sheet state.
 */
package app.listeners2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity

class PostUserStoryBottomSheetCallback(val activity: PostUserStoryActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val viewModel = activity.postUserStoryViewModel

        if (!activity.isSubmitting) {
            // The alpha is log(round(offset*255)/50) scaled by 255, floored at 0. An offset of 0.5
            // gives 128/50 = 2.56, then ln ≈ 0.94, then 239, so the alpha is 239/255. Offsets
            // below about 0.2 give a logarithm below 0, so the alpha is 0. An offset of 0 gives
            // log(0), which is negative infinity and also ends up as 0.
            val slideValue = (Math.round(slideOffset * 255) / 50f).toDouble()
            val scrimAlpha = Math.log(slideValue) * 255
            viewModel.scrimAlpha.postValue(Math.max(scrimAlpha.toInt(), 0) / 255f)
        }

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val viewModel = activity.postUserStoryViewModel

        // Dragging, settling and other states are ignored, so sheetState keeps the last settled
        // state.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED -> viewModel.sheetState.postValue(newState)
            BottomSheetBehavior.STATE_HIDDEN -> viewModel.sheetState.postValue(newState)
        }
    }
}
