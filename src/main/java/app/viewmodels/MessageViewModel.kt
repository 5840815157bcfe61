package app.viewmodels

import androidx.lifecycle.ViewModel
import app.ui2.SingleLiveEvent

open class MessageViewModel : ViewModel() {
  val messages = SingleLiveEvent<String>()

  /** The same messages, under the name the sign-in screens post errors to. */
  @JvmField val errorMessage = messages

  /**
   * Each call posts one message to observers of messages.
   */
  fun postMessage(message: String) {
    messages.postValue(message)
  }
}
