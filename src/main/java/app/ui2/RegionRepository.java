package app.ui2;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.database.AppDatabase;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/** Keeps regions the backend sends, and the regions a user has rated, in the local tables. */
public final class RegionRepository {
    private RegionRepository() {
    }

    /**
     * Stores the region (and its parent regions). A given parent id or country fills in what the
     * region lacks; the callers pass null for both. Returns the stored region, or null.
     */
    public static Region saveRegion(RegionBackend region, Long parentId, String country) {
        if (region == null || region.getId() == null) {
            return null;
        }
        if (region.getParent_id() == null && parentId != null) {
            region.setParent_id(parentId);
        }
        if (region.getCountry() == null && country != null) {
            region.setCountry(country);
        }
        if (region.parentRegions != null) {
            for (RegionBackend parent : region.parentRegions) {
                saveRegion(parent, null, region.getCountry());
            }
        }
        AppDatabase.getRegionDao().insertOrReplace(region);
        return region;
    }

    /** Replaces the user's rated regions with the given ones (a list of RegionBackend). */
    public static void saveUserRegions(long userId, List<?> regions) {
        UserRatedRegionDao dao = AppDatabase.getUserRatedRegionDao();
        dao.queryBuilder().where(UserRatedRegionDao.Properties.UserId.eq(userId), new WhereCondition[0])
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (regions == null) {
            return;
        }
        for (Object item : regions) {
            Region region = saveRegion((RegionBackend) item, null, null);
            if (region != null) {
                dao.insert(new UserRatedRegion(null, null, region.getId(), userId));
            }
        }
    }
}
