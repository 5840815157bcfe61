/*
 * Shows an e-mail sign-up band in the shop when its SubscribeBandController asks to prompt for
 * one. The band's single item is the controller itself. createViewHolder builds the row's views in
 * code with fixed ids, and bindViewHolder finds them by those ids and hands them to the controller
 * for the input.
 */
package app.market.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.TextInputLayoutWithEditText;

import java.io.IOException;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.soldalin.BandAdapter;
import app.ui2.SubscribeBandController;
import soltator.web.app.R;

/**
 * Shop band that asks for the user's e-mail to get offers; it is shown only while the controller
 * still wants to prompt for one.
 */
public final class OffersSubscribeBinder extends BandAdapter<SubscribeBandController, RecyclerView.ViewHolder> {
    /**
     * One controller per band, made with this band's tracking name; every bind hands over this
     * same instance.
     */
    public final SubscribeBandController controller = new SubscribeBandController("Offer-subscribe-storefront", null, null, null);

    public OffersSubscribeBinder(BandContext bandContext) {
        super(bandContext);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.OFFERS_SUBSCRIBE;
    }

    @Override
    public String getBandType() {
        return "Offer-subscribe-storefront";
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        // The band's position goes into the controller's decision, and a refusal reports an error,
        // so the band gets no row.
        if (controller.shouldPromptEmail(getBandPosition())) {
            callback.onSuccess(controller);
        } else {
            callback.onError();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView confirmation = new TextView(parent.getContext());
        // These ids are the ones bindViewHolder looks up; changing one side alone makes
        // findViewById return null for the controller.
        confirmation.setId(R.id.confirmation);
        // Starts hidden, and nothing in this band shows it later, so any later display comes
        // through bindInput.
        confirmation.setVisibility(View.GONE);
        View envelopeTop = new View(parent.getContext());
        envelopeTop.setId(R.id.offer_icon);
        View envelopeBottom = new View(parent.getContext());
        envelopeBottom.setId(R.id.ding);
        TextInputLayoutWithEditText email = new TextInputLayoutWithEditText(parent.getContext());
        email.setId(R.id.user_email);
        Button submit = new Button(parent.getContext());
        submit.setId(R.id.subscribe_button);
        submit.setText(R.string.subscribe);
        row.addView(confirmation);
        row.addView(envelopeTop);
        row.addView(envelopeBottom);
        row.addView(email);
        row.addView(submit);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is not used: every row is bound to the one shared controller.
        View row = holder.itemView;
        controller.bindInput(row.findViewById(R.id.confirmation), row.findViewById(R.id.offer_icon), row.findViewById(R.id.ding),
                (Button) row.findViewById(R.id.subscribe_button), (TextInputLayoutWithEditText) row.findViewById(R.id.user_email));
    }
}
