/*
 * Loads the user's net promoter score through the Hilt ApiComponent, keeps it in a static field
 * and announces it with PromoterScoreLoadedEvent. When a last score is present, its value is also
 * stored in the wine preferences. An unsuccessful response calls onCancel, which logs and posts
 * StatusEvent(11).
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.NetPromoterScore;

import api.ApiComponent;
import events.PromoterScoreLoadedEvent;
import status.StatusEvent;
import dagger.hilt.EntryPoints;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;

public final class PromoterScoreJob extends ApiJob {

    private static final long serialVersionUID = 4893964533772047489L;
    public static final String TAG5 = PromoterScoreJob.class.getSimpleName();

    /**
     * Shared static state that is replaced only after a successful response; listeners of the
     * loaded event read it from here.
     */
    public static NetPromoterScore promoterScore;

    public PromoterScoreJob() {
        super(new Params(2));
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final void onRun() throws Throwable {
        Response r = ((ApiComponent) EntryPoints.get(getApplicationContext(), ApiComponent.class)).restInterface().getPromoterScore().execute();
        if (r.isSuccessful()) {
            promoterScore = (NetPromoterScore) r.body();
            // The event is posted before the preference is written, so a listener may read the old
            // preference value.
            EventBus.getDefault().post(new PromoterScoreLoadedEvent());

            if (promoterScore.last_score != null && promoterScore.last_score.score != null) {
                // commit writes synchronously on the job thread, which is what the ApplySharedPref
                // suppression allows.
                CoreApplication.instance.getWinePreferences().edit().putInt("pref_net_promoter_score", promoterScore.last_score.score).commit();
            }
        } else {
            // A failing result calls onCancel directly instead of throwing.
            onCancel(3, new Throwable());
        }
    }

    @Override
    public final void onCancel(int failureReason, Throwable error) {
        Log.e(TAG5, "cancelled");
        EventBus.getDefault().post(new StatusEvent(11));
    }

    @Override
    public final void onAdded() {
    }
}
