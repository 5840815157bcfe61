/*
 * Receives the result of the widget request that CampaignWidgetManager enqueues. On success, the
 * response body, which may be null, goes to storeWidgets in a coroutine on the manager's scope. An
 * HTTP error status or a transport failure calls the manager's failure listener, if one is set.
 */
package app.ui2

import com.soltator.restmanager.vivinomodels.ContentWidget
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WidgetFetchCallback(val repository: CampaignWidgetManager, val sourceTag: String?) : Callback<List<ContentWidget>> {

  override fun onResponse(call: Call<List<ContentWidget>>, response: Response<List<ContentWidget>>) {
    if (response.isSuccessful) {
      val widgets = response.body()
      // The scope is built on first use with the dispatcher held in scope at that moment. Changing
      // scope after that has no effect.
      repository.scopeLazy.value.launch { storeWidgets(widgets, repository, sourceTag) }
    } else {
        val code = response.code()
        // HTTP error responses reach the failure listener.
        repository.listener?.onFetchFailed()
    }
  }

  /**
   * Transport failures are reported to the failure listener.
   */
  override fun onFailure(call: Call<List<ContentWidget>>, t: Throwable) {
    repository.listener?.onFetchFailed()
  }
}
