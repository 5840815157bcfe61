package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job W6: an offer's editor note opens with its title and text, signed by the country's wine expert. */
@RunWith(RobolectricTestRunner.class)
public class EditorNoteTest {

    @Test
    public void theNoteIsShownAndSignedByTheCountryManager() throws Exception {
        TestBackend.get().seed(JsonParser.parseString(
                "{\"v/9.0.0/get-country-manager\": {\"long_description\": \"Expert\", \"user\": {\"alias\": \"Ana Expert\"}}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent intent = new Intent().putExtra("arg_offer_title", "Spring offer").putExtra("arg_note", "Bright and fresh.");
        EditorNoteActivity screen = Robolectric.buildActivity(EditorNoteActivity.class, intent).setup().get();

        TextView expert = screen.findViewById(R.id.expert_name_and_designation);
        for (long end = System.currentTimeMillis() + 10_000; expert.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Ana Expert", expert.getText().toString());
        assertEquals("Spring offer", ((TextView) screen.findViewById(R.id.offer_title)).getText().toString());
        assertEquals("Bright and fresh.", ((TextView) screen.findViewById(R.id.editor_note)).getText().toString().trim());
    }

    /** Swiping the sheet away closes the screen. */
    @Test
    public void hidingTheSheetClosesTheScreen() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        EditorNoteActivity screen = Robolectric.buildActivity(EditorNoteActivity.class, new Intent()).setup().get();
        BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
