package app.callbacks2

import java.util.ArrayList

/**
 * Transforms a list of items into a result.
 */
interface ResultTransformer {

    /**
     * Applies the transformation to the input item list.
     *
     * @param items the item list
     * Runs as a suspend call, on the caller's coroutine.
     * @return the transformed result
     */
    suspend fun apply(items: ArrayList<Any>): Any?
}
