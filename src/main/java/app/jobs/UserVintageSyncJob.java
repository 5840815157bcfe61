/*
 * Pushes a locally saved user vintage to the server: one with no server id is added as a new wine,
 * and one that has an id only gets its personal note updated. The constructor snapshots the note
 * and the local id and posts VintageAddedEvent or VintageSavedEvent at once, so listeners react
 * before any network work. onRun reloads the row, fails while its label scan is still being
 * matched, and posts the matching event again after the server call.
 */
package app.jobs;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.session.UserSession;
import app.ui2.UserVintageUtils;
import app.database.AppDatabase;
import org.greenrobot.eventbus.EventBus;
import app.events.VintageAddedEvent;
import events.VintageSavedEvent;
import retrofit2.Response;

public final class UserVintageSyncJob extends QueuedJob {
  public final String personalNote;
  public final long localVintageId;

  public UserVintageSyncJob(UserVintage localUserVintage) {
    // Vintages not yet on the server go to the queue named "queue1", and existing ones to a queue
    // named after this class.
    super(localUserVintage.getId() != null ? UserVintageSyncJob.class.getSimpleName() : "queue1", 5);

    personalNote = localUserVintage.getPersonal_note();
    Long userVintageId = localUserVintage.getId();

    localVintageId = localUserVintage.getLocal_id();

    if(userVintageId != null) {
      ApiJob.postEvent(new VintageSavedEvent());
    } else {
      EventBus.getDefault().post(new VintageAddedEvent(localUserVintage.getLocal_id()));
    }
  }

  @Override public void onRun() throws Throwable {
    UserVintage localPendingUserVintage = AppDatabase.getUserVintageDao().load(this.localVintageId);
    if(localPendingUserVintage == null) return;

    LabelScan labelScan = localPendingUserVintage.getLabelScan();
    // Throwing instead of returning reports the run as failed while the scan is in any of these
    // four states, so the wine is added only after matching has moved past them.
    if(labelScan != null && (
            MatchStatus.Analyzing.equals(labelScan.getMatch_status()) ||
                    MatchStatus.Offline.equals(labelScan.getMatch_status()) ||
                    MatchStatus.Created.equals(labelScan.getMatch_status()) ||
                    MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())
    )) {
      throw new Throwable("Photo matching is still pending...");
    }

    PersonalNoteUserVintageBody body = new PersonalNoteUserVintageBody(personalNote);

    if(localPendingUserVintage.getId() == null) { //The user vintage have never been added to the server
      // A missing local price sends a null Price, not an empty one.
      Price apiPrice = localPendingUserVintage.getLocal_price() != null ? new Price(localPendingUserVintage.getLocal_price()) : null;
      Long labelScanId = localPendingUserVintage.getLabelScan().getId();
      long userId = UserSession.getUserId();
      Response<UserVintageBackend> addWineResponse = ApiJob.api().addWine(
              userId,
              localPendingUserVintage.getVintage_id(),
                      new AddWineBody(localPendingUserVintage.getPlace(),
                      labelScanId, apiPrice, localPendingUserVintage.getPersonal_note())).execute();
      if (addWineResponse.isSuccessful()) {
        UserVintageBackend uvb = addWineResponse.body();
        // Local-only fields are copied onto the server response before saving, so the saved row
        // keeps them.
        uvb.setLocal_id(localVintageId);
        uvb.setLocal_review(localPendingUserVintage.getLocal_review());
        uvb.setDrinkingWindow(localPendingUserVintage.getDrinkingWindow());
        UserVintageUtils.saveBackendDefault(uvb);
        localPendingUserVintage.refresh();

        // Posted only when the add succeeds; a failed add response posts nothing and does not
        // throw.
        EventBus.getDefault().post(new VintageAddedEvent(localPendingUserVintage.getLocal_id()));
      }
    } else {
      // The result of the note update is not checked; VintageSavedEvent is posted either way.
      ApiJob.api().personalNoteUserVintage(localPendingUserVintage.getId(), body).execute().isSuccessful();
      ApiJob.postEvent(new VintageSavedEvent());
    }
  }
}
