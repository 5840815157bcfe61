package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.viewModels.ReviewViewModel;

/**
 * When the dialog closes, cuts the captured text back to before its last '@' and republishes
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
            this.fragment.truncateText(lastIndexOf);
            final ReviewViewModel model = this.fragment.viewModel;
            final String s = ((EditText) this.fragment.binding.contentBinding.reviewNote).getText().toString();
            // postValue delivers asynchronously, so observers may see the text after
            // updateRemainingCount has run.
            model.reviewText.postValue(s);
            this.fragment.updateRemainingCount();
        }
    }
}
