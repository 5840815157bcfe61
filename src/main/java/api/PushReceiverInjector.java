package api;

/**
 * Injection entry point of the push-message receivers; the app has no such receiver that takes injected fields, so it
 * declares no member.
 */
public interface PushReceiverInjector {
}
