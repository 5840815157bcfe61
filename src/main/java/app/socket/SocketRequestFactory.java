package app.socket;

import okhttp3.Request;

/** Builds the web-socket request that a live search (address autocomplete) opens. */
public interface SocketRequestFactory {
    Request buildAutocompleteRequest();
}
