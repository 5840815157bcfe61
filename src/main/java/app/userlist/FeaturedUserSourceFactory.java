package app.userlist;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;

import d4.e_2;

public final class FeaturedUserSourceFactory extends e_2.a_2<Long, User> {
    /**
     * Observers receive each FeaturedUserDataSource posted here.
     */
    public final MutableLiveData<FeaturedUserDataSource> dataSourceLiveData = new MutableLiveData<>();
}
