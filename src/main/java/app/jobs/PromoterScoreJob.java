package app.jobs;

import android.annotation.SuppressLint;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;

import api.ApiComponent;
import events.PromoterScoreLoadedEvent;
import status.StatusEvent;

public final class PromoterScoreJob extends ApiJob {

    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG5 = PromoterScoreJob.class.getSimpleName();

    /**
     * Static, so the last fetched score stays readable after the job. It is replaced on each
     * passing result.
     */
    public static NetPromoterScore promoterScore;

    public PromoterScoreJob() {
        super(new q5.n_2(2));
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final void execute() throws Throwable {
        z20.a0_2 r = ((ApiComponent) com.google.android.play.core.appupdate.d_2.C(context, ApiComponent.class)).restInterface().getPromoterScore().b();
        if (r.a()) {
            promoterScore = (NetPromoterScore) r.b;
            // The loaded event is posted before the score is written. commit() writes
            // synchronously, hence the lint suppression.
            a20.b_2.b().g(new PromoterScoreLoadedEvent());

            if (promoterScore.last_score != null && promoterScore.last_score.score != null) {
                CoreApplication.instance.getWinePreferences().edit().putInt("pref_net_promoter_score", promoterScore.last_score.score).commit();
            }
        } else {
            // A failing result calls onFailure directly instead of throwing.
            onFailure(3, new Throwable());
        }
    }

    @Override
    public final void onFailure(int failureReason, Throwable error) {
        Log.e(TAG5, "cancelled");
        a20.b_2.b().g(new StatusEvent(11));
    }

    @Override
    public final void cleanup() {
    }
}
