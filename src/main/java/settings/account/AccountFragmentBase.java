/*
 * Subclasses get the preference screen setup, the result handling and the dialog routing from
 * here. The background row reads its URL from the stored preferences. A picked image comes back
 * through onActivityResult and is queued for upload by a worker. updateBackgroundPreference
 * rereads the stored URL into that row. Notification switches are built from the settings view
 * model's notifications list each time it emits, and each switch change is queued to a worker.
 */
package settings.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.ProfileBackgroundPreference;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.settings.SocialNetworkPreference;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendNotificationsSettingsWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import java.util.List;

import javax.inject.Inject;

import app.bridge.CallbackAdapter;
import app.callbacks2.CallbackHandler;
import app.listeners.ActionClickListener;
import app.listeners.RoutingClickListener;
import app.ui2.ViewModelHelper;
import soltator.web.app.R;

// Base of the account settings screen: shows the settings preferences of the app's "wine_list"
// file, gets the REST interface injected on attach, and joins the rows to their screens: the
// profile background, the social networks' dialog, the legal pages and the user's notification
// settings.
public abstract class AccountFragmentBase extends SettingsFragmentBase {
    // Inferred: the result this screen waits for is the Facebook connect (Facebook login request code).
    public static final int REQUEST_CODE = 64206;
    // The cropped background that the background row's action asks for (RoutingClickListener kind 4)
    public static final int REQUEST_BACKGROUND = 9009;

    @Inject
    public SoltatorGoRestInterface restInterface;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before the XML is loaded, so that these preferences read and
        // write that file.
        getPreferenceManager().setSharedPreferencesName("wine_list");
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // The XML must contain this key; the next line uses the result without a null check.
        ProfileBackgroundPreference background = findPreference("preference_profile_background");
        // Null when no background is stored.
        background.backgroundUrl = getPreferenceManager().getSharedPreferences().getString("preference_profile_background", null);
        background.actionTextResId = R.string.settings_change_background;
        background.actionClickListener = new RoutingClickListener(this, 4);
        background.deleteClickListener = new ActionClickListener(this, 6);
        // The two legal rows are wired through different listener types.
        findPreference("pref_legal_privacy_policy").setOnPreferenceClickListener(new CallbackAdapter(this, 0));
        findPreference("pref_legal_content_policy").setOnPreferenceClickListener(new CallbackHandler(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view's lifecycle owner stops updates when the view is destroyed and
        // registers again for a new view. Each emitted list goes to showNotificationSettings.
        ViewModelHelper.getViewModel(requireActivity(), SettingsViewModel.class).notifications
                .observe(getViewLifecycleOwner(), this::showNotificationSettings);
    }

    // The row shows the background the upload or the delete left in the preferences
    public void updateBackgroundPreference() {
        ProfileBackgroundPreference background = findPreference("preference_profile_background");
        // Reads the same key as onCreatePreferences but goes through the setter, because the row
        // already exists.
        background.setBackgroundUrl(getPreferenceManager().getSharedPreferences().getString("preference_profile_background", null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful background pick that carries a URI is handled; any other result is
        // ignored.
        if (requestCode == REQUEST_BACKGROUND && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Data input = new Data.Builder().putString("uri", data.getData().toString()).build();
            // The URI travels as a string under "uri". The work is enqueued under the single name
            // "queue_background_image" with the REPLACE policy.
            ConnectedWorker.enqueueUniqueWork("queue_background_image", input, UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Preferences that are not social-network rows get the default dialog.
        if (!(preference instanceof SocialNetworkPreference)) {
            super.onDisplayPreferenceDialog(preference);
            return;
        }
        SocialMediaDialogFragmentCompat dialog = new SocialMediaDialogFragmentCompat();
        Bundle args = new Bundle(1);
        // The preference key tells the dialog which network row opened it.
        args.putString("key", preference.getKey());
        dialog.setArguments(args);
        // Makes this fragment the dialog's target fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "social_network_dialog");
    }

    // A push and an e-mail switch for each notification type of the user's settings; a change is
    // sent through SendNotificationsSettingsWorker, which puts the switch back if the server refuses
    public void showNotificationSettings(List<Notification> notifications) {
        // The XML must contain this category; it is used without a null check.
        PreferenceCategory category = findPreference("pref_key_notifications");
        // Each notification gets two rows, the push switch first and then the e-mail switch.
        for (Notification notification : notifications) {
            addNotificationSwitch(category, notification, true);
            addNotificationSwitch(category, notification, false);
        }
    }

    private void addNotificationSwitch(PreferenceCategory category, Notification notification, boolean device) {
        String key = notificationKey(notification, device);
        // Rows that already exist are skipped, so a later emission adds no duplicates. Those rows
        // keep their current checked state.
        if (category.findPreference(key) != null) {
            return;
        }
        SwitchPreferenceCompat row = new SwitchPreferenceCompat(requireContext());
        row.setKey(key);
        // The title string is formatted with the notification's typeId.
        row.setTitle(getString(device ? R.string.settings_notification_push : R.string.settings_notification_email, notification.typeId));
        // The row is added before setChecked so that it is attached to the preference manager.
        // setChecked then also stores the value under the row's key in the shared preferences,
        // which the change listener reads for the paired switch.
        category.addPreference(row);
        row.setChecked(device ? notification.deliverDevice : notification.deliverEmail);
        row.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean checked = (Boolean) newValue;
            SharedPreferences stored = getPreferenceManager().getSharedPreferences();
            // The other channel is read from the stored value of its paired switch, defaulting to
            // false. For example, turning push on sends push=true with email taken from the stored
            // "_email" key; changing e-mail sends email=checked with push taken from the "_device"
            // key.
            boolean email = device ? stored.getBoolean(notificationKey(notification, false), false) : checked;
            boolean push = device ? checked : stored.getBoolean(notificationKey(notification, true), false);
            // !checked is the switch's value before this toggle, and it is sent with the new email
            // and push pair.
            SendNotificationsSettingsWorker.enqueueNotificationsSettings(key, !checked, notification.groupId, notification.typeId, email, push);
            // Returning true lets the switch accept and store its new value.
            return true;
        });
    }

    private static String notificationKey(Notification notification, boolean device) {
        // For example, groupId 2 and typeId 5 give "pref_notification_2_5_device" for push and
        // "pref_notification_2_5_email" for e-mail.
        return "pref_notification_" + notification.groupId + "_" + notification.typeId + (device ? "_device" : "_email");
    }
}
