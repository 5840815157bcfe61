package app.userlist;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import androidx.paging.DataSource;


public final class FeaturedUserSourceFactory extends DataSource.Factory<Long, User> {
    /**
     * Observers receive each FeaturedUserDataSource posted here.
     */
    public final MutableLiveData<FeaturedUserDataSource> dataSourceLiveData = new MutableLiveData<>();

    // Each new data source is posted so that observers follow its load state.
    @Override
    public DataSource<Long, User> create() {
        FeaturedUserDataSource source = new FeaturedUserDataSource();
        dataSourceLiveData.postValue(source);
        return source;
    }
}
