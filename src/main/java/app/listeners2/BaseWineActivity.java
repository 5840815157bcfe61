package app.listeners2;

/**
 * The wine comparison screen (CompareWinesActivity) is the body in CompareWinesActivity2.
 */
public abstract class BaseWineActivity extends CompareWinesActivity2 {
}
