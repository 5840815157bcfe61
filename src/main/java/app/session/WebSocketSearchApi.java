package app.session;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;

import java.util.ArrayList;

import app.socket.SearchSocket;

/**
 * The user search socket of a session: requests are sent on it and each answer goes to the
 * subscribed listener, until the owner's lifecycle is destroyed. The server offers no user search
 * (as for the mention popup), so every answer holds no users.
 */
public final class WebSocketSearchApi {
    public final LifecycleOwner owner;
    public SearchSocket.Listener listener;

    public WebSocketSearchApi(LifecycleOwner owner) {
        this.owner = owner;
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
        if (target == null || (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)) {
            return;
        }
        WebSocketSearchResponse response = new WebSocketSearchResponse();
        response.payload = new WebSocketSearchResponsePayload();
        response.payload.users = new ArrayList<BasicUser>();
        target.onResult(response);
    }
}
