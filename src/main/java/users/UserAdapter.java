/*
 * Shows a list of users as rows built in code: each row is a horizontal LinearLayout holding a
 * square image view and a text view, and binding sets the row's text to the alias of the user at
 * that position.
 */
package users;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

/** A list of users: avatar and alias. */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    public final List<? extends User> users;

    public UserAdapter(List<? extends User> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return users == null ? 0 : users.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.aliasView.setText(users.get(position).getAlias());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView aliasView;

        public ViewHolder(LinearLayout row) {
            super(row);
            // Converts 48 dp to whole pixels with the screen density, truncating: density 2.75
            // gives 132 px and 1.5 gives 72.
            int size = (int) (48 * row.getResources().getDisplayMetrics().density);
            imageView = new ImageView(row.getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            aliasView = new TextView(row.getContext());
            // The image is added before the text, so in the row's default horizontal orientation
            // the avatar sits to the left of the alias.
            row.addView(imageView);
            row.addView(aliasView);
        }
    }
}
