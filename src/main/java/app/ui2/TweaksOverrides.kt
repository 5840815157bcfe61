package app.ui2

// The tweak screens read and drop overrides through these names.

fun TweaksOverrideStore.loadOverrides(): MutableMap<String, String?> = overrides

// Drops one key's override and stores the rest.
fun TweaksOverrideStore.removeOverride(key: String) {
    saveOverrides(overrides.apply { remove(key) })
}
