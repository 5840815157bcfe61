package com.soltator.payment;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.StripeIntentResult;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the payment services the app pays through, which are billing services and are not
 * rebuilt: Stripe's confirmation of a card payment and of its authentication step (3-D Secure),
 * Stripe's set-up of a saved payment method for a subscription (SetupIntent), and Google Pay.
 * Every payment is answered as not paid (the card declined, the SetupIntent still needing a
 * payment method, Google Pay not ready) unless a test's own call says paid (answerPaid).
 */
public final class PaymentStandIn {
    /** Stripe's message for a declined card. */
    public static final String DECLINED = "Your card was declined.";

    private static volatile boolean paid;
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    /** The answer to a payment: the payment's id when paid, else the service's message. */
    public interface Answer {
        void onPaid(String paymentId);

        void onRefused(String message);
    }

    private PaymentStandIn() {
    }

    /** Only a test's own call gives a paid answer; the default is not paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Confirms the payment of an amount by card; a paid answer carries the payment method's id. */
    public static void confirmCardPayment(PaymentMethodCreateParams card, Answer answer) {
        if (paid) {
            answer.onPaid("pm_" + ids.incrementAndGet());
        } else {
            answer.onRefused(DECLINED);
        }
    }

    /** Confirms the authentication (3-D Secure) of a payment on return from its page. */
    public static void confirmAuthentication(String paymentReference, Answer answer) {
        if (paid) {
            answer.onPaid(paymentReference);
        } else {
            answer.onRefused(DECLINED);
        }
    }

    /**
     * Sets the saved payment method up for later payments: a SetupIntent that succeeded, or one
     * that still needs a payment method with the card's error.
     */
    public static void confirmSetupIntent(String paymentMethodId, ApiResultCallback<SetupIntentResult> callback) {
        SetupIntent.Error error = paid ? null : new SetupIntent.Error("card_declined", "generic_decline", null,
                DECLINED, null, null, SetupIntent.Error.Type.CardError);
        SetupIntent intent = new SetupIntent("seti_" + ids.incrementAndGet(), null, System.currentTimeMillis() / 1000, null, null, null,
                false, null, paymentMethodId, Collections.singletonList("card"),
                paid ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod,
                StripeIntent.Usage.OffSession, error, Collections.emptyList(), Collections.emptyList(), null, null);
        callback.onSuccess(new SetupIntentResult(intent, paid ? StripeIntentResult.Outcome.SUCCEEDED : StripeIntentResult.Outcome.FAILED,
                paid ? null : DECLINED));
    }

    /** Whether Google Pay can pay here. */
    public static boolean isGooglePayReady() {
        return paid;
    }
}
