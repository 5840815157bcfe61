/*
 * A click handler for the test screen that builds a sample push payload in a Bundle and passes it
 * to showTestNotification. Kind 0 sends an order-shipped message, and any other kind sends a rich
 * CRM push with a title, call-to-action text and link.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;

public final class SecretTestClickListener implements View.OnClickListener {
    public final int kind;
    public final SecretTestActivity activity;

    public SecretTestClickListener(SecretTestActivity secretTestActivity, int i) {
        this.kind = i;
        this.activity = secretTestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SecretTestActivity secretTestActivity = this.activity;
                int requestCode = SecretTestActivity.REQUEST_CODE;
                Bundle bundle = new Bundle();
                // mp_message and message carry the same text in this payload.
                bundle.putString("mp_message", "Your Cellarly Wine Club Order has shipped");
                bundle.putString("id", "1719848557");
                bundle.putString("club_id", "1");
                bundle.putString("message", "Your Cellarly Wine Club Order has shipped");
                bundle.putString("owner_id", "42299565");
                // Bundle keys are unique, so this put replaces the earlier id and the payload
                // carries 3.
                bundle.putString("id", "3");
                secretTestActivity.showTestNotification(bundle);
                return;
            default:
                SecretTestActivity secretTestActivity2 = this.activity;
                int requestCode2 = SecretTestActivity.REQUEST_CODE;
                Bundle bundle2 = new Bundle();
                bundle2.putString("mp_message", "You\u2019ll never need another wine app again");
                bundle2.putString("title", "Finish up your account!");
                bundle2.putString("cta_text", "Let's go");
                bundle2.putString("cta_url", "cellarly:?register");
                // The category marks this payload as a rich CRM push.
                bundle2.putString("category", NotificationCategory.RICH_PUSH_CRM.toString());
                bundle2.putString("notification_id", "177");
                secretTestActivity2.showTestNotification(bundle2);
                return;
        }
    }
}
