/*
 * Holds one grape row; binding shows the grape's name when the row is a TextView and sends taps,
 * with this holder and the grape, to ClickDispatcher kind 2.
 */
package app.grapes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.adapters.ClickDispatcher;

/** A grape row of a grape list; a tap opens the grape's page. */
public class GrapeListHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public GrapeListHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void bind(Grape grape) {
        // A row of any other view type keeps its content and only gets the click handler.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(grape.getName());
        }
        // This is rebound every time, so a recycled row dispatches its current grape.
        itemView.setOnClickListener(new ClickDispatcher(2, this, grape));
    }
}
