/*
 * Keeps places in the local database. addPlace inserts a new place with a name and website, then
 * queues an AddPlaceJob for its local id. savePlaceBackend merges a server place into the local
 * table. When a row with the same server id exists, it keeps that row's local id and moves user
 * vintages off the incoming local id. It then flattens nested location, references and statistics
 * into columns and upserts. savePlace and save just delegate to it.
 */
package app.ui2;

import android.content.Context;

import api.JobComponent;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;
import app.database.AppDatabase;
import jobs.AddPlaceJob;

import java.util.List;
import dagger.hilt.EntryPoints;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class PlaceRepository {
	public static long addPlace(Context ctx, String name, String url) {
		Place place = new Place();
		place.setName(name);
		place.setWebsite(url);

		// greenDAO's insert sets the generated key on the entity, so getLocal_id below returns the
		// new row's id.
		AppDatabase.getPlaceDao().insert(place);

		//Queue add job
		long localPlaceId = place.getLocal_id();
		JobComponent jobComponent = EntryPoints.get(ctx.getApplicationContext(), JobComponent.class);
		// The job is queued without waiting, so the id returns before any upload, and the type is
		// always onlineshop.
		jobComponent.jobManager().addJobInBackground(new AddPlaceJob(localPlaceId, AddPlaceBody.Type.onlineshop));

		return localPlaceId;
	}

	/** Saves a server place, as savePlaceBackend does. */
	public static void savePlace(PlaceBackend place, boolean onlineShop) {
		savePlaceBackend(place, onlineShop);
	}

	// The scan screen saves the place it was taken at under this name
	public static void save(PlaceBackend place, boolean onlineShop) {
		savePlaceBackend(place, onlineShop);
	}

	public static void savePlaceBackend(PlaceBackend place, boolean onlineShop) {

		// A place without a server id skips the lookup and is upserted under whatever local id it
		// carries.
		if (place.getId() != null) {
			QueryBuilder placeQuery = AppDatabase.getPlaceDao().queryBuilder();
			placeQuery.where(PlaceDao.Properties.Id.eq(place.getId()), new WhereCondition[0]);
			Place existing = (Place) placeQuery.unique();
			if (existing != null) {
				//Update user vintages
				if (place.getLocal_id() != null && !place.getLocal_id().equals(existing.getLocal_id())) {

					//Get all user vintages with this place
					QueryBuilder userVintageQuery = AppDatabase.getUserVintageDao().queryBuilder();
					// Example: incoming local id 7 and existing local id 3, so every user vintage
					// scanned at 7 is moved to 3.
					userVintageQuery.where(UserVintageDao.Properties.Scan_location_id.eq(place.getLocal_id()), new WhereCondition[0]);
					List<UserVintage> userVintages = userVintageQuery.list();

					if (userVintages != null && !userVintages.isEmpty()) {
						for (UserVintage uv : userVintages) {
							uv.setScan_location_id(existing.getLocal_id());
							uv.update();
						}
					}
				}

				//Reuse local id
				place.setLocal_id(existing.getLocal_id());
			}
		}
		//Flatten
		if (place.location != null) {
			// location wins over the separate fields. The fallback needs both latitude and
			// longitude, and with neither, lat and lng are left untouched.
			place.setLat(place.location.lat);
			place.setLng(place.location.lng);
		} else if (place.latitude != null && place.longitude != null) {
			place.setLat(place.latitude);
			place.setLng(place.longitude);
		}

		if (place.references != null) {
			place.setFoursquare(place.references.foursquare);
			place.setGoogle_places(place.references.google_places);
		}

		if (place.statistics != null) {
			place.setVintages_count(place.statistics.vintages_count);
			place.setBought_vintages_count(place.statistics.bought_vintages_count);
			place.setUser_vintages_count(place.statistics.user_vintages_count);
		}

		place.setOnline(onlineShop);
		AppDatabase.getPlaceDao().insertOrReplace(place);
		// Detaching removes the entity from the DAO's identity scope, so later queries load a
		// fresh instance.
		AppDatabase.getPlaceDao().detach(place);
	}
}
