/*
 * Syncs a local user vintage's drinking window to the backend, and first creates the backend
 * record when it has none. The constructor captures the local id and the window years and posts an
 * added or updated event straight away. The run reloads the vintage and throws while its photo
 * match is pending. Otherwise it either adds the wine and sets its window, or sends only the
 * window and copies the returned years locally. The static updateDrinkingWindow compares local and
 * backend windows and enqueues this job when they differ or the local one is missing.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import api.JobComponent;
import app.session.UserSession;
import app.ui2.UserVintageUtils;
import app.database.AppDatabase;

import events.UserVintageUpdatedEvent;
import app.events.VintageAddedEvent;
import dagger.hilt.EntryPoints;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public final class UserVintageSyncJob2 extends QueuedJob {

    public final long localId;

    /**
     * The vintage must have a drinking window, since its years are read here; they are frozen in
     * the job, so a later edit needs a new job.
     */
    public UserVintageSyncJob2(UserVintage userVintage) {
        super("queue1", 5);
        this.localId = userVintage.getLocal_id();
        this.startYear = userVintage.getDrinkingWindow().getStart_year();
        this.endYear = userVintage.getDrinkingWindow().getEnd_year();
        if (userVintage.getId() != null) {
            this.postEvent(new UserVintageUpdatedEvent());
        } else {
            EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
        }
    }

    /**
     * Acts only when the backend copy has a vintage id, and never enqueues a job when the backend
     * window is null.
     */
    public static void updateDrinkingWindow(UserVintage localUV, UserVintageBackend backendUV)
    {
        if (backendUV.getVintage_id() != null)
        {
            DrinkingWindow backendDw =  backendUV.drinking_window;

            DrinkingWindow localDw = localUV.getDrinkingWindow();

            // A missing local window is filled with the backend one, and the enqueued job then
            // sends those same years back.
            if (localDw == null )
            {
                if (backendDw != null)
                {
                    AppDatabase.getDaoSession().getDrinkingWindowDao().insert(backendDw);
                    localUV.setDrinkingWindow(backendDw);
                    localUV.update();

                    ((JobComponent) EntryPoints.get(CoreApplication.instance, JobComponent.class)).jobManager()
                            .addJobInBackground(new UserVintageSyncJob2(localUV));
                }
            }
            else if (backendDw != null)
            {
                // When the years differ, the local vintage is saved unchanged and the new job
                // sends its local years, so the local window wins over the backend one.
                if (localDw.getStart_year() != backendDw.getStart_year() || localDw.getEnd_year() != backendDw.getEnd_year())
                {
                    localUV.update();

                    ((JobComponent) EntryPoints.get(CoreApplication.instance, JobComponent.class)).jobManager()
                            .addJobInBackground(new UserVintageSyncJob2(localUV));
                }
            }
        }
    }

    /**
     * Set once in the constructor and sent in every drinking-window request made by onRun.
     */
    public int startYear, endYear;

    @Override
    public final void onRun() throws Throwable {
        // refresh user vintage
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(localId);
        if (userVintage == null) {
            //the uv has been deleted
            return;
        }

        LabelScan labelScan = userVintage.getLabelScan();

        // Throwing ends this run while matching is pending, and the queue's retry handling decides
        // when it runs again.
        if (labelScan != null &&
                (MatchStatus.Analyzing.equals(labelScan.getMatch_status())
                        || MatchStatus.Offline.equals(labelScan.getMatch_status())
                        || MatchStatus.Created.equals(labelScan.getMatch_status())
                        || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())))
        {
            throw  new Throwable("Photo matching is still pending...");
        }


        // A vintage without a backend id is first created with addWine, then gets its window in a
        // second request.
        if (userVintage.getId() == null) {
            //late push of user vintage to backend
            Price priceBackend =  null;
            if (userVintage.getLocal_price() != null) {
                priceBackend = new Price(userVintage.getLocal_price());
            }

            // This branch requires a linked label scan, since its id is read without a null check.
            Long scanId = userVintage.getLabelScan().getId();

            Response r = api().addWine(UserSession.getInstance().getUserId(),
                    userVintage.getVintage_id(), new AddWineBody(userVintage.getPlace(),
                            scanId, priceBackend, userVintage.getPersonal_note()))
                    .execute();

            if (r.isSuccessful()) {
                UserVintageBackend backendUV = (UserVintageBackend) r.body();

                // The drinking window is set on the new backend record with the years captured at
                // construction.
                Response drinkingWindowReq = api().drinkingWindowUserVintage(backendUV.getId(), new EditDrinkingWindowBody( new EditDrinkingWindowBody.DrikingWindow(startYear, endYear))).execute();

                if ( drinkingWindowReq.isSuccessful()) {
                    backendUV = (UserVintageBackend) drinkingWindowReq.body();
                    // Setting the local id makes the saved backend record land on the existing
                    // local row; the local review is then copied back so the backend data does not
                    // replace it.
                    backendUV.setLocal_id(userVintage.getLocal_id());
                    UserVintageUtils.saveBackendDefault(backendUV);

                    backendUV.setLocal_review(userVintage.getLocal_review());
                    backendUV.update();

                    userVintage.refresh();

                    this.postEvent(new UserVintageUpdatedEvent());
                }


                // Posted after a successful addWine even when the drinking-window request failed.
                EventBus.getDefault().post(new VintageAddedEvent(userVintage.getLocal_id()));
            }





        } else {

            // For a vintage already on the backend, only the drinking window is sent.
            Response r = api().drinkingWindowUserVintage(userVintage.getId(), new EditDrinkingWindowBody( new EditDrinkingWindowBody.DrikingWindow(startYear, endYear))).execute();

            if ( r.isSuccessful()) {
                UserVintageBackend backendUV = (UserVintageBackend) r.body();
                if (backendUV != null)
                {
                    if (backendUV.drinking_window != null)
                    {
                        // The current drinking window is reused when present, so the row is
                        // written with the backend's years and its other fields are kept.
                        DrinkingWindow dw = userVintage.getDrinkingWindow();
                        if (dw == null) {
                            // A new window is built with the vintage's current window id so that
                            // insertOrReplace writes to that id.
                            dw = new DrinkingWindow(userVintage.getDrinking_window_id());
                        }
                        dw.setStart_year(backendUV.drinking_window.getStart_year());
                        dw.setEnd_year(backendUV.drinking_window.getEnd_year());
                        AppDatabase.getDaoSession().getDrinkingWindowDao().insertOrReplace(dw);

                        userVintage.setDrinkingWindow(dw);
                        userVintage.update();

                        this.postEvent(new UserVintageUpdatedEvent());
                    }
                }


            }
        }
    }
}
