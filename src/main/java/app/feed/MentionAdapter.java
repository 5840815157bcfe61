package app.feed;

import android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.BasicUser;

import java.util.List;

/**
 * The users of a mention search, one row each with the user's alias.
 */
public final class MentionAdapter extends ArrayAdapter<BasicUser> {

    // Handed in by the popup; picking a row goes through the popup's item listener
    public interface Listener {
    }

    public final Listener listener;

    public MentionAdapter(FragmentActivity activity, Listener listener, List<BasicUser> users) {
        super(activity, R.layout.simple_list_item_1, users);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        BasicUser user = getItem(position);
        ((TextView) view).setText(user != null && user.alias != null ? "@" + user.alias : "");
        return view;
    }
}
