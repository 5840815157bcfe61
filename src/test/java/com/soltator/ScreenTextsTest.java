/*
 * Opens the sign-in email step, home, the profile tab, the carts list and the order review, and on
 * each asserts that no shown text reads as a resource name. namesShown reflects over R.string and
 * R.id to build two sets of lower-case phrases from resource names. walk then visits every shown
 * view under the window's decor view and collects the texts that match either set. An empty list,
 * printed as [], means the screen passed.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SiSuActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Jobs L5, H1, C2 and C7: the screens a user opens show words, not resource names. A shown
 * text is made from a name when it reads as a string's name that names a kind of resource or
 * ends in a number ("Continue button", "Rating reminder several wines 3"), or that string says
 * something else, or when it reads as a view's id of two words or more that no string of the app
 * says ("Cellar container").
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTextsTest {

    @Test
    public void theEmailStepHomeAndProfileShowNoResourceNames() throws Exception {
        TestBackend.get();
        SiSuActivity sisu = AppRun.follow(AppRun.launch(AppRun.launcher()), SiSuActivity.class);
        AppRun.click(sisu, R.id.sisu_landing_email);
        assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_email_cta) != null));
        // Comparing against [] as a string makes a failure print the offending texts.
        assertEquals("[]", namesShown(sisu).toString());

        MainActivity home = AppRun.signIn(7831, "ida@texts.example");
        assertEquals("[]", namesShown(home).toString());
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Index 3 selects the tab whose profile onboarding progress bar is awaited below.
        tabs.getTabAt(3).select();
        // Runs pending main-thread work so the newly selected tab can build its views.
        AppRun.idle();
        assertTrue(AppRun.await(() -> home.findViewById(R.id.profile_onboarding_progress_bar_background) != null));
        assertEquals("[]", namesShown(home).toString());
    }

    @Test
    public void theCartsAndTheOrderReviewShowNoResourceNames() throws Exception {
        // The address format for de has an empty ship_to, which is enough for the review to load.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7832, \"merchant_id\": 7833, \"valid\": true, \"currency\": \"EUR\","
                + " \"shipping_country\": \"de\", \"total_amount\": 42.5, \"items\": [{\"id\": 1, \"bottle_count\": 2, \"price\": 21.25,"
                + " \"vintage\": {\"name\": \"Riesling\"}}], \"merchant\": {\"name\": \"Weinhaus Acht\", \"country\": \"de\"}}],"
                + " \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}}}");
        MainActivity home = AppRun.signIn(7832, "cart@texts.example");
        shadowOf(home).clickMenuItem(R.id.action_shopping_carts);
        Activity carts = AppRun.follow(home, ShoppingCartActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(carts, "Weinhaus Acht") != null));
        assertEquals("[]", namesShown(carts).toString());

        AppRun.click(carts, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(carts, OrderSummaryActivity.class);
        assertTrue(AppRun.await(() -> review.continueButton.getText().length() > 0));
        assertEquals("[]", namesShown(review).toString());
    }

    // The shown texts of the screen that read as a resource name
    private static List<String> namesShown(Activity screen) throws IllegalAccessException {
        Resources res = screen.getResources();
        Set<String> said = new HashSet<>();
        Set<String> stringNames = new HashSet<>();
        for (Field f : R.string.class.getFields()) {
            // Trimmed and lower-cased so the values compare directly with the lower-case phrases
            // built by words.
            String value = res.getString(f.getInt(null)).trim().toLowerCase();
            said.add(value);
            String words = words(f.getName());
            // A name is suspect when its phrase differs from its value or contains a kind word.
            // For example, continue_button becomes "continue button", which contains "button". A
            // string named cancel with the value Cancel gives "cancel" both ways and has no kind
            // word, so it is not added.
            if (!words.equals(value) || madeFromName(words)) {
                stringNames.add(words);
            }
        }
        Set<String> idNames = new HashSet<>();
        for (Field f : R.id.class.getFields()) {
            String words = words(f.getName());
            // One word ("Notifications") may well be the view's own label
            if (words.contains(" ") && !said.contains(words)) {
                idNames.add(words);
            }
        }
        List<String> found = new ArrayList<>();
        walk(screen.getWindow().getDecorView(), stringNames, idNames, found);
        return found;
    }

    private static void walk(View view, Set<String> stringNames, Set<String> idNames, List<String> found) {
        // A hidden view ends the walk for its whole subtree, since no child of a hidden parent is
        // shown.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().toLowerCase();
            // A text like "continue button: 3" is caught by testing the part before the first
            // colon; colon > 0 skips texts that begin with ": ".
            int colon = text.indexOf(": ");
            if (stringNames.contains(text) || idNames.contains(text)
                    || (colon > 0 && stringNames.contains(text.substring(0, colon)))) {
                // Adds the text as shown rather than the lower-cased copy, so a failure names what
                // the user saw.
                found.add(((TextView) view).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), stringNames, idNames, found);
            }
        }
    }

    // Words that name a resource's kind or place rather than say anything to a user
    private static final Set<String> KINDS = new HashSet<>(java.util.Arrays.asList("button", "title", "subtitle",
            "desc", "description", "message", "msg", "container", "layout", "sharetext", "sendingtext", "subjecttext",
            "label", "hint", "placeholder", "section", "header", "heading", "caps", "sub", "view", "icon", "chip",
            "switch", "badge", "footer", "negative", "positive", "action", "zero", "string"));

    private static boolean madeFromName(String words) {
        String[] parts = words.split(" ");
        for (String part : parts) {
            if (KINDS.contains(part)) {
                return true;
            }
        }
        // Without a kind word, a phrase whose last word is all digits, as in "rating reminder
        // several wines 3", still counts.
        return parts[parts.length - 1].matches("\\d+");
    }

    private static String words(String name) {
        // Splits camelCase at each lower-to-upper step and turns underscores into spaces, then
        // lower-cases the result: sisu_landingEmail becomes "sisu landing email".
        return name.replaceAll("([a-z])([A-Z])", "$1 $2").replace('_', ' ').trim().toLowerCase();
    }
}
