/*
 * Passes a Facebook share result on to the review view model's completion callback. Only a
 * successful share calls onComplete; cancel and error results are dropped without a call.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.soltator.viewModels.ReviewViewModel;

public final class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    public final ReviewViewModel.CompletionCallback callback;

    public FacebookShareCallback(final ReviewViewModel.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(final FacebookException ex) {
    }

    @Override
    public final void onSuccess(final Sharer.Result result) {
        // onComplete runs once for each successful share that this callback receives.
        this.callback.onComplete();
    }
}
