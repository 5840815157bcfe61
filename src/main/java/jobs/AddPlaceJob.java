package jobs;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;

import app.database.AppDatabase;
import app.jobs.QueuedJob;
import app.ui2.PlaceRepository;
import retrofit2.Response;

/**
 * Creates a locally added place on the server and stores the server's copy over the local row.
 * Runs in "queue1", ahead of the user vintage jobs that refer to the place.
 */
public final class AddPlaceJob extends QueuedJob {

    private static final long serialVersionUID = -6532186025418474117L;

    public final long localPlaceId;
    public final AddPlaceBody.Type type;

    public AddPlaceJob(long localPlaceId, AddPlaceBody.Type type) {
        super();
        this.localPlaceId = localPlaceId;
        this.type = type;
    }

    @Override
    public final void onRun() throws Throwable {
        Place place = AppDatabase.getPlaceDao().load(localPlaceId);
        if (place == null || place.getId() != null) {
            return;
        }
        Response<PlaceBackend> response = api().addPlace(new AddPlaceBody(place.getName(), place.getWebsite(), type)).execute();
        if (response.isSuccessful() && response.body() != null) {
            PlaceBackend backend = response.body();
            backend.setLocal_id(localPlaceId);
            PlaceRepository.savePlaceBackend(backend, type == AddPlaceBody.Type.onlineshop);
        }
    }
}
