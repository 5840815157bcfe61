/*
 * Deletes a cart by id through the session's REST interface. A missing or non-positive id succeeds
 * at once with no request.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import app.session.UserSession

class   RemoveEmptyCartsWorker(context: Context, workerParameters: WorkerParameters) :
ConnectedWorker(context, workerParameters) {
    override fun doConnectedWork(): Result {
        val cartId = inputData.getLong("cart_id", 0L)
        if (cartId > 0L) {
            // runCatching catches any exception, not only IOException. Because the lambdas are
            // inline, the returns leave doConnectedWork directly, so both an unsuccessful response
            // and a thrown error give Retry.
            runCatching {
                UserSession.getInstance()
                if (!UserSession.getRestInterface().deleteCart(cartId).execute().isSuccessful) {
                    return  Result.Retry()
                }
            }.onFailure {
                return Result.Retry()
            }

        }
        return Result.Success()
    }
}
