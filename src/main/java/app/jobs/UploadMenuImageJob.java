package app.jobs;

import android.util.Log;

import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;
import java.util.regex.Pattern;

public final class UploadMenuImageJob extends ApiJob {
    public static final String TAG = UploadMenuImageJob.class.getSimpleName();

    public final File imageFile;
    public final double latitude;
    public final double longitude;

    /**
     * Starts at 0 and is sent with the upload. It is not final, so it can be set after
     * construction.
     */
    public float rotation;

    public UploadMenuImageJob(File imageFile, double latitude, double longitude) {
        super(jobParams());
        this.imageFile = imageFile;
        this.latitude = latitude;
        this.longitude = longitude;
        rotation = 0;
    }

    private static q5.n_2 jobParams() {
        q5.n_2 jobParams = new q5.n_2(1);
        jobParams.a();
        jobParams.c = true;
        jobParams.b = UploadMenuImageJob.class.getSimpleName();
        return jobParams;
    }

    @Override
    public final void g() throws Throwable {
        // An empty file is deleted, and the job ends without uploading or posting any event.
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e(TAG, "File is 0 bytes long");
            return;
        }

        Pattern pattern = kx.w_2.e;
        // The file goes up as the multipart part "image" with type image/webp. The "webp" argument
        // in the upload call names the same format.
        kx.w_2 mediaType = kx.w_2.a_2.b("image/webp");
        kx.b0_2 requestBody = new kx.b0_2(imageFile, mediaType);
        kx.x_2.c_2 multipart = kx.x_2.c_2.a_2.b("image", imageFile.getName(), requestBody);
        z20.a0_2 response = api().uploadMenuImageFile(latitude, longitude, rotation, "webp", multipart).b();
        // On success, the new scan id is announced and a FetchMenuScanJob is queued to load the
        // scan result.
        if (response.a()) {
            int id = ((MenuScanBasic) response.b).getId();
            postEvent(new MenuScanCreatedEvent(id));
            enqueue(new FetchMenuScanJob(id));
        }
    }

    @Override
    public final void c() {

    }

    @Override
    public final void f(int cancelReason, Throwable throwable) {

    }
}
