package app.userlist;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import androidx.paging.DataSource;


public final class FeaturedUserSourceFactory extends DataSource.Factory<Long, User> {
    /**
     * Observers receive each FeaturedUserDataSource posted here.
     */
    public final MutableLiveData<FeaturedUserDataSource> dataSourceLiveData = new MutableLiveData<>();
}
