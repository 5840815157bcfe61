package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.viewModels.ReviewViewModel;

/**
 * When the dialog closes, resolves a mention at the last '@' in the captured text and republishes
 * the review text.
 */
public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener {
    public final String text;
    public final DecimalReviewFragment fragment;

    public DecimalReviewDismissListener(final DecimalReviewFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Text without '@' leaves the note and the view model untouched.
        final int lastIndexOf = this.text.lastIndexOf('@');
        if (lastIndexOf != -1) {
            this.fragment.handleMentionAt(lastIndexOf);
            final ReviewViewModel model = this.fragment.reviewViewModel;
            final String s = ((EditText) this.fragment.binding.noteInput.noteText).getText().toString();
            // postValue delivers asynchronously, so observers may see the text after
            // onReviewTextChanged has run.
            model.reviewText.postValue(s);
            this.fragment.onReviewTextChanged();
        }
    }
}
