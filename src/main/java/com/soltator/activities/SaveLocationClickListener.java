/*
 * Click handler that applies a chosen place on the offline scanned-at screen and closes the screen
 * with a result. When called from AddPriceActivity, or when asked to return only a location, it
 * returns just the place's local id. Otherwise it makes sure a user vintage exists, creating and
 * inserting one if needed, and sets its scan location. It then saves the entry, posts a
 * VintageAddedEvent, queues sync jobs, tracks the event and returns the user vintage's local id.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.AppDatabase;

import app.events.VintageAddedEvent;

import java.util.Date;

import app.jobs.LabelScanEditJob;
import jobs.UserVintageJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import api.Tracker;

import utils.ViewUtils2;

public final class SaveLocationClickListener implements View.OnClickListener {
    public final ScannedAtOfflineActivity.ActivityHolder holder;
    public final Place place;

    public SaveLocationClickListener(ScannedAtOfflineActivity.ActivityHolder activityHolder, Place place) {
        this.holder = activityHolder;
        this.place = place;
    }

    @Override
    public final void onClick(View view) {
        // Calling equalsIgnoreCase on the literal means a null callingActivity simply fails the
        // check.
        if ("AddPriceActivity".equalsIgnoreCase(holder.activity.callingActivity)) {
            Intent intent = new Intent();
            intent.putExtra("localLocationId", place.getLocal_id());
            holder.activity.setResult(Activity.RESULT_OK, intent);
            holder.activity.finish();
            return;
        }
        ScannedAtOfflineActivity activity = holder.activity;
        if (activity.returnLocationOnly) {
            Intent intent = new Intent();
            intent.putExtra("localLocationId", place.getLocal_id());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        // isNew is kept because the LabelScanEditJob further down is queued only for entries
        // created on this click.
        boolean isNew = activity.userVintage == null;
        if (isNew) {
            activity.userVintage = new UserVintage();
            activity.userVintage.setUser_id(CoreApplication.getCurrentUserId());
            activity.userVintage.setLocal_vintage(activity.vintage);
            activity.userVintage.setCreated_at(new Date());
            // A new entry needs a label id, so a label scan is created when the activity has none.
            LabelScan labelScan = activity.labelScan;
            if (labelScan != null) {
                activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
            } else {
                LabelScan newLabelScan = ViewUtils2.createLabelScan(CoreApplication.getCurrentUserId(), (Vintage) null, null);
                activity.userVintage.setLocal_label_id(newLabelScan.getLocal_id());
            }
            Vintage vintage = activity.vintage;
            // Without a vintage, the entry keeps a null vintage id. The wishlist and cellar copies
            // are then skipped, and a LabelScanEditJob is queued later.
            if (vintage != null) {
                activity.userVintage.setVintage_id(vintage.getId());

                // Take over the wishlist date of an existing entry for this user and vintage
                QueryBuilder wishlistQuery = AppDatabase.getUserVintageDao().queryBuilder();
                Property userIdProperty = UserVintageDao.Properties.User_id;
                WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(userIdProperty);
                WhereCondition[] wishlistConditions = new WhereCondition[2];
                Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                wishlistConditions[0] = android.support.v4.media.c_2.e(activity.vintage, vintageIdProperty);
                wishlistConditions[1] = UserVintageDao.Properties.Wishlisted_at.isNotNull();
                // where takes userCondition first and the two other conditions as varargs, and all
                // three must hold.
                wishlistQuery.where(userCondition, wishlistConditions);
                // count() runs first so that unique() is only reached when a row exists. limit(1)
                // keeps unique() from throwing when several rows match.
                if (wishlistQuery.count() > 0L) {
                    UserVintage userVintage = activity.userVintage;
                    wishlistQuery.limit(1);
                    userVintage.setWishlisted_at(((UserVintage) wishlistQuery.unique()).getWishlisted_at());
                }

                // Take over the cellar count of the entry with the highest count
                QueryBuilder cellarQuery = AppDatabase.getUserVintageDao().queryBuilder();
                WhereCondition.PropertyCondition cellarUserCondition = android.support.v4.media.f_2.g(userIdProperty);
                WhereCondition[] cellarConditions = new WhereCondition[2];
                cellarConditions[0] = android.support.v4.media.c_2.e(activity.vintage, vintageIdProperty);
                Property cellarCountProperty = UserVintageDao.Properties.Cellar_count;
                // Only rows with a positive cellar count qualify.
                cellarConditions[1] = cellarCountProperty.gt(0);
                cellarQuery.where(cellarUserCondition, cellarConditions);
                UserVintage cellarVintage = (UserVintage) android.support.v4.media.d_2.k(cellarQuery, " DESC",
                        new Property[]{cellarCountProperty}, 1);
                // A null result leaves the new entry's cellar count untouched.
                if (cellarVintage != null) {
                    activity.userVintage.setCellar_count(cellarVintage.getCellar_count());
                }
            }
            // Inserting first gives the entity a stored row, which the update call below needs.
            AppDatabase.getUserVintageDao().insertOrReplace(activity.userVintage);
        }
        // This step runs for new and existing entries alike.
        activity.userVintage.setScan_location_id(place.getLocal_id());
        activity.userVintage.update();
        EventBus.getDefault().post(new VintageAddedEvent(activity.userVintage.getLocal_id()));
        // A new entry with no vintage id also gets a LabelScanEditJob, queued before the
        // UserVintageJob.
        if (isNew && activity.userVintage.getVintage_id() == null) {
            activity.jobManager.addJob(new LabelScanEditJob(activity.userVintage, Boolean.TRUE, Boolean.TRUE));
        }
        activity.jobManager.addJob(new UserVintageJob(activity.userVintage));
        Tracker tracker = activity.tracker;
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE;
        // The current event count is read from the tracker and sent along with the event.
        tracker.track(event, "selection", "added new", "name", "locationName", "eventOccurences",
                tracker.getEventCount(event));
        Intent intent = new Intent();
        // The caller receives the user vintage's local id here, while the early returns send the
        // place's local id.
        intent.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
