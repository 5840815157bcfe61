package app.ui2

/**
 * Failure and ServerError carry no body, so they fit any NetworkResult<T>.
 */
sealed class NetworkResult<out T> {
	data class Success<T>(
		val body : T?
	) : NetworkResult<T>() {
		/** The body, under the name that the screens' observers read. */
		val data: T? get() = body
	}

	data class Failure(
		val message: String?,
		val throwable: Throwable?
	) : NetworkResult<Nothing>()

	data class ServerError(
		val errorCode: Int,
		val error: String?
	) : NetworkResult<Nothing>()
}
