package app.ui2;

import com.soltator.jsonModels.WebSocketSearchResponse;

import app.dispatch2.DispatchRunnable;

/**
 * Hands a mention search result to the popup on the main thread.
 */
public final class SearchResponseHandler {

    public final MentionSuggestionPopup popup;

    public SearchResponseHandler(MentionSuggestionPopup popup) {
        this.popup = popup;
    }

    public void onResponse(WebSocketSearchResponse response) {
        MentionSuggestionPopup.handler.post(new DispatchRunnable(16, this, response));
    }
}
