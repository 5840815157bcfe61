/*
 * Exercises the subscription management screen against the test backend. open seeds the clubs, the
 * user's subscription, the subscription info built by subscription() and an empty address format.
 * It then signs in, launches the club's management link and waits until a given band control is
 * visible. Skip and cancel each open sheets one after another. answer takes the screen's next
 * started intent, launches it as the sheet and lets a lambda act on it. It then requires the sheet
 * to finish and feeds the sheet's result back to the screen, which starts the following sheet or
 * sends its request. sent reads a field of the request the backend stored for a path.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job T6: a subscriber opens the club's management link; the next box's band skips the box with a
 * reason and feedback, unskips a skipped box, and cancels the subscription with a reason, its
 * sub-reason and feedback, each sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixManagementTest {

    /**
     * Ids are built by string concatenation: club 76 gives subscription id 7601 and next-box id
     * 7602. These are the values the tests later expect in the requests, such as "7702" for club
     * 77's box.
     */
    static String subscription(long clubId, String nextBox) {
        return "{\"id\": " + clubId + "01, \"status\": \"ACTIVE\", \"shippingAddress\": {\"state\": \"CA\"}, \"boxNext\": {\"id\": " + clubId
                + "02, \"status\": \"" + nextBox + "\", \"scheduledFor\": \"2027-03-01\"}}";
    }

    /** The management screen of the user's subscription to clubId, shown once its next box's band is. */
    static IxdaTixSubscriptionManagementActivity2 open(long userId, long clubId, String nextBox, int band) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": " + clubId + ", \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": [{\"id\": " + clubId + "01, \"ixdaTixId\": " + clubId + ", \"status\": \"ACTIVE\"}],"
                + "\"v/9.0.0/get-subscription-info\": " + subscription(clubId, nextBox) + ","
                + "\"v/9.0.0/get-address-format\": {}}").getAsJsonObject());
        AppRun.signIn(userId, "club" + userId + "@t6.example");
        Activity screen = AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/" + clubId + "/management"));
        // Waiting on the band the caller will tap makes sure the data has loaded before the click.
        // Only after that wait is the launched activity cast to the management type.
        assertTrue(AppRun.await(() -> shown(screen, band)));
        return (IxdaTixSubscriptionManagementActivity2) screen;
    }

    static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    // The sheet the screen opened: the user acts on it, and its answer goes back to the screen
    private static void answer(Activity screen, Consumer<Activity> user) {
        // Each call consumes exactly one started intent. Each answer call therefore matches one
        // sheet the screen opened, in order.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        Activity sheet = AppRun.launch(opened);
        user.accept(sheet);
        // The user's action must finish the sheet itself. receiveResult then passes the sheet's
        // result code and intent to the screen, as a real return from the sheet would.
        assertTrue(sheet.isFinishing());
        shadowOf(screen).receiveResult(opened, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Idling runs the screen's main-looper work after the result, so it can open its next
        // sheet or send its request before the next step.
        AppRun.idle();
    }

    private static void pick(Activity sheet, String reason) {
        // Reason rows are bound asynchronously, and row returns null until one of them shows the
        // text.
        assertTrue(AppRun.await(() -> row(sheet, reason) != null));
        row(sheet, reason).performClick();
    }

    private static View row(Activity sheet, String text) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, and each child must contain a TextView with id
            // value.
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.value)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void giveFeedback(Activity sheet, String feedback) {
        AppRun.type(sheet, R.id.feedback, feedback);
        AppRun.click(sheet, R.id.done);
    }

    private static String sent(String path, String field) {
        JsonElement sent = TestBackend.get().stored(path);
        // Returns null when nothing was stored for the path or the field is absent, so
        // assertEquals reports a mismatch instead of throwing.
        return sent == null || !sent.getAsJsonObject().has(field) ? null : sent.getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void aCancellationSendsItsReasonSubReasonAndFeedback() {
        // "Too expensive" carries a sub-reason, so picking it leads to a second sheet for the
        // sub-reason and then to the feedback sheet: three answer calls in all.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-unsubscribe-reasons\": ["
                + "{\"id\": 7611, \"text\": \"Too expensive\", \"subReasons\": [{\"id\": 7612, \"text\": \"Shipping costs\"}]},"
                + "{\"id\": 7613, \"text\": \"Other\"}]}").getAsJsonObject());
        IxdaTixSubscriptionManagementActivity2 screen = open(7601, 76, "SCHEDULED", R.id.cancel_subscription);
        assertEquals(screen.getString(R.string.your_next_box), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The date line must include the year of the seeded scheduledFor.
        assertTrue(((TextView) screen.findViewById(R.id.you_have_until)).getText().toString().contains("2027"));

        AppRun.click(screen, R.id.cancel_subscription);
        answer(screen, sheet -> pick(sheet, "Too expensive"));
        answer(screen, sheet -> pick(sheet, "Shipping costs"));
        answer(screen, sheet -> giveFeedback(sheet, "fewer reds"));

        // The screen closes itself once the cancellation has gone through.
        assertTrue(AppRun.await(screen::isFinishing));
        JsonObject cancelled = TestBackend.get().stored("v/9.0.0/unsubscribe-ixda-tix").getAsJsonObject();
        // 7601 is club 76 followed by "01", the subscription id built by subscription().
        assertEquals("7601", cancelled.get("subscription_id").getAsString());
        assertEquals("7611", cancelled.get("reason_id").getAsString());
        assertEquals("7612", cancelled.get("sub_reason_id").getAsString());
        assertEquals("fewer reds", cancelled.get("feedback").getAsString());
    }

    @Test
    public void aSkippedBoxIsSentWithItsReasonAndCanBeUnskipped() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-skip-reasons\": [{\"id\": 7711, \"text\": \"On holiday\"}]}")
                .getAsJsonObject());
        IxdaTixSubscriptionManagementActivity2 screen = open(7701, 77, "SCHEDULED", R.id.skip_this_delivery);
        AppRun.click(screen, R.id.skip_this_delivery);
        // After the reason comes the feedback sheet. The skip request goes out only once feedback
        // is given, and the screen then reloads, so the SKIPPED info is seeded before that step.
        answer(screen, sheet -> pick(sheet, "On holiday"));
        // The server skips the box: the screen's reload shows it skipped
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-subscription-info\": " + subscription(77, "SKIPPED") + "}")
                .getAsJsonObject());
        answer(screen, sheet -> giveFeedback(sheet, "back in May"));

        // The unskip control appears only after the reload shows the box as skipped.
        assertTrue(AppRun.await(() -> shown(screen, R.id.unskip_this_delivery)));
        assertEquals("7711", sent("v/9.0.0/skip-box", "reason_id"));
        assertEquals("back in May", sent("v/9.0.0/skip-box", "feedback"));
        assertEquals(screen.getString(R.string.you_skipped_your_next_box), ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // Seeding SCHEDULED before the tap makes the reload after unskipping show the skip control
        // again.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-subscription-info\": " + subscription(77, "SCHEDULED") + "}")
                .getAsJsonObject());
        AppRun.click(screen, R.id.unskip_this_delivery);
        assertTrue(AppRun.await(() -> shown(screen, R.id.skip_this_delivery)));
        // 7702 is club 77 followed by "02", the next box's id.
        assertEquals("7702", sent("v/9.0.0/un-skip-box", "box_id"));
    }

    @Test
    public void thePreviousBoxShowsEachWineAsOftenAsItsOrderHeldIt() {
        // The previous box points at purchase order 7804, whose two items hold 2 and 4 bottles (6
        // in all, matching items_units_sum).
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 78, \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": [{\"id\": 7801, \"ixdaTixId\": 78, \"status\": \"ACTIVE\"}],"
                + "\"v/9.0.0/get-subscription-info\": {\"id\": 7801, \"status\": \"ACTIVE\", \"boxPrevious\": {\"id\": 7803, \"status\": \"DELIVERED\","
                + " \"purchaseOrderId\": \"7804\"}, \"boxNext\": {\"id\": 7802, \"status\": \"SCHEDULED\", \"scheduledFor\": \"2027-03-01\"}},"
                + "\"v/9.0.0/get-address-format\": {},"
                + "\"v/9.0.0/get-purchase-order\": {\"id\": \"7804\", \"currency_code\": \"EUR\", \"items_units_sum\": 6, \"items\": ["
                + "{\"bottleCount\": 2, \"unit_price\": 12.5, \"vintage\": {\"id\": 7805}}, {\"bottleCount\": 4, \"unit_price\": 9.5, \"vintage\": {\"id\": 7806}}]}}")
                .getAsJsonObject());
        AppRun.signIn(7801, "club7801@t6.example");
        IxdaTixSubscriptionManagementActivity2 screen = (IxdaTixSubscriptionManagementActivity2) AppRun.launch(
                AppRun.link("https://www.wineapp.example/wine_club/78/management"));

        // The delivered box shows two bottles of its first wine and four of its second
        assertTrue(AppRun.await(() -> screen.optionsDialog != null && "7804".equals(screen.optionsDialog.mixedCaseBoxBinder.label)));
        // Contents keep the order of the order's items: the first holds 2 bottles, the second 4.
        assertEquals(2, screen.optionsDialog.mixedCaseBoxBinder.mixedCase.contents.get(0).quantity);
        assertEquals(4, screen.optionsDialog.mixedCaseBoxBinder.mixedCase.contents.get(1).quantity);
    }
}
