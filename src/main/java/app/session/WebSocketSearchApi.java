package app.session;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.io.IOException;

import api.ApiConfig;
import app.socket.SearchSocket;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The user search socket of a session: a web socket to the server's user search, opened with the
 * given request. Each request is sent on it as JSON and each answer goes to the subscribed
 * listener as a WebSocketSearchResponse (onError when the socket fails), until the owner's
 * lifecycle is destroyed, which closes the socket.
 */
public final class WebSocketSearchApi extends WebSocketListener implements LifecycleEventObserver {
    public final LifecycleOwner owner;
    public volatile SearchSocket.Listener listener;
    public final WebSocket webSocket;

    public WebSocketSearchApi(Request request, LifecycleOwner owner) {
        this.owner = owner;
        webSocket = UserSession.getHttpClient().newWebSocket(request, this);
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    /** The stream of answers of this socket. */
    public WebSocketSearchApi get() {
        return this;
    }

    public void subscribe(SearchSocket.Listener listener) {
        this.listener = listener;
    }

    public void send(WebSocketSearchRequest request) {
        SearchSocket.Listener target = listener;
        // A socket that has failed or closed takes no more requests
        if (!webSocket.send(ApiConfig.gson.toJson(request)) && target != null) {
            target.onError(new IOException("The search socket is closed"));
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            listener = null;
            webSocket.close(1000, null);
        }
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        SearchSocket.Listener target = listener;
        if (target != null) {
            target.onResult(ApiConfig.gson.fromJson(text, WebSocketSearchResponse.class));
        }
    }

    @Override
    public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable error, Response response) {
        SearchSocket.Listener target = listener;
        if (target != null) {
            target.onError(error);
        }
    }

    @Override
    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        SearchSocket.Listener target = listener;
        if (target != null) {
            target.onComplete();
        }
    }
}
