/*
 * Pairs a mutable automatic-locale flag with an optional locale.
 */
package settings

import java.util.Locale

interface LocaleSettings {
  var isAutomatic: Boolean
  var locale: Locale?
}
