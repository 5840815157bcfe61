/*
 * Gson type token for reading a string-keyed map of short-variant categories.
 */
package app.callbacks2

import com.google.gson.reflect.TypeToken
import com.soltator.models.PopularCategoryShortVariant

class ShortVariantMapType : TypeToken<Map<String, PopularCategoryShortVariant>>()
