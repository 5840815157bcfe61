package app.listeners2;

import com.soltator.activities.DecimalReviewActivity;

/**
 * InjectableDecimalReviewActivity casts its generated component to this type.
 */
public interface DecimalReviewInjector {
    /**
     * Inject the activity
     *
     * @param host the activity to inject into
     */
    void inject(DecimalReviewActivity host);
}
