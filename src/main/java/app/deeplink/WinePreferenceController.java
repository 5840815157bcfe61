package app.deeplink;

import com.soltator.activities.BaseActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Screen where the user rates wine types; the ratings go to the server as the user's wine
 * preference (DispatchRunnable2, case 20), and its close button finishes it.
 */
public class WinePreferenceController extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public SoltatorGoRestInterface apiService;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = api;
    }
}
