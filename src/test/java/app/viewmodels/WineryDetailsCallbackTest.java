package app.viewmodels;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;

import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.viewModels.WineryDetailsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import app.database.AppDatabase;
import app.session.UserSession;
import app.ui2.NetworkResult;
import retrofit2.Call;
import retrofit2.Response;

/** Job W3: a loaded winery is stored, and the page gets the stored row; an empty answer is an error. */
@RunWith(RobolectricTestRunner.class)
public class WineryDetailsCallbackTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aLoadedWineryIsStoredAndPostedAndAnEmptyAnswerPostsAnError() {
        WineryDetailsViewModel viewModel = new WineryDetailsViewModel(new SavedStateHandle(), UserSession.getRestInterface());
        Call<WineryBackend> call = (Call<WineryBackend>) Proxy.newProxyInstance(Call.class.getClassLoader(),
                new Class<?>[] {Call.class}, (proxy, method, args) -> null);
        WineryBackend winery = new WineryBackend();
        winery.setId(77L);
        winery.setName("Casa Uno");
        winery.setSeo_name("casa-uno");

        new WineryDetailsCallback(viewModel).onResponse(call, Response.success(winery));
        ShadowLooper.idleMainLooper();
        NetworkResult.Success<WineryDetailsViewModel.WineryData> result =
                (NetworkResult.Success<WineryDetailsViewModel.WineryData>) viewModel.getWineryDataLiveData().getValue();
        assertEquals(77L, result.getBody().getWineryId());
        assertEquals("Casa Uno", result.getBody().getWinery().getName());
        assertEquals("casa-uno", AppDatabase.getWineryDao().load(77L).getSeo_name());

        new WineryDetailsCallback(viewModel).onResponse(call, Response.success(null));
        ShadowLooper.idleMainLooper();
        assertEquals(NetworkResult.Failure.class, viewModel.getWineryDataLiveData().getValue().getClass());
    }
}
