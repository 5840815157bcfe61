/*
 * Starts an asynchronous request that connects a Google account using two token strings, with
 * SocialConnectCallback handling the reply for the given dispatcher.
 */
package app.ui2;

import app.listeners2.CallbackDispatcher;
import app.util.TextHelpers;

import com.soltator.jsonModels.SocialNetwork;

public final class SocialConnector {
    public static final int NONE = 0;

    public static void connectToSocialNetwork2(String token, String secondToken, CallbackDispatcher callbackDispatcher) {
        TextHelpers.getSoltatorGoRestInterface().connectToSocialNetwork(SocialNetwork.google, token, secondToken).enqueue(new SocialConnectCallback(callbackDispatcher));
    }

    /**
     * An empty type under which the callback stores its dispatcher.
     */
    public interface Listener {
    }
}
