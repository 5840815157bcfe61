package app.listeners2;

import com.soltator.activities.BaseActivity;

/**
 * Base of the likes screen (LikesActivity); its Hilt part is InjectingActivity.
 */
public abstract class LikesListActivity extends BaseActivity {
}
