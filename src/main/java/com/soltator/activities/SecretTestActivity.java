package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.listeners2.ActionClickListener2;
import app.listeners2.EditorActionHandler;
import app.listeners2.SecretTestClickListener;
import app.listeners2.SecretTestClickListener2;
import com.soltator.firebase.FcmListenerService;
import soltator.web.app.R;

/**
 * The developers' test screen (from the navigation menu): shows sample push notifications, sends
 * one to a user id, opens sample screens, and opens the explore results of a merchant id.
 */
public class SecretTestActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_VALUE = 0;

    public Binding binding;
    public int sentNotificationCount;
    public String relatedObjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_test);
        binding = new Binding(getWindow().getDecorView());
        findViewById(R.id.club_notification_button).setOnClickListener(new SecretTestClickListener(this, 0));
        findViewById(R.id.crm_notification_button).setOnClickListener(new SecretTestClickListener(this, 1));
        findViewById(R.id.offer_notification_button).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.boxed_content_button).setOnClickListener(new ActionClickListener2(this, 0));
        findViewById(R.id.dummy_button).setOnClickListener(new SecretTestClickListener2(this, 0));
        findViewById(R.id.send_push_button).setOnClickListener(new SecretTestClickListener2(this, 1));
        // Kind 1 of EditorActionHandler opens the explore results of the typed merchant id
        binding.merchantIdInput.setOnEditorActionListener(new EditorActionHandler(this, 1));
    }

    // Shows the bundle as if it had come as a push message; its category picks the layout
    public void showNotification(Bundle bundle) {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
        FcmListenerService.showNotification(this, bundle.getString("category"), data);
    }

    public void showTestNotification(Bundle bundle) {
        showNotification(bundle);
    }

    /** The inputs of activity_secret_test. */
    public static class Binding {
        public final EditText userIdInput;
        public final EditText merchantIdInput;

        public Binding(View root) {
            userIdInput = root.findViewById(R.id.user_id_input);
            merchantIdInput = root.findViewById(R.id.merchant_id_input);
        }
    }
}
