package app.listeners2;

import com.soltator.activities.BaseActivity;

/**
 * Base of screens whose Hilt part injects through injectDependencies().
 */
public abstract class BaseInjectedActivity extends BaseActivity {

    public void injectDependencies() {
    }
}
