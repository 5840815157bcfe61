package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SocialMediaDialogFragmentCompat;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.analytics.Analytics;
import app.jobs.UserSyncJob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Where the sign-in and account screens go next, plus the account helpers they share: the
 * keyboard, the Facebook read permissions, and conversions of backend users into friend rows.
 */
public final class AccountNavigator {
    private static final String TAG = "AccountNavigator";

    // The profile and friends the app reads from Facebook
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};
    public static final String[] FACEBOOK_PERMISSIONS = READ_PERMISSIONS;
    public static final String[] readPermissions = READ_PERMISSIONS;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = DATE_FORMAT;

    private AccountNavigator() {
    }

    // ---- Keyboard ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    // ---- After sign-in ----

    /** Keeps the signed-in user's identity for analytics once the profile is saved. */
    public static void onUserLoaded(UserBackend user) {
        if (user != null && user.getId() != null) {
            Analytics.getInstance().setUserId(user.getId());
        }
    }

    public static void onUserUpdated(UserBackend user) {
        onUserLoaded(user);
    }

    /** After a sign-in (SiSu's, a magic link's): the user's wines on the server are fetched too. */
    public static void updateUser(UserBackend user) {
        onUserLoaded(user);
        DownloadUserWineDataWorker.schedule();
    }

    /** A merged account brings the other account's data: sync everything again. */
    public static void onAccountsMerged() {
        UserSyncJob.startSync(CoreApplication.instance, true);
    }

    /** Opens the home screen with the link the sign-in started from (null for none). */
    public static void openUri(Activity activity, Uri uri, boolean clearTask) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setData(uri);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    public static void openHome(Activity activity) {
        openUri(activity, null, true);
    }

    public static void navigateToDeepLink(Activity activity, Uri deepLink, Boolean keepTask) {
        openUri(activity, deepLink, keepTask == null || !keepTask);
        activity.finish();
    }

    public static void completeLogin(Activity activity, Uri deepLink, boolean keepTask) {
        navigateToDeepLink(activity, deepLink, keepTask);
    }

    /** Opens the home screen; the first flag starts it on a fresh task, the second keeps this one. */
    public static void navigateToMain(Activity activity, boolean clearTask, boolean keepCurrent) {
        openUri(activity, null, clearTask);
        if (!keepCurrent) {
            activity.finish();
        }
    }

    // The sign-up ends like a sign-in: home screen, with RESULT_OK for the caller
    public static void continueAfterSignUp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** Starts the home screen again on a fresh task, after the local data was replaced. */
    public static void relaunch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void goBack(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    /** The email belongs to an account that signs in another way (the backend's 403). */
    public static void showSocialMediaDialog(final Activity activity,
            SocialMediaDialogFragmentCompat.SocialNetworkOption option, final boolean finishOnClose) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.email_already_registered)
                .setMessage(R.string.we_have_found_another_account_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnClose) {
                        activity.finish();
                    }
                })
                .show();
    }

    // ---- Users ----

    /** Writes the bitmap as a JPEG file (the picked profile picture). */
    public static void saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "Could not save bitmap", e);
        }
    }

    /** Up for a better (lower) rank than before, down for a worse one, hidden otherwise. */
    public static void setRankChangeIcon(ImageView imageView, int rank, int previousRank) {
        if (previousRank <= 0 || rank == previousRank) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(rank < previousRank ? android.R.drawable.arrow_up_float
                : android.R.drawable.arrow_down_float);
    }

    /** The follow row stored for the user; the callers set its follow state. */
    public static OtherFollowers createOtherFollowers(UserBackend user, long ownerId, FollowersType type) {
        return new OtherFollowers(user.getId());
    }

    public static OtherFollowers toOtherFollower(UserBackend user, long ownerId, FollowersType type) {
        return createOtherFollowers(user, ownerId, type);
    }

    private static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /** The friend row of a backend user, as seen by userId (may be null). */
    public static UsersFbFriends toFbFriend(UserBackend user, Long userId, Object unused) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setId(user.getId());
        friend.setFriend_soltatorId(user.getId());
        friend.setAlias(user.getAlias());
        friend.setUser_id(userId);
        friend.setVisibility(user.getVisibility());
        friend.setFeatured(user.getIs_featured());
        if (user.image != null) {
            Uri icon = VintageUtils.getThumbnailUri(user.image.variations);
            friend.setIcon_url(icon != null ? icon.toString() : ImageUrlHelper.getFullUrl(user.image.getLocation()));
        }
        UserRelationship relationship = user.relationship;
        friend.setIs_following(relationship != null && isTrue(relationship.getIs_followed_by_me()));
        RequestStatusType status = RequestStatusType.none;
        if (relationship != null && isTrue(relationship.getIgnored_my_follow_request())) {
            status = RequestStatusType.ignored;
        } else if (relationship != null && isTrue(relationship.getFollow_requested())) {
            status = RequestStatusType.pending;
        }
        friend.setRequest_status(status);
        UserStatistics statistics = user.statistics;
        if (statistics != null) {
            friend.setNo_of_followers(statistics.getFollowers_count());
            friend.setWine_rating(statistics.getRatings_count());
        }
        return friend;
    }

    /** The backend user a friend row stands for (the reverse of toFbFriend). */
    public static UserBackend toUserBackend(UsersFbFriends friend) {
        UserBackend user = new UserBackend();
        user.setId(friend.getFriend_soltatorId());
        user.setAlias(friend.getAlias());
        user.setVisibility(friend.getVisibility());
        user.setIs_featured(friend.getFeatured());
        if (friend.getIcon_url() != null) {
            user.image = new com.soltator.restmanager.vivinomodels.WineImageBackend();
            user.image.setLocation(friend.getIcon_url());
        }
        UserRelationship relationship = new UserRelationship();
        relationship.setId(friend.getFriend_soltatorId());
        relationship.setIs_followed_by_me(friend.getIs_following());
        relationship.setFollow_requested(friend.getRequest_status() == RequestStatusType.pending);
        relationship.setIgnored_my_follow_request(friend.getRequest_status() == RequestStatusType.ignored);
        user.relationship = relationship;
        UserStatistics statistics = new UserStatistics(friend.getFriend_soltatorId());
        statistics.setFollowers_count(friend.getNo_of_followers());
        statistics.setRatings_count(friend.getWine_rating());
        user.statistics = statistics;
        return user;
    }
}
