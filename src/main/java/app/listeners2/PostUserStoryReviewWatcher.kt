/*
 * Runs after every edit of the review note. It cuts the note to the maximum length, refreshes the
 * character count, posts a dispatch task that carries the sheet behavior, and then runs mention
 * handling on the edited text.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.NestedScrollView
import app.dispatch3.DispatchRunnable
import app.ui2.MentionHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity

class PostUserStoryReviewWatcher(val activity: PostUserStoryActivity, val mActivity: PostUserStoryActivity, val behavior: BottomSheetBehavior<NestedScrollView>) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // An over-long note is cut to its first MAX_LENGTH characters. With a limit of 200, a
        // pasted 205-character note keeps characters 0 to 199. Calling setText fires the text
        // watchers again, so the watchers are switched off around it.
        if (activity.binderView.reviewNote.length() > activity.MAX_LENGTH) {
            activity.setTextWatchersEnabled(false)
            activity.binderView.reviewNote.setText(activity.binderView.reviewNote.text.toString().substring(0, activity.MAX_LENGTH))
            activity.setTextWatchersEnabled(true)
        }
        // The count is updated after any truncation, so it never shows more than MAX_LENGTH.
        activity.postUserStoryViewModel.updateCharacterCount(activity.MAX_LENGTH, activity.binderView.reviewNote)
        // The runnable is queued on the view rather than run here, so it runs after this edit has
        // been handled.
        activity.binderView.reviewNote.post(DispatchRunnable(13, activity, behavior))
        activity.mentionHelper?.attachTo(mActivity)
        // A fresh MentionHelper is created on every edit. It is separate from
        // activity.mentionHelper.
        MentionHelper.create().apply {
            processEditable(editable)
            handleInput(activity.baseContext, editable)
        }
    }

}
