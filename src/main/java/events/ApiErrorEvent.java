package events;

import retrofit2.Response;

/**
 * A request to the server failed with this response.
 */
public class ApiErrorEvent {
    public final Response<?> response;

    public ApiErrorEvent(Response<?> response) {
        this.response = response;
    }
}
