package wq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;

import app.listeners.ActionClickListener;

/** The footer row of a challenge: a tap asks for the challenge's info. */
public final class ChallengeFooterHolder extends RecyclerView.ViewHolder {
    public interface Listener {
        void onItemClick(Adventure.ItemType type);
    }

    public final Listener listener;

    public ChallengeFooterHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new ActionClickListener(this, 12));
    }
}
