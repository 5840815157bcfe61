/*
 * Retrofit callback for a referral lookup made by ReferralCodeActivity for a given query. A
 * successful response whose body has both a claim link and a short link code is posted to the UI
 * thread together with the query. Every other outcome, including transport failure, closes the
 * activity.
 */
package app.deeplink;

import android.text.TextUtils;

import com.soltator.jsonModels.Referral;
import com.soltator.marketsection.activities.ReferralCodeActivity;

import tasks.TripleTask;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ReferralCallback implements Callback<Referral>
{
    public final ReferralCodeActivity activity;
    /**
     * Query that started the request. It is passed on unchanged together with the result.
     */
    public final String query;

    public ReferralCallback(ReferralCodeActivity activity, String query)
    {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onResponse(Call<Referral> call, Response<Referral> response)
    {
        // Once the activity is finishing, the response is dropped, so a late reply does not post
        // UI work or start a second finish.
        if (this.activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            Referral data = response.body();
            // Both links must be non-empty. Otherwise, or when response.isSuccessful() is false, the activity
            // finishes instead of showing the referral.
            if (data != null
                    && !TextUtils.isEmpty(data.claim_link)
                    && !TextUtils.isEmpty(data.short_link_code)) {
                // TripleTask kind 9 receives this callback, the referral and the query. The early
                // return skips the finish below.
                this.activity.runOnUiThread(new TripleTask(this, data, this.query, 9));
                return;
            }
        }
        this.activity.supportFinishAfterTransition();
    }

    @Override
    public final void onFailure(Call<Referral> call, Throwable t)
    {
        // Same finishing guard as onResponse.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.supportFinishAfterTransition();
    }
}
