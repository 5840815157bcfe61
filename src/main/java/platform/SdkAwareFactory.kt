@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package platform

import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.jdk8.PlatformThreadLocalRandom
import kotlin.random.Random
import kotlin.internal.jdk7.JDK7PlatformImplementations
open class SdkAwareFactory : JDK7PlatformImplementations() {

    object SdkVersion {
        /** Android's Build.VERSION.SDK_INT read by reflection, or null when unavailable or not positive. */
        @JvmField
        val sdkInt = try {
            // Any reflection failure, such as a missing class, yields null instead of throwing.
            Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT").get(null) as? Int
        } catch (ex: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    final override fun defaultPlatformRandom(): Random {
        val sdkInt = SdkVersion.sdkInt
        // Uses FallbackThreadLocalRandom below SDK 24. Otherwise, including when the level is unknown, uses PlatformThreadLocalRandom.
        return if (sdkInt != null && sdkInt < 24)
            FallbackThreadLocalRandom()
        else
            PlatformThreadLocalRandom()
    }
}
