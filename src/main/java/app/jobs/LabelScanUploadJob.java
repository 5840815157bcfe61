/*
 * Uploads a label scan photo to the backend and hands the follow-up to a polling job. The
 * constructor records the scan id and, if the scan exists, stamps CartHost.lastUploadTime. The run
 * first deletes any earlier backend label and gathers a recent location when permission allows. It
 * then prepares the image and deletes any backend user vintage linked to the scan. Next it uploads
 * the image as multipart data; on a "Created" answer it stores the new processing id and enqueues
 * a LabelScanPollJob. onCancel and the retry hook both rewrite the scan's match status, to Failed
 * and None respectively.
 */
package app.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import app.analytics.Analytics;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui2.BitmapStore;
import app.ui2.LocationHelper;
import app.ui2.VintageUtils;
import app.database.AppDatabase;

import events.LabelScanFailedEvent;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.MediaType;
import retrofit2.Response;
import okhttp3.RequestBody;
import org.greenrobot.greendao.query.QueryBuilder;
import okhttp3.OkHttpClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.birbit.android.jobqueue.RetryConstraint;
import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class LabelScanUploadJob extends QueuedJob {
    public LabelScanUploadJob(final long id) {
        super("queue1", 10);
        this.labelScanId = id;

        // The scan is loaded only to decide whether to stamp the upload time; a missing scan still
        // leaves a valid job whose run will end early.
        LabelScan labelScan  = AppDatabase.getLabelScanDao().load(id);
        if(labelScan == null){
            return;
        }

        CartHost.lastUploadTime = System.currentTimeMillis();
    }

    /**
     * Jobs built on QueuedJob are persisted, and this fixed id keeps the job's serialized form
     * stable.
     */
    private static final long serialVersionUID = -8091636315618131145L;

    public static final String TAG6 = LabelScanUploadJob.class.getSimpleName();

    public final long labelScanId;

    /**
     * Set only after a successful upload, so cancelling before then has no poll job to forward to.
     */
    public LabelScanPollJob pollJob = null;

    /**
     * Passed to the upload call as its auto-match flag; true unless a caller changes it before the
     * job runs.
     */
    public boolean autoMatch = true;

    @Override
    public final void onCancel(int failureReason, Throwable error) {
        if (pollJob != null) {
            pollJob.onCancel(failureReason, error);
        }

        LabelScan labelScan  = AppDatabase.getLabelScanDao().load(labelScanId);
        if(labelScan == null){
            return;
        }
        // Failed is written to the database before the event is posted, so listeners reading the
        // scan see the new status.
        labelScan.setMatch_status(MatchStatus.Failed);
        labelScan.update();

        postEvent(new LabelScanFailedEvent(labelScan.getId()));

    }

    @Override
    public final void onRun() throws Throwable {

        //label canceled
        if (isCancelled()) {
            return;
        }

        LabelScan labelScan  = AppDatabase.getLabelScanDao().load(labelScanId);
        if(labelScan == null){
            return;
        }
        String label = labelScan.getProcessing_id();

        // Any earlier processing job for this scan is removed from the backend; an IOException is
        // ignored so the new upload still proceeds.
        if (label != null) {
            try {
                api().deleteLabel(label).execute();
            } catch (IOException e) {
                // ignore
            }
        }

        // These stay null when permission is missing, there is no fix, the fix is too old, or
        // reading it throws, and the upload then sends nulls.
        Double latitude = null, longitude = null;
        Float accuracy = null;
        int granted = PackageManager.PERMISSION_GRANTED;
        if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == granted) {

            LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            Location location = null;
            try {
                // The passive provider returns a fix already obtained by others and does not start
                // a new location request.
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

                if (location != null) {
                    //make sure that this is not too old
                    long diff = System.currentTimeMillis() - location.getTime();
                    // The limit is 300000 ms; a fix taken 240000 ms ago is used, while one taken
                    // 360000 ms ago is dropped.
                    if (diff < 1000 * 60 * 5) { // 5 minutes
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        accuracy = location.getAccuracy();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG6, "Exception: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        Uri uri = VintageUtils.toUri(labelScan.getWineImage());

        //valid image Uri
        File image = null;
        // A local file is scaled down and overwritten in place, so the uploaded file is the
        // compressed copy.
        if (uri != null && "file".equals(uri.getScheme())) {
            String fn = uri.getPath();
            image = new File(fn);

            Bitmap scaledBitmap = null;
            try {
                // Picasso center-crops to 480 by 640 without enlarging smaller images and keeps
                // the result out of its memory cache; any exception falls back to BitmapFromFile
                // with the same size.
                RequestCreator request = Picasso.get().load(image);
                request.resize(480, 640);
                request.centerCrop();
                request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                request.onlyScaleDown();
                scaledBitmap = request.get();
            } catch (Exception ase) {
                scaledBitmap = BitmapFromFile.getBitmapFromFileScaled(image, 480, 640);
            }

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                // The original file is overwritten with JPEG at quality 70; closing the buffered
                // stream also closes the file stream under it.
                fos = new FileOutputStream(image);
                bos = new BufferedOutputStream(fos);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            } catch (Exception e) {
                Log.e(TAG6, "Exception: " + e);
            } finally {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG6, "IOException: " + e);
                }
            }
        } else if(uri != null) {
            OutputStream os = null;
            InputStream input = null;

            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uri.toString());

            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();

            input = response.body().byteStream();
            image = BitmapStore.createFile();
            os = new FileOutputStream(image);
            try {
                byte[] buffer = new byte[1024]; // 1K buffer
                int bytesRead;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((bytesRead = input.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }
            } finally {
                os.close();
            }

            response.body().close();
        }

        if (image != null) {
            image.exists();
        }

        // Finds the current user's user vintage linked to this scan's local id; unique expects at
        // most one match.
        final QueryBuilder uvQb = AppDatabase.getUserVintageDao().queryBuilder();
        uvQb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()));
        UserVintage existingVintage = (UserVintage) uvQb.unique();

        //delete any existing user vintage, if applicable
        if (existingVintage != null) {
            // Only a vintage that already has a backend id is deleted remotely, any exception is
            // ignored, and the local row is left as it is.
            if(existingVintage.getId() != null) {
                try {
                    api().deleteUserVintage(existingVintage.getId()).execute();
                }catch (Exception e){}
            }
        }
        // Without an image, for example when the scan has no image Uri, nothing is uploaded and no
        // poll job is started.
        if (image != null) {
            MediaType image_m = MediaType.get("image/jpeg");
            final RequestBody requestFile = RequestBody.create(image, image_m);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", image.getName(), requestFile);
            Response r = api().uploadImageFile(latitude, longitude, accuracy, autoMatch, Boolean.FALSE, Boolean.FALSE, null, null, body).execute();
            if (r.isSuccessful()) {
                BasicLabelScan labelScanBackend = (BasicLabelScan) r.body();
                String status = labelScanBackend.status;
                // A status other than "Created" is thrown so that the retry hook decides whether
                // to run the job again.
                if (!"Created".equals(status)) {
                    throw new RuntimeException("upload not created");
                }
                // The scan now carries the new processing id, and its backend id is cleared.
                labelScan.setProcessing_id(labelScanBackend.processing_id);
                labelScan.setId(null);
                labelScan.update();

                // The poll job receives the processing id and the backend's suggested delay before
                // matches are ready.
                pollJob = new LabelScanPollJob(labelScanBackend.processing_id, labelScanBackend.matches_after_msec, CoreApplication.getCurrentUserId());
                pollJob.startedByUpload = true;

                enqueue(pollJob);
            }
        }
    }



    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The base decision is kept; only when it is CANCEL is the failed upload recorded in
        // analytics and the match status reset to None.
        RetryConstraint errorAction = super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);

        if(RetryConstraint.CANCEL == errorAction) {
            Analytics.globalProperties.put("API - Upload status", "failed");
            LabelScan labelScan  = AppDatabase.getLabelScanDao().load(labelScanId);
            if(labelScan == null){
                return errorAction;
            }
            labelScan.setMatch_status(MatchStatus.None);
            labelScan.update();
        }
        return errorAction;
    }

    @Override
    public final void onAdded() {
    }
}
