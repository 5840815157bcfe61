package app.listeners2;

import com.soltator.activities.BaseActivity;

/**
 * Base of the average rating screen (AverageRatingActivity); its Hilt part is AverageRatingActivityBase.
 */
public abstract class BaseActivity3 extends BaseActivity {
}
