/*
 * Handles a click on one order tab. It highlights the tab's page, records its filter in the
 * activity's order_status and pay_status, and reloads the list through getOrderList, which selects
 * the same page again and stores the filter in the intent.
 */
package com.example.laidianapp.activity

import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.example.laidianapp.R
import net.lucode.hackware.magicindicator.MagicIndicator

//点击导航栏切换订单列表
internal class TitleClickListener(
    private val activity: OrderListActivity,
    private val index: Int
) : View.OnClickListener {
    /**
     * index must be 0 to 5, matching tabTitles and the tab numbers used in getOrderList.
     */
    override fun onClick(v: View?) {
        Log.e(activity.TAG, "---" + activity.tabTitles[index])
        activity.findViewById<MagicIndicator>(R.id.indicator).onPageSelected(index)
        activity.findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        // Tab to filter: 0 is (-1, -1) for all orders, 1 is (-1, 0) for unpaid, and 2 to 5 are
        // order_status 0 to 3 with pay_status 1.
        when (index) {
            0 -> {

                activity.order_status = -1
                activity.pay_status = -1
                activity.getOrderList(-1, -1)
            }
            1 -> {
                activity.order_status = -1
                activity.pay_status = 0
                activity.getOrderList(-1, 0)
            }
            2 -> {
                activity.order_status = 0
                activity.pay_status = 1
                activity.getOrderList(0, 1)
            }
            3 -> {
                activity.order_status = 1
                activity.pay_status = 1
                activity.getOrderList(1, 1);
            }
            4 -> {
                activity.order_status = 2
                activity.pay_status = 1
                activity.getOrderList(2, 1)
            }
            5 -> {
                activity.order_status = 3
                activity.pay_status = 1
                activity.getOrderList(3, 1)
            }
        }
    }
}
