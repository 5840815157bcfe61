/*
 * Drives a deals-subscription band. shouldPromptEmail asks the server whether email delivery for
 * notification type 8 is off. bindInput wires the email field and submit button. submitEmail
 * validates the address, queues a background worker with it, plays an envelope animation and swaps
 * the form for a confirmation. buttonText decides whether the button stays as a follow-up action
 * or hides after submitting. shouldPromptEmail makes a blocking network call, so it must run off
 * the main thread.
 */
package app.ui2;
import app.listeners2.EmailTextWatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.views.AnimationUtils;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubscribeDealsWorker;

import java.util.HashMap;
import java.util.List;

import app.analytics.Analytics;
import app.compat.ListenerAdapter;
import app.session.UserSession;
import ui.listeners.ViewClickHandler;
import retrofit2.Response;
import androidx.work.ExistingWorkPolicy;
import androidx.core.content.res.ResourcesCompat;

/**
 * Controls the deals subscription band: e-mail input, submission and tracking.
 */
public final class SubscribeBandController {

    public interface SubscribeListener {
    }

    public final String bandType;
    public final String buttonText;
    public final SubscribeListener listener;
    public final AppCompatActivity activity;
    public String savedEmail;
    public boolean emailSubscribed;
    // The state the host screen puts the controller in before binding its views (0 by default)
    public int state;


    public SubscribeBandController(@Nullable String bandType,
                                   @Nullable String buttonText,
                                   ListenerAdapter listener,
                                   final AppCompatActivity activity) {
        this.bandType = bandType;
        this.buttonText = buttonText;
        // Assigning a ListenerAdapter to a SubscribeListener field means ListenerAdapter must
        // implement that interface.
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Animate an envelope floating down, then show a message.
     *
     * @param fromLocation    Envelope that should animate
     * @param displayLocation Behind starting location of {@param fromLocation} that message should
     *                        be displayed
     */
    public static void animateEnvelope(View fromLocation, final View displayLocation) {
        // translationY goes 0 at start, up 50 px at 41%, down 50 px at 92% and back to 0 at the
        // end. Each keyframe's interpolator shapes the segment leading into it.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf05 = Keyframe.ofFloat(.41f, -50);
        kf05.setInterpolator(new AnticipateOvershootInterpolator());

        Keyframe kf075 = Keyframe.ofFloat(.92f, 50);
        kf075.setInterpolator(new BounceInterpolator());

        Keyframe kf1 = Keyframe.ofFloat(1f, 0);
        kf1.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());

        PropertyValuesHolder pvhY =
                PropertyValuesHolder.ofKeyframe("translationY", kf0, kf05, kf075, kf1);
        // Rotation swings 45 degrees each way at the quarter points over the same 6000 ms.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, 45f),
                Keyframe.ofFloat(0.5f, -45),
                Keyframe.ofFloat(0.75f, 45),
                Keyframe.ofFloat(1f, 0f)
        );
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(fromLocation, pvhY, pvhRotate);
        objectAnimator.setDuration(6000);
        // The message stays hidden for the whole flight. onAnimationEnd also fires after a cancel,
        // so the message reappears either way.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                AnimationUtils.hideView(displayLocation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationUtils.showView(displayLocation);
            }
        });
        objectAnimator.start();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns true only when a successful response has a type 8 entry with email delivery off. A
     * missing entry, a failed response or any exception gives false. Tracking happens only on the
     * true path.
     */
    public boolean shouldPromptEmail(@Nullable final Integer position) {
        try {
            Response notificationsSettings = UserSession.getInstance().getRestInterface().getUserNotificationsSettings(CoreApplication.getCurrentUserId()).execute();
            if (notificationsSettings.isSuccessful()) {
                // Unchecked cast of the response body. The loop stops at the first type 8 entry
                // whichever way it is set.
                for (Notification n : (List<Notification>) notificationsSettings.body()) {
                    if (n.getTypeId() == 8) {
                        if (!n.isDeliverEmail()) {
                            if (position != null) { // A null position skips tracking.
                                trackBandShown(position);
                            }
                            return true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void bindInput(final View confirmation, final View envelopeTop,
                          final View envelopeBottom, final Button submit,
                          final TextInputLayoutWithEditText userEmail) {
        // Both the keyboard action and the submit button get listeners built from the same
        // controller and views.
        userEmail.getEditText().setOnEditorActionListener(new EmailEditorActionListener(this, submit, userEmail, confirmation, envelopeTop, envelopeBottom));
        userEmail.getEditText().addTextChangedListener(new EmailTextWatcher(userEmail));
        // Prefers savedEmail and falls back to the session email only when savedEmail is null or
        // empty.
        userEmail.setText(TextUtils.isEmpty(savedEmail) ? UserSession.getEmail() : savedEmail);
        // Placed after setText so the cursor lands after the pre-filled text.
        userEmail.getEditText().setSelection(userEmail.getText().length());
        submit.setOnClickListener(new SubscribeClickListener(this, submit, userEmail, confirmation, envelopeTop, envelopeBottom));

        // Sets the normal field color, which submitEmail replaces with setRubyColor when an
        // invalid address is entered.
        userEmail.setSmokeColor();
    }

    public void submitEmail(View confirmation,
                            final View envelopeTop,
                            final View envelopeBottom,
                            final Button submit,
                            final TextInputLayoutWithEditText userEmail) {
        // Only text matching Patterns.EMAIL_ADDRESS is submitted. Anything else shows an error and
        // queues no work.
        if (Patterns.EMAIL_ADDRESS.matcher(userEmail.getText()).matches()) {
            final String emailText = userEmail.getText();
            final HashMap<String, String> map = new HashMap<>();
            map.put("email", emailText);
            // The worker receives the address in a single-entry map under "email". It is enqueued
            // with a fixed name and ExistingWorkPolicy.REPLACE, so under WorkManager's unique-work
            // rules a newer request replaces a pending one.
            ConnectedWorker.enqueue("SubscribeDealsWorker",
                    android.support.v4.media.a_2.e(map),
                    SubscribeDealsWorker.class,
                    ExistingWorkPolicy.REPLACE);
            animateEnvelope(envelopeTop, envelopeBottom);
            AnimationUtils.hideView(userEmail, View.INVISIBLE);
            // With buttonText, the button is relabelled and given a different click handler
            // instead of resubmitting. Without it, the button turns INVISIBLE and keeps its layout
            // space.
            if (buttonText != null) {
                AnimationUtils.changeText(submit, buttonText);
                submit.setOnClickListener(new ViewClickHandler(this, 12));
            } else {
                AnimationUtils.hideView(submit, View.INVISIBLE);
            }
            AnimationUtils.showView(confirmation);
            Analytics
                    .getInstance()
                    .track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", this.bandType);
            if (activity != null) {
                // Hiding the keyboard is best effort. A null activity skips it, and a null focus
                // view makes getWindowToken throw, which the catch absorbs.
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    //purposely ignored
                }
            }
        } else {
            String message = userEmail.getResources().getString(R.string.please_enter_valid_email_id);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            // The span runs from 0 to the message length, so the whole error text uses the medium
            // font.
            spannableStringBuilder.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(userEmail.getContext(), R.font.graphik_medium)), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set font for an input error hint

            // If getDrawable returns null, setBounds throws and the catch falls back to a
            // text-only error. TextView.setError needs the icon's bounds set beforehand for the
            // icon to draw.
            try {
                Drawable mIcon24 =
                        ResourcesCompat.getDrawable(userEmail.getContext().getResources(),
                                R.drawable.ic_warning_24,
                                null);
                mIcon24.setBounds(0, 0, mIcon24.getIntrinsicWidth(), mIcon24.getIntrinsicHeight());
                userEmail.getEditText().setError(spannableStringBuilder, mIcon24);
            } catch (Exception ex) {
                userEmail.getEditText().setError(spannableStringBuilder);
            }

            userEmail.setEndIconVisible(false);
            userEmail.setRubyColor();
        }
    }


    /**
     * Called from shouldPromptEmail only when a non-null position is given and the prompt will
     * show.
     */
    public void trackBandShown(final int position) {
        Analytics
                .getInstance()
                .track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                        "Band type",
                        bandType,
                        "Position of the band",
                        position);
    }

    /**
     * Looks up the band's child views by id once, when the row holder is created.
     */
    public static final class EmailViewHolder extends RecyclerView.ViewHolder {

        public final TextInputLayoutWithEditText emailInput;
        public final Button subscribeButton;
        public final ImageView offerIcon;
        public final ImageView dingIcon;
        public final TextView confirmationText;

        public EmailViewHolder(View itemView) {
            super(itemView);
            emailInput = itemView.findViewById(R.id.user_email);
            subscribeButton = itemView.findViewById(R.id.subscribe_button);
            offerIcon = itemView.findViewById(R.id.offer_icon);
            dingIcon = itemView.findViewById(R.id.ding);

            ImageView envelopeTop = itemView.findViewById(R.id.envelope_front);
            ImageView envelopeBottom = itemView.findViewById(R.id.envelope_back);

            confirmationText = itemView.findViewById(R.id.confirmation);
        }
    }
}
