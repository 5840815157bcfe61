package in;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.faq.FaqTopic;
import app.listeners2.MultiActionClickListener;

/**
 * The app's own class under its R8 name: the FAQ topics of a wine club's signup page; a topic
 * opens the club's FAQ screen there (MultiActionClickListener kind 2).
 */
public final class HomeActivity extends RecyclerView.Adapter<HomeActivity.FaqViewHolder> {
    public final long clubId;
    public final List<FaqTopic> faqs;

    public HomeActivity(long clubId, List<FaqTopic> faqs) {
        this.clubId = clubId;
        this.faqs = faqs;
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public FaqViewHolder(TextView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        FaqTopic topic = faqs.get(position);
        holder.titleView.setText(topic.title);
        holder.itemView.setOnClickListener(new MultiActionClickListener(2, this, topic, holder));
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }
}
