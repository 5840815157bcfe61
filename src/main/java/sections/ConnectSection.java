/*
 * A band adapter that shows either no row or one, as show and hide set the visible flag and then
 * call the base refresh. The row is a vertical LinearLayout built in code with three buttons, for
 * Facebook, Google and Twitter in that order. Each button reports its network to listener.
 */
package sections;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.feed.NetworkPillsAdapter;

/** One row of buttons to connect Facebook, Google or Twitter; a press selects that network. */
public class ConnectSection extends BaseBandAdapter {
    public interface Listener {
        void selectNetwork(NetworkPillsAdapter.Network network);
    }

    public Listener listener;
    /**
     * Starts false, so the section stays empty until show is called.
     */
    public boolean visible;

    public ConnectSection(ActivityHost host) {
        super(host);
    }

    public void show() {
        visible = true;
        refresh();
    }

    public void hide() {
        visible = false;
        refresh();
    }

    @Override
    public int getItemCount() {
        // Exactly one row while visible: the row that holds all three buttons.
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addButton(row, R.string.connect_to_facebook, NetworkPillsAdapter.Network.FACEBOOK);
        addButton(row, R.string.connect_to_google, NetworkPillsAdapter.Network.GOOGLE);
        addButton(row, R.string.connect_to_twitter, NetworkPillsAdapter.Network.TWITTER);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    private void addButton(LinearLayout row, int textRes, NetworkPillsAdapter.Network network) {
        Button button = new Button(row.getContext());
        button.setText(textRes);
        // The listener is read when the button is pressed, so it can be set or replaced after the
        // row is built; while it is null, presses do nothing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.selectNetwork(network);
            }
        });
        row.addView(button);
    }
}
