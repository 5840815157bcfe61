package widgets;

/**
 * Injection entry point of the home-screen widget providers; the app has no widget provider that
 * takes injected fields, so it declares no member.
 */
public interface WidgetProviderInjector {
}
