/*
 * Shows two coupon lists as swipeable pages with matching tabs. The tabs array and fragmentList
 * are index-aligned: position 0 pairs the first title with Coupon1Fragment, and position 1 pairs
 * the second with Coupon2Fragment. The pager adapter reads both by that same position. initData
 * builds the adapter first and then links the TabLayout to the ViewPager, so tab labels and page
 * switches stay in step.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.laidianapp.R
import com.example.laidianapp.fragment.Coupon1Fragment
import com.example.laidianapp.fragment.Coupon2Fragment
import com.google.android.material.tabs.TabLayout
import com.zm.basejava.BaseAutoActivity

class CouponsActivity : BaseAutoActivity() {
    private val tabs = arrayOf("到店优惠券", "商城优惠券")

    private val fragmentList = arrayListOf(
        Coupon1Fragment(),
        Coupon2Fragment()
    ) as ArrayList<Fragment>

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        for (tab in tabs) {
            findViewById<TabLayout>(R.id.tab_layout).addTab(
                findViewById<TabLayout>(
                    R.id.tab_layout
                ).newTab().setText(tab)
            )
        }
        findViewById<ViewPager>(R.id.view_pager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return tabs[position]
                }
            }

        // setupWithViewPager rebuilds the tabs from getPageTitle, and passing false stops it
        // refreshing them when the adapter's data changes.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager), false)
    }

    fun onBackClick(v: View) {
        onClickBack(v)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupons
    }
}
