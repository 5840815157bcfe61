package api;

/**
 * Injection entry point of the account-change receivers; the app has no such receiver that takes injected fields, so it
 * declares no member.
 */
public interface AccountReceiverInjector {
}
