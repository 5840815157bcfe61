package a9;

/**
 * Event posted by the home screen once it has handled its intent extras; it carries nothing.
 */
public final class NetworkUtils {
}
