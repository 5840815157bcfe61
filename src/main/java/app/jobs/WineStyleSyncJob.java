/*
 * Keeps the local catalogue of wine styles and a user's per-style stats in step with the server,
 * posting the user's styles first from the cache and again at the end with fresh data. The full
 * catalogue, with its grape, fact, related-style, food and region links, and the experience levels
 * are refetched only when the stored next-update time has passed; after a committed catalogue
 * rewrite that time is moved five days ahead. The user's styles are fetched on every run, with the
 * local review count as a parameter, and replaced in one transaction. For the signed-in user, a
 * row is then added for each catalogue style the user has none for.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyle;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToRegionDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleFactsDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.UserSession;
import app.ui2.RegionRepository;
import app.database.AppDatabase;
import org.greenrobot.eventbus.EventBus;
import events.UserWineStylesChangedEvent;
import images.WineImageStore;
import retrofit2.Response;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public final class WineStyleSyncJob extends ApiJob {

  public static final String logTag = WineStyleSyncJob.class.getSimpleName();

  /**
   * A value of 0 is swapped for the session user only for the review count and the server request
   * in onRun; the delete, the inserts and the filters use the field as it is.
   */
  public final long userId;

  public WineStyleSyncJob() {
    this(UserSession.getUserId());
  }

  public WineStyleSyncJob(long userId) {
    super(10, "queue2");
    this.userId = userId;
  }

  @Override public void onRun() throws Throwable {
    long currentTime = System.currentTimeMillis();

    // Posting cached styles first lets screens show data before the network calls finish.
    publishUserWineStyles();

    // The default of 0 makes the first run always refresh the catalogue.
    if (CoreApplication.instance.getWinePreferences().getLong("userstyles_next_update", 0) <= currentTime) {
      Response<List<WineStyleBackend>> wineTypeResponse = UserSession.getRestInterface().getWineStylesNoStream().execute();

      if (wineTypeResponse.isSuccessful()) {
        List<WineStyleBackend> wineStyles = wineTypeResponse.body();

        // On any exception it is logged, setTransactionSuccessful is skipped and endTransaction
        // rolls back deleteAll and every insert together; the next-update time is not moved then,
        // so the next run tries again.
        AppDatabase.beginTransaction();
        try {
          // Only the style rows are wiped here; the link tables are kept and managed per style
          // below.
          AppDatabase.getWineStyleDao().deleteAll();

          for (WineStyleBackend wineStyle : wineStyles) {
            //Grapes
            if (wineStyle.grapes != null) {
              for (WineStyleBackend.MyGrape grape : wineStyle.grapes) {
                QueryBuilder queryBuilder = AppDatabase.getDaoSession().getGrapeToWineStyleDao().queryBuilder();
                queryBuilder.where(GrapeToWineStyleDao.Properties.GrapeId.eq(grape.getId()),
                    GrapeToWineStyleDao.Properties.WineStyleId.eq(wineStyle.getId()));
                // Checking the count before the insert keeps one link row per grape and style pair
                // across repeated syncs.
                long existing = queryBuilder.count();

                if (existing == 0) {
                  GrapeToWineStyle grapeToWineStyle = new GrapeToWineStyle(null, grape.typically, grape.getId(), wineStyle.getId());
                  AppDatabase.getDaoSession().getGrapeToWineStyleDao().insert(grapeToWineStyle);
                }
              }
            }

            //Interesting facts
            if (wineStyle.interesting_facts != null) {
              QueryBuilder queryBuilder = AppDatabase.getDaoSession().getWineStyleFactsDao().queryBuilder();
              queryBuilder.where(WineStyleFactsDao.Properties.Style_id.eq(wineStyle.getId()));

              // A style's facts are deleted and written again, so the local set matches the
              // server's list for that style.
              queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
              for (String fact : wineStyle.interesting_facts) {
                WineStyleFacts wineStyleFact = new WineStyleFacts(null, wineStyle.getId(), fact);
                AppDatabase.getDaoSession().getWineStyleFactsDao().insert(wineStyleFact);
              }
            }

            //Related wine styles
            if (wineStyle.related_wine_styles != null) {
              for (Long related_wine_style : wineStyle.related_wine_styles) {
                // An insert that throws is skipped, so one failing related-style link does not
                // abort the catalogue rewrite.
                try {
                  WineStyleRelated wineStyleRelated = new WineStyleRelated(wineStyle.getId(), related_wine_style);

                  AppDatabase.getDaoSession().getWineStyleRelatedDao().insert(wineStyleRelated);
                } catch (Exception e) {
                }
              }
            }

            if (wineStyle.food != null) {
              for (final Food food : wineStyle.food) {
                QueryBuilder queryBuilder = AppDatabase.getDaoSession().getFoodToWineStyleDao().queryBuilder();
                queryBuilder.where(FoodToWineStyleDao.Properties.FoodId.eq(food.getId()),
                    FoodToWineStyleDao.Properties.WineStyleId.eq(wineStyle.getId()));
                long existing = queryBuilder.count();

                if (existing == 0) {
                  final FoodToWineStyle foodToWineStyle = new FoodToWineStyle(null, food.getId(), wineStyle.getId());
                  AppDatabase.getDaoSession().getFoodToWineStyleDao().insert(foodToWineStyle);
                }
              }
            }

            if (wineStyle.region != null) {
              Region regionSave = RegionRepository.saveRegion(wineStyle.region, null, null);
              // A null result from saveRegion leaves the style's region id as it was; the grape
              // links below are keyed by the server region id.
              if (regionSave != null) {
                wineStyle.setRegion_id(regionSave.getId());
              }

              if (wineStyle.region.grapes != null) {
                QueryBuilder queryBuilder = AppDatabase.getDaoSession().getGrapeToRegionDao().queryBuilder();
                queryBuilder.where(GrapeToRegionDao.Properties.RegionId.eq(wineStyle.region.getId()));
                // Same delete-then-insert pattern as the facts, per region.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                for (Long grape : wineStyle.region.grapes) {
                  GrapeToRegion grapeToRegion = new GrapeToRegion(null, grape, wineStyle.region.getId());
                  AppDatabase.getDaoSession().getGrapeToRegionDao().insert(grapeToRegion);
                }
              }
            }

            final WineImageBackend backgroundImage = wineStyle.background_image;
            // The image is saved only when it has variations, and its location then becomes the
            // style's image id.
            if (backgroundImage != null && backgroundImage.variations != null) {
              WineImageStore.saveImage(backgroundImage);
              wineStyle.setBackground_image_id(wineStyle.background_image.getLocation());
            }
            AppDatabase.getWineStyleDao().insertOrReplace(wineStyle);
            // Detaching removes the style from greenDAO's identity scope, so the loop does not
            // keep every inserted style cached there.
            AppDatabase.getWineStyleDao().detach(wineStyle);
          }
          AppDatabase.setTransactionSuccessful();
          // 432000000 ms is five days; a sync at time T sets the next update to T + 432000000.
          CoreApplication.instance.getWinePreferences()
              .edit()
              .putLong("userstyles_next_update", System.currentTimeMillis() + 432000000L)
              .apply();
        } catch (Exception e) {
          Log.e(logTag, "Exception: " + e);
        } finally {
          AppDatabase.endTransaction();
        }
        // Runs after the transaction ends, whether it committed or rolled back.
        app.ui2.CountryCacheWriter.fillStyleCountries();
      }

      // Experience levels are fetched only inside the same refresh window; any exception is caught
      // here so the user styles sync below still runs.
      try {
        final Response<List<WineStyleLevelBackend>> wineLevelResponse = UserSession.getRestInterface().getWineExperienceLevels().execute();
        if (wineLevelResponse.isSuccessful()) {
          List<WineStyleLevelBackend> wineLevelThresholds = wineLevelResponse.body();
          for (WineStyleLevelBackend wineStyleLevelThreshold : wineLevelThresholds) {
            // Copies the nested threshold count into its own field before the row is stored.
            wineStyleLevelThreshold.setThresholds_ratings_count(wineStyleLevelThreshold.thresholds.ratings_count);
            AppDatabase.getWineStyleLevelDao().insertOrReplace(wineStyleLevelThreshold);
          }
          CoreApplication.instance.getWinePreferences()
              .edit()
              .putLong("wineexperience_next_update", System.currentTimeMillis() + 432000000L)
              .apply();
        }
      } catch (Exception e) {
        Log.e(logTag, "Exception: " + e);
      }
    }

    long userId = this.userId == 0L ? UserSession.getUserId() : this.userId;
    //Get the number of reviews for the user
    QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
    queryBuilder.where(ReviewDao.Properties.UserId.eq(userId));
    // The number of locally stored reviews by this user is sent along with the user id.
    long ratingsCount = queryBuilder.count();

    //Get the current user wine styles
    Response<List<UserWineStyleBackend>> userWineStylesResponse =
            UserSession.getRestInterface().getUserStyles(userId, ratingsCount).execute();
    if (userWineStylesResponse.isSuccessful()) {
      List<UserWineStyleBackend> userWineStyles = userWineStylesResponse.body();
      AbstractDao userWineStyleDao = AppDatabase.getUserWineStyleDao();

      if (userWineStyles != null) {
        // The old rows are deleted and the new ones inserted in one transaction; an exception is
        // not caught here, so endTransaction rolls back and the exception leaves onRun.
        AppDatabase.beginTransaction();
        try {
          QueryBuilder userWineStylesQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
          userWineStylesQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(this.userId));
          userWineStylesQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

          for (UserWineStyleBackend userWineStyle : userWineStyles) {

            if (userWineStyle.rankings != null) {
              // Ranking rows are inserted first so their returned row ids can be stored on the
              // style.
              if (userWineStyle.rankings.country != null) userWineStyle.setRanking_country_id(AppDatabase.getRankingDao().insert(userWineStyle.rankings.country));
              if (userWineStyle.rankings.friends != null) userWineStyle.setRanking_friends_id(AppDatabase.getRankingDao().insert(userWineStyle.rankings.friends));
            }

            userWineStyle.setUser_id(this.userId);

            userWineStyleDao.insertOrReplace(userWineStyle);
          }
          AppDatabase.setTransactionSuccessful();
        } finally {
          AppDatabase.endTransaction();
        }
      }
    }

    // Only for the signed-in user: catalogue styles missing from the user's rows get a new row.
    if (this.userId == UserSession.getUserId()) {
      QueryBuilder userWineStylesQueryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
      userWineStylesQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(this.userId));
      List<UserWineStyle> userWineStyles = userWineStylesQueryBuilder.list();

      userWineStyles.size();
      List<WineStyle> wineStyles = AppDatabase.getWineStyleDao().loadAll();
      wineStyles.size();
      // Equal counts are taken as complete and skip the fill; e.g. 30 styles and 27 user rows adds
      // a row for each of the 3 styles not in the map.
      if (wineStyles.size() != userWineStyles.size()) {
        Map<Long, WineStyle> wineStyleMap = new HashMap<>();
        for (UserWineStyle userWineStyle : userWineStyles) {
          // The map is keyed by style id; a style missing from it, or mapped to null, gets a new
          // row.
          wineStyleMap.put(userWineStyle.getStyle_id(), userWineStyle.getWineStyle());
        }
        for (WineStyle wineStyle : wineStyles) {
          if (wineStyleMap.get(wineStyle.getId()) == null) {
            // Each new row gets only its user id and style here.
            UserWineStyle userWineStyle = new UserWineStyle();
            userWineStyle.setUser_id(this.userId);
            userWineStyle.setWineStyle(wineStyle);

            AppDatabase.getUserWineStyleDao().insert(userWineStyle);
          }
        }
      }
    }

    // Posting again after the sync sends listeners the rows just written.
    publishUserWineStyles();
  }

  /**
   * Posts the user's rows with a nonzero, non-null style id and a ratings count above zero,
   * highest ratings count first.
   */
  public final void publishUserWineStyles() {
    QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
    queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(userId),
        UserWineStyleDao.Properties.Style_id.notEq(0),
        UserWineStyleDao.Properties.Style_id.isNotNull(),
        UserWineStyleDao.Properties.Ratings_count.gt(0));
    queryBuilder.orderDesc(UserWineStyleDao.Properties.Ratings_count);

    List<UserWineStyle> userWineStyles = queryBuilder.list();
    EventBus.getDefault().post(new UserWineStylesChangedEvent(userId, userWineStyles));
  }
}
