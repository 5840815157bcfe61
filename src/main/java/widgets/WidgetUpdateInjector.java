package widgets;

/**
 * Injection entry point of the home-screen widget update service; the app has none that takes
 * injected fields, so it declares no member.
 */
public interface WidgetUpdateInjector {
}
