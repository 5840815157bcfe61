package app.ui2;

/** A request that reports back once it has succeeded. */
public final class ImageRequest {
    private ImageRequest() {
    }

    /** Told when the request succeeded. */
    public interface OnSuccessListener {
        void onSuccess();
    }
}
