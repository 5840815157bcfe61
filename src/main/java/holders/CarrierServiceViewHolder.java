package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carrier service row of the shipping options; the click handler reads its position.
 */
public class CarrierServiceViewHolder extends RecyclerView.ViewHolder {

    public CarrierServiceViewHolder(View itemView) {
        super(itemView);
    }
}
