package app.adventure;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;

import java.util.ArrayList;
import java.util.List;

import app.bridge.CallbackAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's adventures from the server: each is saved through the manager, then the manager's
 * adventures go to the callback again. A failed request leaves the ones already shown.
 */
public final class UserAdventuresCallback implements Callback<List<UserAdventureBackend>> {
    public final AdventureManager adventures;
    public final CallbackAdapter callback;

    public UserAdventuresCallback(AdventureManager adventures, CallbackAdapter callback) {
        this.adventures = adventures;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<UserAdventureBackend>> call, Response<List<UserAdventureBackend>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        List<UserAdventure> loaded;
        synchronized (adventures) {
            for (UserAdventureBackend backend : response.body()) {
                adventures.saveUserAdventure(backend);
            }
            loaded = new ArrayList<>(adventures.userAdventures);
        }
        callback.onItemsLoaded(loaded);
    }

    @Override
    public void onFailure(Call<List<UserAdventureBackend>> call, Throwable t) {
    }
}
