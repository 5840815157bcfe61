package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job T7: the changed upcoming box is previewed and, confirmed, saved on the subscription. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixChangeBoxTest {

    @Test
    public void theConfirmedBoxIsSavedOnTheSubscription() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 64, \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-preview\": {\"totalPrice\": 90.0, \"contents\": ["
                + "{\"quantity\": 2, \"item\": {\"price\": {\"id\": 6401}}}, {\"quantity\": 4, \"item\": {\"price\": {\"id\": 6402}}}]}"
                + "}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        IxdaTixSubscriptionInfo subscription = new IxdaTixSubscriptionInfo();
        subscription.id = 6410L;
        Intent intent = new Intent().putExtra("wine_club_id", 64L).putExtra("wine_club_subscription_info", subscription)
                .putExtra("selected_wine_club_option_index", 0).putExtra("pref_key_state", "CA");
        IxdaTixManagementPreviewActivity screen = Robolectric.buildActivity(IxdaTixManagementPreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && screen.previewBinding.confirmButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(screen.getString(soltator.web.app.R.string.confirm_change), screen.previewBinding.continueButton.getText().toString());
        screen.previewBinding.continueButton.performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject box = TestBackend.get().stored("v/9.0.0/update-ixda-tix-subscription").getAsJsonObject().getAsJsonObject("box_preview");
        assertEquals(2, box.getAsJsonArray("items").size());
        JsonElement second = box.getAsJsonArray("items").get(1);
        assertEquals(6402L, second.getAsJsonObject().get("price_id").getAsLong());
        assertEquals(4, second.getAsJsonObject().get("quantity").getAsInt());
    }
}
