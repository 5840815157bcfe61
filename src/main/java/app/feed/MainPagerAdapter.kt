/*
 * Supplies the four pages of a ViewPager2 as fragments. Page 0 is chosen when the fragment is
 * created, from the current market settings. When the market has VC or deals, page 0 is a
 * MerchandizingFragment that receives topShopItem as an argument. Otherwise page 0 is a
 * TopListsFragment, and pages 1 to 3 are fixed fragment types.
 */
package app.feed

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.promo.MarketSettingsProvider
import app.shop.ShopItem
import com.soltator.fragments.HomeFeedFragment
import com.soltator.fragments.ProfileFragment
import com.soltator.fragments.TopListsFragment
import com.soltator.marketsection.MerchandizingFragment
import com.soltator.wineexplorer.fragments.WineExplorerFragment

class MainPagerAdapter(fragmentActivity: FragmentActivity, val preferences: SharedPreferences) : FragmentStateAdapter(fragmentActivity) {

    /**
     * This value is read only when the merchandizing page is built, so it has to be set before
     * createFragment runs for that position if the fragment is to receive it.
     */
    @JvmField var topShopItem: ShopItem? = null

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                // Show the merchandizing page when the market has VC or deals
                val marketSettings = MarketSettingsProvider.getMarketSettings()
                // Otherwise plain top lists
                if (marketSettings.has_vc || marketSettings.has_deals) {
                    val bundle = Bundle()
                    // The item is put in the fragment's arguments under the key top_shop_item, and
                    // a null value is stored as is.
                    bundle.putSerializable("top_shop_item", topShopItem)
                    val fragment = MerchandizingFragment()
                    fragment.arguments = bundle
                    fragment
                } else
                    TopListsFragment()
            }
            1 -> WineExplorerFragment()
            2 -> HomeFeedFragment()
            3 -> ProfileFragment()
            else -> {
                // Show the merchandizing page when the market has VC or deals
                val marketSettings = MarketSettingsProvider.getMarketSettings()
                // Otherwise plain top lists
                if (marketSettings.has_vc || marketSettings.has_deals) {
                    // Any position above 3 gets the same market-based choice as page 0.
                    val bundle = Bundle()
                    bundle.putSerializable("top_shop_item", topShopItem)
                    val fragment = MerchandizingFragment()
                    fragment.arguments = bundle
                    fragment
                } else
                    TopListsFragment()
            }
        }
    }

    override fun getItemCount(): Int {
        // The page count is fixed at 4, and positions 0 to 3 map to the four branches above.
        return 4
    }
}
