package common;

import android.app.Activity;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * Opens a help-center article by id. Articles come from the support service, which can't be
 * reached here (as in app.support.ActivityHelper.start), so the user is told it went wrong.
 */
public final class TextRecognitionClient {

    private TextRecognitionClient() {
    }

    public static void openArticle(Activity activity, Long articleId) {
        CoreApplication.showToast(R.string.something_went_wrong);
    }
}
