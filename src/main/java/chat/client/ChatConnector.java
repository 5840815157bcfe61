/*
 * Contract that opens a connection to a URL with a byte payload and returns an AsyncCall.
 */
package chat.client;

import async.AsyncCall;

public interface ChatConnector {
    AsyncCall connect(String url, byte[] payload);
}
