package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonElement;
import com.soltator.CoreApplication;
import com.soltator.activities.FeedbackFormActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.checkout.CheckoutUtils;
import app.events.CartSyncEvent;
import app.session.TestBackend;

/**
 * Job C1: the picked quantity goes to the cart unless the cart would pass the merchant's limit,
 * and buying asks once for the legal age, which is kept and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    public final List<CartSyncEvent> added = new ArrayList<>();

    @Subscribe
    public void onAdded(CartSyncEvent event) {
        added.add(event);
    }

    @Test
    public void thePickedQuantityIsAddedWithinTheLimitAndTheAgeIsAskedOnce() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        FeedbackFormActivity host = Robolectric.buildActivity(FeedbackFormActivity.class).setup().get();
        QuantityPickerBottomSheetDialogFragment sheet = new QuantityPickerBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", 4411L);
        args.putInt("quantity", 3);
        args.putInt("cart_quantity", 10);
        args.putInt("max_quantity", 12);
        args.putString("max_quantity_error", "At most 12 bottles");
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "quantity");
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);

        sheet.binding.addToCart.performClick();
        assertEquals(View.VISIBLE, sheet.binding.errorMessage.getVisibility());
        assertEquals("At most 12 bottles", sheet.binding.errorMessage.getText().toString());
        assertTrue(added.isEmpty());
        sheet.cartQuantity = 9;
        sheet.binding.addToCart.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(1, added.size());
        assertEquals(3, added.get(0).quantity);

        // The checkout's age question: a yes is kept and sent, and is not asked again
        CheckoutUtils.launch(host, "de", null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("pref_key_is_age_verified", false));
        JsonElement sent = null;
        for (int i = 0; i < 100 && (sent == null || !sent.getAsJsonObject().has("is_age_verified")); i++) {
            Thread.sleep(50);
            sent = TestBackend.get().stored("v/9.0.0/update-user-settings");
        }
        assertTrue(sent.getAsJsonObject().get("is_age_verified").getAsBoolean());
        CheckoutUtils.launch(host, "de", null);
        assertSame(ask, ShadowDialog.getLatestDialog());
    }
}
