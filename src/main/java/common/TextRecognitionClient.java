package common;

import android.app.Activity;

import helpcenter.HelpCenterActivity;

/**
 * Opens a help-center article by id in the help center's screen.
 */
public final class TextRecognitionClient {

    private TextRecognitionClient() {
    }

    public static void openArticle(Activity activity, Long articleId) {
        HelpCenterActivity.show(activity, HelpCenterActivity.article(articleId));
    }
}
