package requests;

import android.app.Activity;

import app.support.ContentLanguage;
import app.support.ContentScope;
import app.ui2.CustomerServiceCallback;

/**
 * A help-center request for articles: those of one section, or with no section the whole FAQ,
 * shown from the given screen.
 */
public class ArticleRequest {
    public final String sectionId;
    public final Activity activity;
    public final CustomerServiceCallback callback;

    public ArticleRequest(ContentScope scope, ContentLanguage language, Activity activity, CustomerServiceCallback callback) {
        this(scope, language, null, activity, callback);
    }

    public ArticleRequest(ContentScope scope, ContentLanguage language, String sectionId, Activity activity, CustomerServiceCallback callback) {
        this.sectionId = sectionId;
        this.activity = activity;
        this.callback = callback;
    }
}
