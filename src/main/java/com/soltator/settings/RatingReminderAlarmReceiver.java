/*
 * Turns a rating-reminder alarm broadcast into a local notification for a saved wine the user has
 * not reviewed. The work runs on a new thread: it clears the pending reminder id, loads the user
 * vintage named by the intent, and stops if that vintage is missing, has no vintage id or already
 * has a review. It then picks a random message. The several-wines case uses a generic text that
 * opens the main screen. The single-wine case builds its text with buildWineLabel and, optionally,
 * getAverage and getRatingCount, and opens the vintage details. The text, metadata and target
 * intent are then handed to NotificationHelper.
 */
package com.soltator.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

import app.ui2.NotificationHelper;
import app.ui2.BandSource;
import app.ui2.UserVintageUtils;

import app.compat.CompatUtils;

import app.crash.CrashReporter;

import soltator.web.app.R;

import app.database.AppDatabase;

public class RatingReminderAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = RatingReminderAlarmReceiver.class.getName();

    /**
     * Pool of texts for the several-wines case. One entry is chosen uniformly at random on each
     * broadcast.
     */
    public static final List<Integer> SEVERAL_WINES_MESSAGE_IDS = Arrays.asList(
            R.string.rating_reminder_several_wines_1,
            R.string.rating_reminder_several_wines_2,
            R.string.rating_reminder_several_wines_3,
            R.string.rating_reminder_several_wines_4,
            R.string.rating_reminder_several_wines_5,
            R.string.rating_reminder_several_wines_6
    );

    /**
     * The database read and the notification work run on a separate thread, so onReceive itself
     * returns at once.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        (new Thread() {
            @Override
            public void run() {
                // Removed on every broadcast, before any early return, so a reminder is consumed
                // even when no notification follows.
                CoreApplication.instance.getWinePreferences().edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
                // Broadcasts without a local id are ignored, so the 0 default below is never used
                // for a lookup.
                if (!intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                    return;
                }
                long localUserVintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
                UserVintage userVintage = AppDatabase.getUserVintageDao().load(localUserVintageId);
                if (userVintage == null) {
                    return;
                }
                // The vintage id is needed because it goes into the metadata and into the details
                // intent.
                if (userVintage.getVintage_id() == null){
                    return;
                }
                if (userVintage.getReview_id() != null) {
                    // shouldn't show notification, the user has already rated this
                    return;
                }

                String text;
                Intent detailsOrMainActivityIntent;
                HashMap<String, String> metadata = new HashMap<>();
                metadata.put("vintage_id", String.valueOf(userVintage.getVintage_id()));

                // The sender marks whether several wines are pending. That case needs no
                // wine-specific data.
                if (intent.getBooleanExtra("ARG_ARE_SEVERAL_WINES",
                                           false)) {

                    // nextInt(size) returns an index from 0 to size-1, which is 0 to 5 for the six
                    // texts.
                    text = context.getString(SEVERAL_WINES_MESSAGE_IDS.get((new Random()).nextInt(SEVERAL_WINES_MESSAGE_IDS.size())));
                    detailsOrMainActivityIntent = new Intent(context, MainActivity.class);
                    // Combining CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the
                    // task and delivers the intent to it instead of stacking a new instance.
                    detailsOrMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    detailsOrMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    detailsOrMainActivityIntent.putExtra("show_tab", 2);

                } else {
                    // Thirteen name-only texts are always offered. Up to three statistics texts
                    // are added below, so the pool holds between 13 and 16 entries.
                    List<Integer> oneWineMessageIds = new ArrayList<>();
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_1);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_2);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_3);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_4);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_5);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_6);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_7);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_8);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_9);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_10);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_11);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_12);
                    oneWineMessageIds.add(R.string.rating_reminder_one_wine_13);

                    // Both helpers return 0 rather than null when statistics are missing, so those
                    // cases fail the > 0 tests below.
                    Float average = getAverage(userVintage);
                    Integer ratingCount = getRatingCount(userVintage);
                    // For example, an average of 4.2 adds two texts, and a count of 120 adds a
                    // third that uses both the count and the average.
                    if (average != null && average > 0f) {
                        oneWineMessageIds.add(R.string.rating_reminder_one_wine_name_average_rate_1);
                        oneWineMessageIds.add(R.string.rating_reminder_one_wine_name_average_rate_2);
                    }
                    if (ratingCount != null && ratingCount > 0) {
                        oneWineMessageIds.add(R.string.rating_reminder_one_wine_name_rate_count_average_rate_1);
                    }

                    Integer messageId = oneWineMessageIds.get((new Random()).nextInt(oneWineMessageIds.size()));
                    // Comparing the boxed id with the int resource constant unboxes it, so this is
                    // a value comparison.
                    if (messageId == R.string.rating_reminder_one_wine_name_average_rate_1 ||
                        messageId == R.string.rating_reminder_one_wine_name_average_rate_2) {

                        // The format arguments must match each text's placeholders. This branch
                        // passes the name and average, the next passes the name, count and
                        // average, and the last passes the name only.
                        text = context.getString(messageId, buildWineLabel(userVintage), average);

                    } else if (messageId == R.string.rating_reminder_one_wine_name_rate_count_average_rate_1) {

                        text = context.getString(messageId, buildWineLabel(userVintage), ratingCount, average);

                    } else {

                        text = context.getString(messageId, buildWineLabel(userVintage));
                    }
                    // The single-wine path opens the details screen and passes the server vintage
                    // id, the local label id and the local user vintage id.
                    detailsOrMainActivityIntent = new Intent(context, VintageDetailsActivity.class);
                    detailsOrMainActivityIntent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                    detailsOrMainActivityIntent.putExtra("local_label_id", userVintage.getLocal_label_id());
                    metadata.put("label_id", String.valueOf(userVintage.getLocal_label_id()));
                    detailsOrMainActivityIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                // Both possible targets carry the rating-reminder source marker.
                detailsOrMainActivityIntent.putExtra("FROM_SCREEN", BandSource.RATING_REMINDER);

                String title = context.getString(R.string.did_you_try_it);
                CompatUtils.logMessage(text);

                metadata.put("title", title);
                metadata.put("category", NotificationCategory.RATING_REMINDER.toString());
                // The metadata records the id from getId, while the details intent above carries
                // getLocal_id.
                metadata.put("user_vintage_id", String.valueOf(userVintage.getId()));

                // If building the icon URI fails for any reason, including a null result, the icon
                // is simply left out of the metadata.
                try {
                    metadata.put("icon", UserVintageUtils.getImageUri(userVintage).toString());
                } catch (Exception e) {
                }

                Notification notification = NotificationHelper.createNotification(context.getResources(), text, metadata);

                // Only JSONException is caught here. It is reported to the crash reporter and
                // logged, and then the thread ends.
                try {
                    NotificationHelper.show(context, notification, detailsOrMainActivityIntent);
                } catch (JSONException e) {
                    CrashReporter.getInstance().logException(e);
                    Log.e(TAG, "JSONException: " + e);
                }
            }
        }).start();
    }

    /**
     * Builds the wine name used in single-wine texts, preferring the user's corrected name over
     * the vintage's wine name. With a corrected name, a year is appended only when the vintage
     * itself has a non-empty year; the corrected year is used if set, otherwise the vintage year.
     * For example, corrected name "X" with corrected year "2015" and vintage year "2014" gives "X
     * 2015", while a vintage with no year gives "X". Without a correction, the label is the wine
     * name plus the year if there is one. If no name is found, the result is "".
     */
    private String buildWineLabel(UserVintage userVintage) {
        String label = "";
        Vintage vintage = userVintage.getLocal_vintage();
        if (userVintage.getLocal_corrections() != null &&
                !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
            String correctedWineName = userVintage.getLocal_corrections().getWine_name();
            String correctedVintageYear;
            if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                correctedVintageYear = userVintage.getLocal_corrections().getVintage_year();
            } else {
                correctedVintageYear = vintage != null ? vintage.getYear() : null;
            }
            label = correctedWineName;
            if (vintage != null && !TextUtils.isEmpty(vintage.getYear())) {
                label += " " + (correctedVintageYear != null ? correctedVintageYear : "");
            }
        } else if (vintage != null) {
            Wine wine = vintage.getLocal_wine();
            if (wine != null) {
                if (TextUtils.isEmpty(vintage.getYear())) {
                    if (wine.getName() != null) {
                        label = wine.getName();
                    }
                } else {
                    label = (wine.getName() != null ? wine.getName() : "") +
                            " " +
                            (vintage.getYear() != null ? vintage.getYear() : "");
                }
            }
        }
        return label;
    }

    /**
     * Returns the vintage's stored ratings average, or 0 when the vintage, its statistics or the
     * average is missing.
     */
    @Nullable
    private Float getAverage(UserVintage userVintage) {
        Float average = 0f;
        if (userVintage.getLocal_vintage() != null &&
                userVintage.getLocal_vintage().getLocal_statistics() != null &&
                userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() != null) {

            average = userVintage.getLocal_vintage().getLocal_statistics().getRatings_average();
        }
        return average;
    }

    /**
     * Returns the vintage's stored ratings count, or 0 when the vintage, its statistics or the
     * count is missing.
     */
    @Nullable
    private Integer getRatingCount(UserVintage userVintage) {
        Integer ratingCount = 0;
        if (userVintage.getLocal_vintage() != null &&
                userVintage.getLocal_vintage().getLocal_statistics() != null &&
                userVintage.getLocal_vintage().getLocal_statistics().getRatings_count() != null) {

            ratingCount = userVintage.getLocal_vintage().getLocal_statistics().getRatings_count();
        }
        return ratingCount;
    }
}
