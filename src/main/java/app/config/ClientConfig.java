package app.config;

/**
 * The REST client's settings that its interceptors are built with; they read none of them yet.
 */
public final class ClientConfig {
}
