/*
 * Uploads a menu photo as WebP with its capture coordinates and rotation. On success it posts
 * MenuScanCreatedEvent with the new scan id and queues a FetchMenuScanJob for it. An empty file is
 * deleted and the run ends without an upload or an event.
 */
package app.jobs;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;
import java.util.regex.Pattern;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import retrofit2.Response;
import okhttp3.RequestBody;
import com.birbit.android.jobqueue.Params;

public final class UploadMenuImageJob extends ApiJob {
    public static final String TAG = UploadMenuImageJob.class.getSimpleName();

    public final File imageFile;
    public final double latitude;
    public final double longitude;

    /**
     * Not final and set to 0 by the constructor; a caller can change it before the job runs, and
     * the value is sent with the upload.
     */
    public float rotation;

    public UploadMenuImageJob(File imageFile, double latitude, double longitude) {
        super(jobParams());
        this.imageFile = imageFile;
        this.latitude = latitude;
        this.longitude = longitude;
        rotation = 0;
    }

    private static Params jobParams() {
        // Priority 1, needs network, persisted, and grouped by class name so uploads in this group
        // run one after another.
        Params jobParams = new Params(1);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy(UploadMenuImageJob.class.getSimpleName());
        return jobParams;
    }

    @Override
    public final void onRun() throws Throwable {
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e(TAG, "File is 0 bytes long");
            return;
        }

        MediaType mediaType = MediaType.get("image/webp");
        RequestBody requestBody = RequestBody.create(imageFile, mediaType);
        // The file is sent under the form field "image", with its own name as the part's file
        // name.
        MultipartBody.Part multipart = MultipartBody.Part.createFormData("image", imageFile.getName(), requestBody);
        Response response = api().uploadMenuImageFile(latitude, longitude, rotation, "webp", multipart).execute();
        if (response.isSuccessful()) {
            int id = ((MenuScanBasic) response.body()).getId();
            postEvent(new MenuScanCreatedEvent(id));
            enqueue(new FetchMenuScanJob(id));
        }
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
