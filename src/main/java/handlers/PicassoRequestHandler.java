package handlers;

/** Arithmetic shared by the image animations. */
public final class PicassoRequestHandler {
    private PicassoRequestHandler() {
    }

    /** (a - b) * t + c: with a = 1 and b = c = min it rises from min at t = 0 to 1 at t = 1. */
    public static float blend(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
