package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.session.AppRun;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/** Job W6: the wine page shows the editor's note of its price answer's deal as a card, whose read-more opens the note with its title, signed by the country's wine expert. */
@RunWith(RobolectricTestRunner.class)
public class EditorNoteTest {

    // Real text measuring: the read-more link shows only when the note is cut short
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWinePagesDealShowsItsNoteWhichOpensSignedByTheCountryManager() {
        // Longer than the card's three lines
        String note = "Bright and fresh, with ripe cherry over a long mineral finish. ".repeat(5).trim();
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-country-manager?country_code=&language=\": {\"long_description\": \"Expert\", \"user\": {\"alias\": \"Ana Expert\"}},"
                + "\"v/9.0.0/get-wine-index-checkout-prices-and-availability?wine_id=93610\": {\"vintages\": [{\"availability\": {\"vintage\": {\"id\": 93611,"
                + " \"year\": \"2016\"}, \"price\": {\"id\": 93612, \"amount\": 21.5, \"type\": \"market\", \"currency\": \"EUR\"}},"
                + " \"merchants_with_prices\": [{\"prices\": [{\"id\": 93613, \"amount\": 21.5, \"deal\": {\"promo_page_information\":"
                + " {\"offer_title\": \"Spring offer\", \"editors_note\": \"" + note + "\"}}}]}]}]}}").getAsJsonObject());
        AppRun.signIn(93601L, "w6@note.example");
        VintageDetailsActivity page = WinePageRun.open(93611L);

        // The page's card: the offer, its note cut short, the country's expert who signs it
        // (the row of the expert's name, in the card)
        View card = (View) WinePageRun.row(page, "Ana Expert").getParent();
        assertEquals("Spring offer", ((TextView) card.findViewById(R.id.offer_title)).getText().toString());
        assertEquals(note, ((TextView) card.findViewById(R.id.editor_note)).getText().toString().trim());
        WinePageRun.row(page, "Read more").performClick();

        EditorNoteActivity screen = AppRun.follow(page, EditorNoteActivity.class);
        TextView expert = screen.findViewById(R.id.expert_name_and_designation);
        AppRun.await(() -> expert.length() > 0);
        assertEquals("Ana Expert", expert.getText().toString());
        assertEquals("Spring offer", ((TextView) screen.findViewById(R.id.offer_title)).getText().toString());
        assertEquals(note, ((TextView) screen.findViewById(R.id.editor_note)).getText().toString().trim());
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
