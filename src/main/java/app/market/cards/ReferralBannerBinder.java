/*
 * Decides whether to show a referral banner band and renders it. fetchContent gates the band on
 * the remote "referral_program" value and the user's country, and reports the outcome through the
 * callback. createViewHolder inflates the banner, wires its button and logs the show event.
 * bindViewHolder then fills in the message with the friend percentage from remote config.
 */
package app.market.cards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.soldalin.BandAdapter;
import app.soldalin.BandClickHandler;
import app.session.UserSession;

import com.soltator.marketsection.R;

import app.analytics.Analytics;
import app.context.BandContext;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.ui2.RemoteConfigHelper;

import java.io.IOException;

public final class ReferralBannerBinder extends BandAdapter {

	public final Activity activity;
	/**
	 * Set as soon as fetchContent runs, whatever the outcome, so it marks that a fetch was
	 * attempted rather than that the banner was displayed.
	 */
	public boolean shown;

	public static final int VIEW_TYPE = 0;

	public ReferralBannerBinder(BandContext context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	@Override public final void fetchContent(final ResultCallback callback) throws IOException {
		shown = true;
		long referalProgram = RemoteConfigHelper.getInstance().getRemoteLong("referral_program");
		// A result is given only when the remote value is positive and getCountry3() does not
		// return "se"; otherwise onError is called. The result is a placeholder object because the
		// banner carries no data of its own.
		if (referalProgram > 0 && !"se".equals(UserSession.getCountry3())) {
			callback.onResult(new Object());
		} else {
			callback.onError();
		}
	}

	@Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		ReferralViewHolder viewHolder = new ReferralViewHolder(inflateBand(parent, R.layout.binder_referral_banner));
		// The button delegates to BandClickHandler with code 6. The show event is logged here,
		// once per created holder, rather than on each bind.
		viewHolder.actionButton.setOnClickListener(new BandClickHandler(this, 6));
		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
				"Band type", "Referral program",
				"Position of the band", getBandPosition());
		return viewHolder;
	}

	@Override public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ReferralViewHolder holder = (ReferralViewHolder)viewHolder;
        try {
            // The percentage is read from remote config on every bind rather than cached, then
            // formatted into the banner message string.
            holder.messageView.setText(activity.getString(R.string.refer_a_friend_banner_message,
                    RemoteConfigHelper.getInstance().getRemoteLong("referral_percent_friend")));
        } catch (Exception e) {
            // keep the layout's default text
        }
	}

	@Override public final BandType getBandCategory() {
		return BandType.REFERRAL_BANNER;
	}

	@Override public final String getBandName() {
		return "Referral program";
	}

	
	public static final class ReferralViewHolder extends RecyclerView.ViewHolder {

		public TextView messageView = itemView.findViewById(R.id.message);
		public Button actionButton = itemView.findViewById(R.id.action);

		public ReferralViewHolder(View itemView) {
			super(itemView);
		}
	}
}
