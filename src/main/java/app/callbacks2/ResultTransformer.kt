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
     * @param context context for the transformation
     * @return the transformed result
     */
    fun apply(items: ArrayList<*>, context: ResultContext): Any?
}
