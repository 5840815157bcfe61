/*
 * Checks the voucher store against the app's real preferences and WorkManager. Saving with true
 * keeps the code as active and enqueues one job tagged queue_cart_coupon_code. Stored text that is
 * not JSON is removed when it is read.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.models.VoucherCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.AppComponent;
import dagger.hilt.EntryPoints;

/** Job C3: an applied voucher is kept and queued for the cart; a broken stored one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class CouponManagerTest {

    @Test
    public void anAppliedVoucherIsKeptAndQueuedAndABrokenOneIsDropped() throws Exception {
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        CouponManager coupons = new CouponManager(
                EntryPoints.get(CoreApplication.instance, AppComponent.class).getAnalysisContext(), prefs);
        VoucherCode voucher = new VoucherCode();
        voucher.voucherCode = "WELCOME10";

        coupons.saveVoucherCode(voucher, true);
        assertTrue(coupons.isActiveVoucherCode("WELCOME10"));
        // An empty code does not count as active, even though a voucher is stored.
        assertFalse(coupons.isActiveVoucherCode(""));
        assertEquals(1, WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosByTag("queue_cart_coupon_code").get().size());

        // commit writes at once, so the read below sees the broken value.
        prefs.edit().putString("active_voucher_code", "{not json").commit();
        assertNull(coupons.getActiveVoucherCode());
        // The read both returned null and removed the key.
        assertFalse(prefs.contains("active_voucher_code"));
    }
}
