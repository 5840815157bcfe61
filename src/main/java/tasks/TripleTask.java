package tasks;

import com.soltator.jsonModels.Referral;

import app.deeplink.ReferralCallback;

/**
 * Runs on the UI thread once a referral was created: shows its link on the referral screen.
 */
public final class TripleTask implements Runnable {

    public final ReferralCallback callback;
    public final Referral referral;
    public final String email;
    public final int kind;

    // The referral callback passes kind 9, the only one; email is the address the referral was made for.
    public TripleTask(ReferralCallback callback, Referral referral, String email, int kind) {
        this.callback = callback;
        this.referral = referral;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.activity.referral = referral;
        callback.activity.referralLinkInput.getEditText().setText(referral.claim_link);
        callback.activity.showReferralLink();
    }
}
