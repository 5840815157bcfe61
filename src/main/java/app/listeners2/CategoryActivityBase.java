package app.listeners2;

import com.soltator.activities.BaseActivity;

/**
 * Base of a screen injected once its context is available. initialized tells whether the
 * category data were loaded in this session; logout clears it.
 */
public abstract class CategoryActivityBase extends BaseActivity {
    public static boolean initialized;
}
