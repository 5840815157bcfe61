package search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A search screen that passes the user's selection on to its host activity.
 */
public class SearchAllFragment extends Fragment {

    /** Receives a selection as a pair of values (ListenerAdapter.onSelection forwards it). */
    public interface Host {
        void onSelection(String first, String second);
    }

    public Host host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Host) {
            host = (Host) context;
        }
    }
}
