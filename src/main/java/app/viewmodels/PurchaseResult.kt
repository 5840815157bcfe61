/*
 * Purchase outcome: either empty, or a failure with optional message and cause.
 */
package app.viewmodels

sealed class PurchaseResult {
    object Empty : PurchaseResult()
    data class Failure(val message: String?, val throwable: Throwable? = null) : PurchaseResult()
}
