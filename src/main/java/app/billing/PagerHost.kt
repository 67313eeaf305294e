/*
 * Declares what a paged screen hands its host: the ViewPager2 and the strategy that labels each
 * tab.
 */
package app.billing

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator

/** A screen whose pages the host shows in a ViewPager2 with its own tabs. */
interface PagerHost {
    val pager: ViewPager2
    val tabConfigStrategy: TabLayoutMediator.TabConfigurationStrategy
}
