package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.othermodels.WineType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.database.AppDatabase;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job M7 (thumbs down): the card's reasons are offered, and the chosen one is queued as a negative signal. */
@RunWith(RobolectricTestRunner.class)
public class NegativeSignalTest {

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChosenReasonIsQueuedAsANegativeSignal() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Wine wine = new Wine(7902L);
        wine.setType_id(WineType.RED);
        AppDatabase.getWineDao().insertOrReplace(wine);
        SignalsActivity card = Robolectric.buildActivity(SignalsActivity.class, new Intent().putExtra("VINTAGE_ID", 7901L)
                .putExtra("wine_id", 7902L).putExtra("UUID", "card-79").putExtra("BAND_TYPE", "Deals")).setup().get();
        card.findViewById(R.id.negative).performClick();
        Intent reasons = shadowOf(card).getNextStartedActivity();

        NegativeSignalActivity screen = Robolectric.buildActivity(NegativeSignalActivity.class, reasons).setup().get();
        ShadowLooper.idleMainLooper();
        String red = screen.getString(R.string.i_dont_drink_x,
                screen.getString(R.string.localized_red_wine).toLowerCase());
        View option = withText(screen.findViewById(R.id.recycler_view), red);
        assertNotNull(option);
        // The row (the option's item view) takes the tap
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("SendSignalWorkerStyle" + WineType.RED.number()).get();
        assertEquals(1, queued.size());
    }
}
