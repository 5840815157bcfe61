package async;

/** A network call in progress; completes with the response body. */
public class AsyncCall extends AsyncOperation<byte[]> {
}
