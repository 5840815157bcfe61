package app.logging;

/** Makes the logger of a class; a given tag overrides the class's simple name. */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger create(Class<?> owner, String tag) {
        return new Logger(tag != null ? tag : owner.getSimpleName());
    }
}
