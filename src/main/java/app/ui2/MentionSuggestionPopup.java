package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import app.session.UserSession;
import app.session.WebSocketSearchApi;
import app.socket.SearchSocket;

import runnables.DispatchRunnable;

/**
 * Suggests users while an "@name" is typed in a text field: a list popup under the caret, or the
 * listener's own list, found by the server's user search.
 */
public class MentionSuggestionPopup {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Takes the found users instead of the popup. */
    public interface Listener {
    }

    /**
     * Runs the user searches of the popup on the session's search socket, opened on the first
     * search for the owner's lifetime with the suggestions as the users in context.
     */
    public final class SearchService {
        public WebSocketSearchRequest request;
        public WebSocketSearchApi socket;

        public SearchService createCall() {
            if (socket == null) {
                socket = UserSession.getInstance().createSearchSocket(suggestions, owner);
            }
            return this;
        }

        // The socket's answers go to the handler, a failed search as no answer; then the request goes out
        public void enqueue(final SearchResponseHandler responseHandler) {
            socket.subscribe(new SearchSocket.Listener() {
                @Override
                public void onResult(Object value) {
                    responseHandler.onResponse((WebSocketSearchResponse) value);
                }

                @Override
                public void onError(Throwable error) {
                    responseHandler.onResponse(null);
                }

                @Override
                public void onComplete() {
                }
            });
            search(request);
        }

        public void search(WebSocketSearchRequest request) {
            socket.send(request);
        }
    }

    public final FragmentActivity activity;
    public final View anchor;
    public final EditText editText;
    public final LifecycleOwner owner;
    public final List suggestions;
    public final Listener listener;
    public final SearchService searchService = new SearchService();
    public ListPopupWindow listPopup;
    public ArrayAdapter adapter;
    public int popupWidth;
    public boolean autoDismiss;
    public boolean showAbove;
    public final AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = adapter != null ? adapter.getItem(position) : null;
            if (item instanceof BasicUser) {
                insertMention((BasicUser) item);
            }
            dismiss();
        }
    };

    public MentionSuggestionPopup(FragmentActivity activity, View anchor, EditText editText, LifecycleOwner owner,
                                  List suggestions, Listener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.editText = editText;
        this.owner = owner;
        this.suggestions = suggestions;
        this.listener = listener;
        this.showAbove = anchor != null;
    }

    public SearchService getSearchClient(LifecycleOwner owner) {
        return searchService.createCall();
    }

    /** The name typed after "@" up to the caret, or null when the caret is not in a mention. */
    String currentQuery() {
        if (editText == null) {
            return null;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (text == null || end < 0 || end > text.length()) {
            return null;
        }
        int start = end;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1)) && text.charAt(start - 1) != '@') {
            start--;
        }
        if (start == 0 || text.charAt(start - 1) != '@') {
            return null;
        }
        return text.subSequence(start, end).toString();
    }

    /** Searches the typed mention, or closes the popup when there is none. */
    public void refresh(FragmentActivity activity) {
        String query = currentQuery();
        if (query == null) {
            dismiss();
            return;
        }
        WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
        // Sent as typed, "@" and name, as the find-friends search sends its query
        payload.search = "@" + query;
        payload.limit = 3;
        WebSocketSearchRequest request = new WebSocketSearchRequest();
        request.payload = payload;
        searchService.request = request;
        handler.post(new DispatchRunnable(this, 23));
    }

    public void attachTo(FragmentActivity activity) {
        refresh(activity);
    }

    public void dismiss() {
        if (listPopup != null) {
            listPopup.dismiss();
        }
    }

    // Replaces the typed "@name" with the picked user's mention, "@[1|id|alias] ", shown as "@alias"
    void insertMention(BasicUser user) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        int start = text.toString().lastIndexOf('@', Math.max(end - 1, 0));
        if (start < 0 || user.alias == null) {
            return;
        }
        text.replace(start, end, "@[1|" + user.id + "|" + user.alias + "] ");
        MentionHelper.getInstance().insertMention(editText);
    }
}
