package platform

import fw.b_2
import fw.c_2

open class SdkAwareFactory : wv.a_2() {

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

    final override fun b(): c_2 {
        val sdkInt = SdkVersion.sdkInt
        // Uses b_2 below SDK 24. Otherwise, including when the level is unknown, uses gw.a_2.
        return if (sdkInt != null && sdkInt < 24)
            b_2()
        else
            gw.a_2()
    }
}
