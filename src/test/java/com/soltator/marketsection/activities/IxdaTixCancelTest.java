package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.checkout.TaggedClickListener;
import app.session.TestBackend;

/**
 * Job T6: cancelling a club subscription asks a reason, then optional feedback, then cancels it on the
 * server and closes the screen. (The band that shows the cancel button is not in the tree: its click
 * case is run on the loaded box band.)
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixCancelTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aCancellationWithReasonAndFeedbackClosesTheSubscription() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 67, \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": [{\"id\": 6701, \"ixdaTixId\": 67, \"status\": \"ACTIVE\"}],"
                + "\"v/9.0.0/get-subscription-info\": {\"id\": 6701, \"status\": \"ACTIVE\", \"boxPrevious\": {\"id\": 6702, \"status\": \"DELIVERED\"}},"
                + "\"v/9.0.0/get-address-format\": {}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        IxdaTixSubscriptionManagementActivity screen = Robolectric.buildActivity(IxdaTixSubscriptionManagementActivity.class,
                new Intent().putExtra("wine_club_id", 67L)).setup().get();
        waitFor(() -> screen.optionsDialog != null);
        assertEquals(6701L, screen.subscriptionInfo.id);

        new TaggedClickListener(screen.optionsDialog.adapter, 22).onClick(null);
        Intent reasons = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReasonActivityWithBottomSheetBehaviour.class.getName(), reasons.getComponent().getClassName());
        IxdaTixReason reason = new IxdaTixReason();
        reason.id = 3L;
        reason.text = "Too expensive";
        shadowOf(screen).receiveResult(reasons, Activity.RESULT_OK, new Intent().putExtra("WINE_CLUB_SELECTED_REASON", reason)
                .putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL));
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(OptionalFeedbackActivityWithBottomSheetBehaviour.class.getName(), feedback.getComponent().getClassName());
        shadowOf(screen).receiveResult(feedback, Activity.RESULT_OK, new Intent().putExtra("OPTIONAL_FEEDBACK_TEXT", "fewer reds"));

        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
