package app.soldalin;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.adapters.IxdaTixPreferencesAdapter;
import app.adapters.ProfileTabsAdapter;
import app.base.ActivityHost;
import app.checkout.TaggedClickListener;
import soltator.web.app.R;

/**
 * The wine club's taste profile section: one list of liked and one of disliked styles, regions and
 * grapes (IxdaTixTasteProfileFragment fills them).
 */
public class TasteProfileSection extends app.base.BaseBandAdapter {
    public final FragmentActivity activity;
    public final IxdaTixPreferencesAdapter likedAdapter;
    public final IxdaTixPreferencesAdapter dislikedAdapter;
    // The club's id, as the shop onboarding's tracking reads it (TaggedClickListener, case 24)
    public final long userId;

    public TasteProfileSection(ActivityHost host, FragmentActivity activity, long ixdaTixId) {
        super(host);
        this.activity = activity;
        this.userId = ixdaTixId;
        this.likedAdapter = new IxdaTixPreferencesAdapter(activity, ProfileTabsAdapter.Tab.LIKE, ixdaTixId, "Taste profile");
        this.dislikedAdapter = new IxdaTixPreferencesAdapter(activity, ProfileTabsAdapter.Tab.DISLIKE, ixdaTixId, "Taste profile");
    }

    /** Sets the row of a kind in the liked or the disliked list. */
    public void setPreference(String name, boolean hasItems, String countText, ObjectTypeId type, boolean liked) {
        IxdaTixPreferencesAdapter adapter = liked ? likedAdapter : dislikedAdapter;
        adapter.optionsByType.put(type, new IxdaTixPreferencesAdapter.PreferenceOption(type, name, hasItems, countText));
    }

    /** "3 styles", "1 region", "2 grapes". */
    public String formatCount(int count, ObjectTypeId type) {
        int plural = type == ObjectTypeId.STYLE ? R.plurals.x_styles : type == ObjectTypeId.REGION ? R.plurals.x_regions : R.plurals.x_grapes;
        return activity.getResources().getQuantityString(plural, count, count);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout lists = new LinearLayout(parent.getContext());
        lists.setOrientation(LinearLayout.VERTICAL);
        for (IxdaTixPreferencesAdapter adapter : new IxdaTixPreferencesAdapter[]{likedAdapter, dislikedAdapter}) {
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            list.setAdapter(adapter);
            lists.addView(list);
        }
        // The shop onboarding: the taste questionnaire while its campaign runs, else the taste search
        Button tellUsWhatYouLike = new Button(parent.getContext());
        tellUsWhatYouLike.setId(R.id.tell_us_what_you_like);
        tellUsWhatYouLike.setText(R.string.tell_us_what_you_like);
        tellUsWhatYouLike.setOnClickListener(new TaggedClickListener(this, 24));
        lists.addView(tellUsWhatYouLike);
        return new RecyclerView.ViewHolder(lists) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
