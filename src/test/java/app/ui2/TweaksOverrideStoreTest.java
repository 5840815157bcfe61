package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TweaksOverrideStoreTest {

    @Test
    public void overridesSurviveANewStoreOnTheSamePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("tweaks", Context.MODE_PRIVATE);
        assertTrue(new TweaksOverrideStore(prefs).getOverrides().isEmpty());

        Map<String, String> overrides = new HashMap<>();
        overrides.put("new_app_sisu", "true");
        new TweaksOverrideStore(prefs).saveOverrides(overrides);

        assertEquals(overrides, new TweaksOverrideStore(prefs).getOverrides());
        assertEquals("Soltator", context.getString(soltator.web.app.R.string.app_name));
    }
}
