package app.deeplink;

import android.text.TextUtils;

import com.soltator.jsonModels.Referral;
import com.soltator.marketsection.activities.ReferralCodeActivity;

import tasks.TripleTask;

public final class ReferralCallback implements z20.d_2<Referral>
{
    public final ReferralCodeActivity activity;
    public final String query;

    public ReferralCallback(ReferralCodeActivity activity, String query)
    {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void d(z20.b_2<Referral> call, z20.a0_2<Referral> response)
    {
        // Once the activity is finishing, nothing is posted and finish is not requested again.
        if (this.activity.isFinishing()) {
            return;
        }
        if (response.a()) {
            Referral data = response.b;
            // Both links must be non-empty. Otherwise, or when response.a() is false, the activity
            // finishes instead of showing the referral.
            if (data != null
                    && !TextUtils.isEmpty(data.claim_link)
                    && !TextUtils.isEmpty(data.short_link_code)) {
                this.activity.runOnUiThread(new TripleTask(this, data, this.query, 9));
                return;
            }
        }
        this.activity.supportFinishAfterTransition();
    }

    @Override
    public final void f(z20.b_2<Referral> call, Throwable t)
    {
        // A failed call closes the screen unless it is already finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.supportFinishAfterTransition();
    }
}
