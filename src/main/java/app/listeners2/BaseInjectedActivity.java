package app.listeners2;

/**
 * Base of screens whose Hilt part injects through injectDependencies(): the shipping destination
 * screen, which lists the states (SelectStateActivity) and saves the chosen one.
 */
public abstract class BaseInjectedActivity extends SelectStateActivity {

    public void injectDependencies() {
    }
}
