/*
 * Refreshes an offer's countdown text once a second for the given length in milliseconds.
 */
package app.market.cards;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.holders.StatisticsViewHolder;

public final class OfferCountdownTimer extends CountDownTimer {
    public final SuperCardBase bandView;
    public final StatisticsViewHolder messageView;
    public final SuperCardBase.SuperCardData offer;

    public OfferCountdownTimer(SuperCardBase bandView, long length, StatisticsViewHolder messageView, SuperCardBase.SuperCardData offer) {
        super(length, 1000L);
        this.bandView = bandView;
        this.messageView = messageView;
        this.offer = offer;
    }

    @Override
    public final void onTick(long l) {
        TextView view = messageView.textView;
        // Each tick derives the text from the offer's end date, not from the remaining time l
        // passed in. onFinish does nothing, so the text from the last tick stays on screen.
        view.setText(SuperCardBase.formatCountdown(view.getResources(), offer.availability.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
        view.invalidate();
    }

    @Override
    public final void onFinish() {

    }
}
