package ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import activity.feed.ActivityFeedAdapter;
import app.camera.ScanSource;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;
import soltator.web.app.R;

// Static helpers that open the camera, review, profile and vintage screens.
public final class CameraConfig {
    private CameraConfig() {
    }

    // Vintage details for a scan that has no vintage yet, found by its label and user vintage.
    public static void open(AppCompatActivity activity, LabelScan labelScan, UserVintage userVintage, View sharedView, BandSource fromScreen) {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setLabelScan(labelScan);
        builder.setUserVintage(userVintage);
        builder.sharedView = sharedView;
        builder.fromScreen = fromScreen;
        builder.launch();
    }

    public static void openScanner(Activity activity, ScanSource scanSource) {
        Intent intent = new Intent(activity, CaptureCameraActivity.class);
        intent.putExtra("arg_mode", scanSource);
        activity.startActivity(intent);
    }

    public static void openUserProfile(Context context, long userId) {
        ActivityFeedAdapter.openUserProfile(context, userId);
    }

    // The review screen for a user vintage (or a vintage not yet in the collection), with the
    // rating given so far; the keys are the ones ReviewViewModel reads.
    public static void start(AppCompatActivity activity, UserVintage userVintage, Vintage vintage, Float rating, Integer requestCode, BandSource fromScreen, boolean forcedNewRating) {
        Intent intent = new Intent(activity, DecimalReviewActivity.class);
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            if (userVintage.getLocal_label_id() != null) {
                intent.putExtra("local_label_id", userVintage.getLocal_label_id());
            }
        }
        if (vintage != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }
        if (rating != null) {
            intent.putExtra("rating", rating);
        }
        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);
        }
        intent.putExtra("forced_new_rating", forcedNewRating);
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    // Edits the review of a user vintage; the adapter's current user vintage stands in when the
    // review has none of its own.
    public static void openReview(FragmentActivity activity, UserVintage userVintage, UserVintage currentUserVintage, int rating, Integer requestCode, BandSource fromScreen, boolean forcedNewRating) {
        UserVintage target = userVintage != null ? userVintage : currentUserVintage;
        Intent intent = new Intent(activity, DecimalReviewActivity.class);
        if (target != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", target.getLocal_id());
            if (target.getVintage_id() != null) {
                intent.putExtra("VINTAGE_ID", target.getVintage_id());
            }
        }
        intent.putExtra("rating", (float) rating);
        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);
        }
        intent.putExtra("forced_new_rating", forcedNewRating);
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.email_sharetext));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    // A plain dialog with the given title and message; the action text labels its button.
    public static void show(Activity activity, String title, String message, String action, View.OnClickListener onAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        builder.setPositiveButton(TextUtils.isEmpty(action) ? activity.getString(android.R.string.ok) : action, (dialog, which) -> {
            if (onAction != null) {
                onAction.onClick(null);
            }
        });
        builder.show();
    }
}
