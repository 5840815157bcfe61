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
import com.soltator.jsonModels.WebSocketSearchResponsePayload;

import java.util.ArrayList;
import java.util.List;

import runnables.DispatchRunnable;

/**
 * Suggests users while an "@name" is typed in a text field: a list popup under the caret, or the
 * listener's own list. The server offers no user search, so every search answers no users.
 */
public class MentionSuggestionPopup {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Takes the found users instead of the popup. */
    public interface Listener {
    }

    /** Runs the user searches of the popup. */
    public final class SearchService {
        public WebSocketSearchRequest request;

        public SearchService createCall() {
            return this;
        }

        public void enqueue(SearchResponseHandler responseHandler) {
            responseHandler.onResponse(search(request));
        }

        // No user search on the server: the answer holds no users
        public WebSocketSearchResponse search(WebSocketSearchRequest request) {
            WebSocketSearchResponse response = new WebSocketSearchResponse();
            response.payload = new WebSocketSearchResponsePayload();
            response.payload.users = new ArrayList<BasicUser>();
            return response;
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
        return searchService;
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
        payload.search = query;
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

    // Replaces the typed "@name" with the picked user's alias
    void insertMention(BasicUser user) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        int start = text.toString().lastIndexOf('@', Math.max(end - 1, 0));
        if (start < 0 || user.alias == null) {
            return;
        }
        text.replace(start + 1, end, user.alias + " ");
    }
}
