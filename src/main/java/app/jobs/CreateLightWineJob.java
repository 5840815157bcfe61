/*
 * Creates a user-entered wine on the server and moves an existing local user vintage onto it,
 * through a chain of blocking calls: create the wine, create a vintage of it for the given year,
 * point the user vintage at that vintage, then refetch and store the result. Each call needs the
 * id returned by the one before, so a failed response stops the chain by throwing a
 * RuntimeException and the later steps never run. Once the server accepts the change, the local
 * label scan and user vintage are updated and listeners are told through events.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.List;

import app.ui2.UserVintageUtils;
import app.database.AppDatabase;
import app.events.UserVintagesChangedEvent;
import events.VintageUpdatedEvent;
import retrofit2.Response;

public final class CreateLightWineJob extends QueuedJob {

  public static final String logTag = CreateLightWineJob.class.getSimpleName();

  /**
   * Local id used to reload the user vintage in onRun; if that row is gone by then, the job
   * returns without calling the server.
   */
  public final long localVintageId;
  public final String wineName;
  public final String vintageYear;
  public final String winery;
  public final WineType wineType;
  public final String region;
  public final List<Long> grapeIds;
  public final String description;
  public String personalNote;

  public CreateLightWineJob(long localVintageId, String wineName, String vintageYear, String winery,
      WineType wineType, String region,
      ArrayList grapeIds, String description, String personalNote) {
    super(CreateLightWineJob.class.getSimpleName(), 2);
    this.localVintageId = localVintageId;
    this.wineName = wineName;
    this.vintageYear = vintageYear;
    this.winery = winery;
    this.wineType = wineType;
    this.region = region;
    this.grapeIds = grapeIds;
    this.description = description;
    this.personalNote = personalNote;
  }

  @Override public void onRun() throws Throwable {
    // A null wineType is sent as WineType.UNKNOWN's number, so the request always carries a type
    // id.
    int wineTypeId = (wineType != null ? wineType : WineType.UNKNOWN).number();

    UserVintage userVintage = AppDatabase.getUserVintageDao().load(localVintageId);
    // This check comes before any network call, so no server wine is created for a user vintage
    // that was already deleted locally.
    if (userVintage == null) return;

    Response<LightWine> lightWineResponse =
        ApiJob.api().createNewLightWine(new CreateNewLightWineBody(wineName, winery, region, personalNote, description, wineTypeId, grapeIds)).execute();
    if (!lightWineResponse.isSuccessful()) {
      Log.w(logTag, "Unable to add a light wine - server problem!");
      throw (new RuntimeException("Unable to add a light wine - server problem!"));
    }
    long lightWineId = lightWineResponse.body().id;

    // An empty year is sent as "0": "" becomes "0" and "2015" stays "2015", while a null year is
    // passed on as null.
    Response<LightVintage> lightVintageResponse =
        ApiJob.api().createNewLightWineVintage(lightWineResponse.body().id, "".equals(vintageYear) ? "0" : vintageYear).execute();
    if (!lightVintageResponse.isSuccessful()) {
      Log.w(logTag, "Unable to add a light wine vintage - server problem!");
      throw (new RuntimeException("Unable to add a light wine vintage - server problem!"));
    }
    long lightVintageId = lightVintageResponse.body().id;

    Response<?> changeVintageResponse =
        ApiJob.api().changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(lightVintageResponse.body().id)).execute();
    if (!changeVintageResponse.isSuccessful()) {
      Log.w(logTag, "Unable to change the user vintage - server problem!");
      throw (new RuntimeException("Unable to change the user vintage - server problem!"));
    }

    // A missing label scan is skipped; only the server-side user vintage is changed then.
    LabelScan labelScan = userVintage.getLabelScan();
    // The scan is marked Matched to the new vintage after the server accepts the change.
    if (labelScan != null) {
      labelScan.setMatch_status(MatchStatus.Matched);
      labelScan.setVintage_id(lightVintageResponse.body().id);
      labelScan.update();
    }

    // A failed refetch is not thrown, because the server change has already happened; the local
    // copy is just left as it was and no events are posted.
    Response<UserVintageBackend> userVintageResponse = ApiJob.api().getUserVintage(userVintage.getId()).execute();

    if (userVintageResponse.isSuccessful()) {
      UserVintageBackend userVintageBackend = userVintageResponse.body();

      // The local id, the local review and the drinking window are copied onto the server copy so
      // that saving it keeps data held only locally; a review id sent by the server takes
      // precedence over the local review.
      userVintageBackend.setLocal_id(userVintage.getLocal_id());
      UserVintageUtils.saveBackendDefault(userVintageBackend);
      if (userVintageBackend.getReview_id() == null && userVintage.getLocal_review() != null) {
        userVintageBackend.setReview_id(userVintage.getLocal_review().getLocal_id());
      }
      userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
      userVintageBackend.update();
      // Reloads the local entity so it shows what saveBackendDefault and update wrote.
      userVintage.refresh();

      ApiJob.postEvent(new UserVintagesChangedEvent());
      ApiJob.postEvent(new VintageUpdatedEvent(userVintage.getLocal_id()));
    }
  }
}
