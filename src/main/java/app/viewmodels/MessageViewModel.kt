package app.viewmodels

import androidx.lifecycle.ViewModel
import app.ui2.SingleLiveEvent

open class MessageViewModel : ViewModel() {
  val messages = SingleLiveEvent<String>()

  /**
   * Each call posts one message to observers of messages.
   */
  fun postMessage(message: String) {
    messages.postValue(message)
  }
}
