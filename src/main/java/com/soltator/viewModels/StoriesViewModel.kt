/*
 * Holds the stories list as LiveData of a load result, with the REST interface defaulting to the
 * session's; nothing in this class loads or posts to it.
 */
package com.soltator.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.UserSession
import com.soltator.jsonModels.StoryBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import ui.keyboard.Result as LoadResult

class StoriesViewModel(
    private val api: SoltatorGoRestInterface = UserSession.getRestInterface()
): ViewModel() {
    val storiesLiveData = MutableLiveData<LoadResult<List<StoryBackend>>>()
    @JvmField val logTag = "StoriesViewModel"
    // The callbacks read the tag under this name.
    val TAG get() = logTag
}
