package com.facebook.login;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Message;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import activity.feed.StoryAdapter;
import app.checkout.LocationHelper;
import app.clicks.AddressFinderHost;
import app.database.AppDatabase;
import app.followers.UserFollowersList;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.workers.SendFriendActionWorker;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import soltator.web.app.R;

/**
 * R8 lambda group of the app's callbacks: the int picks the case, target and arg are its captures.
 */
public final class CallbackDispatcher implements Runnable, PopupMenu.OnMenuItemClickListener, OnSuccessListener<LocationSettingsResponse>, rx.functions.Action1<Object> {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CallbackDispatcher(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                // The demo wine list file is ready: it opens in the wine list results, as the
                // menu's wine list scanner entry does.
                HomeActivity home = (HomeActivity) this.target;
                Intent intent = new Intent(home, WineListResultActivity.class);
                intent.putExtra("demo", "AboutWineListScannerActivity");
                intent.putExtra("high_res_image", (File) this.arg);
                home.startActivity(intent);
                return;
            }
            case 5: {
                // Follows the listed user: the relationship is marked and the follow is queued.
                UserRelationship relationship = (UserRelationship) this.target;
                UserFollowersList.FollowerEntry entry = (UserFollowersList.FollowerEntry) this.arg;
                if (relationship != null) {
                    relationship.setIs_followed_by_me(true);
                    relationship.setFollow_requested(false);
                    relationship.update();
                }
                SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.FOLLOWING);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (this.kind == 9 && item.getItemId() == R.id.delete) {
            // Deletes the user's own story. The REST interface has no story deletion, so it is
            // removed from the local database and the feed is redrawn (inferred).
            StoryAdapter adapter = (StoryAdapter) this.target;
            AppDatabase.getStoryDao().delete((Story) this.arg);
            adapter.refresh();
            return true;
        }
        return false;
    }

    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        if (this.kind != 7) {
            return;
        }
        // Location is on: the last known location is turned into an address for the form.
        final LocationHelper helper = (LocationHelper) this.target;
        final AddressFinderActivity activity = ((AddressFinderHost) helper.host).activity;
        try {
            ((FusedLocationProviderClient) this.arg).getLastLocation().addOnSuccessListener(activity, location -> {
                activity.setLoading(false);
                if (location == null) {
                    helper.showError(R.string.location_error);
                    return;
                }
                try {
                    List<Address> found = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        AddressFinderActivity.populateFormFields(activity, found.get(0));
                    } else {
                        helper.showError(R.string.location_error);
                    }
                } catch (IOException e) {
                    helper.showError(R.string.location_error);
                }
            });
        } catch (SecurityException e) {
            helper.showError(R.string.location_error);
        }
    }

    /** RxJava 1 Action1.call: the stored notifications are shown, then the handler goes on (case 12). */
    @SuppressWarnings("unchecked")
    public final void call(Object notifications) {
        if (this.kind == 12) {
            ((Function1<Object, ?>) this.target).invoke(notifications);
            ((Handler.Callback) this.arg).handleMessage(Message.obtain());
        }
    }
}
