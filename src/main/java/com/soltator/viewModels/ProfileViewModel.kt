/*
 * Profile-screen state: it resolves which user to show and exposes LiveData for logout, ticket and
 * subscription info, and a Gson instance. The cache key and API client are also published under
 * second names for the screen.
 */
package com.soltator.viewModels

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.soltator.CoreApplication
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscriptionInfo
import com.soltator.retrofit.SoltatorGoRestInterface
import app.session.UserSession

class ProfileViewModel(private var savedStateHandle: SavedStateHandle?,
    internal val api: SoltatorGoRestInterface,
    @JvmField internal val sharedPreferences: SharedPreferences) : ViewModel() {

    internal val tag = "wine_club"

    @JvmField internal val gson: Gson = GsonBuilder().create()
    // The cache key and the api under the names the profile screen reads
    @JvmField internal val ixdaTixKey = tag
    @JvmField internal val restInterface = api
    @JvmField var userId: Long?
    @JvmField val logoutResult = MutableLiveData<Void>()
    @JvmField val ixdaTix = MutableLiveData<IxdaTix>()
    @JvmField val ixdaTixSubscriptionInfo = MutableLiveData<IxdaTixSubscriptionInfo>()

    init {
        // A missing or 0 arg_user_id means the signed-in user. For example, null or 0L gives
        // CoreApplication.getCurrentUserId(), and 42 gives 42.
        userId = if (savedStateHandle?.get<Long>("arg_user_id") == null) {
            CoreApplication.getCurrentUserId()
        } else if (savedStateHandle?.get<Long>("arg_user_id") == 0L) CoreApplication.getCurrentUserId() else savedStateHandle?.get<Long>(
            "arg_user_id")
    }

     /**
      * The no-argument constructor has no saved state, so userId always resolves to the current
      * user, with the API client from the session and the app's wine preferences.
      */
     constructor() : this(null,
         UserSession.getRestInterface(),
         CoreApplication.getInstance().winePreferences)

}
