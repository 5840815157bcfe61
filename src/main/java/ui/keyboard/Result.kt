/*
 * Either a success body or a failure with optional message and throwable.
 */
package ui.keyboard

sealed class Result<out T> {

    data class Success<out T>(val body: T) : Result<T>()

    data class Failure(val message: String?, val throwable: Throwable?): Result<Nothing>()

}
