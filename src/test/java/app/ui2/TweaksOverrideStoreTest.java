package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.OverrideTweaksActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.feed.OverrideTweaksAdapter;
import app.session.AppRun;
import soltator.web.app.R;

/** Job G16: the home menu's tweaks screen lists the UI tweaks and the A/B tests under its tabs; a typed override is kept. */
@RunWith(RobolectricTestRunner.class)
public class TweaksOverrideStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The next tests in this JVM start from an empty configuration and fetch none
    @After
    public void forgetTheFetchedConfiguration() throws Exception {
        File empty = folder.newFile("empty.json");
        Files.write(empty.toPath(), "{}".getBytes());
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, empty.getPath());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activate();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void aTypedOverrideIsKept() {
        // The run gives the sample remote configuration; home fetches it: its keys are the A/B tests
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, "stubs/remote-config.json");
        MainActivity home = AppRun.signIn(7116, "tweaks-7116@mail.example");
        shadowOf(home).clickMenuItem(R.id.action_tweaks_override);
        OverrideTweaksActivity tweaks = AppRun.follow(home, OverrideTweaksActivity.class);

        TabLayout tabs = tweaks.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView list = tweaks.findViewById(R.id.recycler_view);
        AppRun.await(() -> list.getChildCount() > 0);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        String key = ((TextView) first.itemView.findViewById(R.id.key_name)).getText().toString();
        ((EditText) first.itemView.findViewById(R.id.key_override)).setText("true");

        assertEquals("true", new TweaksOverrideStore(CoreApplication.instance.getWinePreferences()).getOverrides().get(key));
        // The second tab lists the A/B tests, with their values from the app's analysis context
        tabs.getTabAt(1).select();
        assertFalse(((OverrideTweaksAdapter) list.getAdapter()).getFormatValues());
        AppRun.await(() -> list.getChildCount() == 2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("checkout_overview_change_address", ((TextView) row.findViewById(R.id.key_name)).getText().toString());
        row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("market_header_mode", ((TextView) row.findViewById(R.id.key_name)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.key_value)).getText().toString());
    }
}
