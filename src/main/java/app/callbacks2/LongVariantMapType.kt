/*
 * Gson type token for reading a string-keyed map of long-variant categories.
 */
package app.callbacks2

import com.google.gson.reflect.TypeToken
import com.soltator.models.PopularCategoryLongVariant

class LongVariantMapType : TypeToken<Map<String, PopularCategoryLongVariant>>()
