/*
 * Lists users as mention suggestions in a RecyclerView, with a loading mode that shows 20
 * placeholder rows instead of the users. setUsers replaces the backing list in place and, outside
 * loading mode, diffs it against a snapshot of the old list so that only changed rows are
 * notified. User rows bind the alias and either a cropped, bordered avatar loaded through Picasso
 * or a placeholder drawable. Each user row's click listener is attached once, when the row is
 * created.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemMentionBinding;
import com.soltator.views.databinding.ItemMentionInProgressBinding;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import app.ui2.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MentionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<BasicUser> users = new ArrayList<>();

    public final MentionListener listener;
    /**
     * When true, the count is fixed at 20 and every row is the placeholder type. Setting the field
     * does not notify the adapter by itself.
     */
    public boolean inProgress;

    public MentionsAdapter(MentionListener listener) {
        this.listener = listener;
    }

    public interface MentionListener {
    }

    public static final class InProgressViewHolder extends RecyclerView.ViewHolder {

        public InProgressViewHolder(ItemMentionInProgressBinding binding) {
            super(binding.getRoot());
        }

    }

    public static final class MentionViewHolder extends RecyclerView.ViewHolder {

        public final ItemMentionBinding binding;

        public MentionViewHolder(ItemMentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @Override
    public final int getItemCount() {
        // In loading mode the count is 20 regardless of how many users are stored.
        return this.inProgress ? 20 : this.users.size();
    }

    // View type 0 is a loading placeholder row, 1 a user row.
    @Override
    public final int getItemViewType(int i) {
        return !this.inProgress ? 1 : 0;
    }

    public final void setUsers(final List<BasicUser> newUsers) {
        // The snapshot is needed because users is cleared and refilled in place, and the diff
        // callback reads the old rows from this copy.
        final ArrayList<BasicUser> oldUsers = new ArrayList<>(this.users);
        this.users.clear();
        // A null list leaves the adapter empty.
        if (newUsers != null) {
            users.addAll(newUsers);
        }
        // In loading mode the list is still replaced, but no change is dispatched here.
        if (!this.inProgress) {
            final DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    final BasicUser basicUser = oldUsers.get(oldItemPosition);
                    final BasicUser basicUser2 = users.get(newItemPosition);
                    // Contents match only when the aliases are equal and the image locations are
                    // equal. A missing image counts as a null location, so two users without
                    // images compare equal on that part.
                    if (Objects.equals(basicUser.alias, basicUser2.alias)) {
                        Object location = basicUser.image != null ? basicUser.image.getLocation() : null;
                        Object location2 = basicUser2.image != null ? basicUser2.image.getLocation() : null;
                        return Objects.equals(location, location2);
                    }
                    return false;
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Items are matched by reference. An equal user held in a new object counts as
                    // one removal plus one insertion rather than a change.
                    return oldUsers.get(oldItemPosition) == users.get(newItemPosition);
                }

                @Override
                public int getNewListSize() {
                    return users.size();
                }

                @Override
                public int getOldListSize() {
                    return oldUsers.size();
                }
            });

            calculateDiff.dispatchUpdatesTo(this);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Placeholder rows (type 0) need no binding.
        if (viewHolder.getItemViewType() == 1) {

            MentionViewHolder mV = (MentionViewHolder) viewHolder;
            BasicUser user = this.users.get(position);
            mV.binding.alias.setText(user.alias);

            // A remote avatar is loaded only when both the image and its location exist. Otherwise
            // the placeholder is set, which also replaces any image left over in a recycled view.
            if (user.image != null && user.image.getLocation() != null) {
                RequestCreator request = Picasso.get().load(ImageUrlHelper.buildUrl(user.image.getLocation()));
                request.fit();
                request.centerCrop();
                Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(borderedProfileImageTransformation);
                request.into(mV.binding.userImage, null);
            } else {
                mV.binding.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // The second argument is the view type from getItemViewType, not a position: 0 builds a
        // placeholder row and anything else a user row.
        if (position == 0) {
            return new InProgressViewHolder(ItemMentionInProgressBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        } else {
            MentionViewHolder viewHolder = new MentionViewHolder(ItemMentionBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            // The listener is created once per holder, with code 5 plus this adapter and the
            // holder.
            viewHolder.itemView.setOnClickListener(
                    new com.stripe.android.view.a_2(5, this, viewHolder));
            return viewHolder;
        }
    }
}
