package dispatch;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import app.ui2.RegionRepository;
import retrofit2.Response;

/**
 * The app's runnables that run off the UI thread with a caller and one value; the int picks the
 * case.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object caller;
    public final Object value;

    public DispatchRunnable2(int kind, Object caller, Object value) {
        this.kind = kind;
        this.caller = caller;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 17: {
                // The fetched region is stored, so the region page reads it from the database
                RegionBackend region = (RegionBackend) ((Response<?>) this.value).body();
                RegionRepository.saveRegion(region, null, null);
                return;
            }
            default:
                return;
        }
    }
}
