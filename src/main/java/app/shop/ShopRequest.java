package app.shop;

/** A request to the shop. */
public final class ShopRequest {
    private ShopRequest() {
    }

    /** Told of the request's result or error. */
    public interface Listener<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }
}
