/*
 * Shows the user's coupons from getCoupons("1") in a vertical list, styling each row by its
 * status, and appends a placeholder row with id -777 that becomes a button opening
 * ExChangeCouponActivity. initData builds the adapter, wires row clicks and the RecyclerView, then
 * loads the data. getCoupon replaces the adapter's list, and onBindViewHolder reads that same list
 * by position. Tapping a row passes its bean to CodeDialog under the "bean" argument. A CouponBean
 * event on EventBus reloads the list on the main thread, which relies on isRegisterEventBus
 * returning true.
 */
package com.example.laidianapp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.laidianapp.R
import com.example.laidianapp.activity.ExChangeCouponActivity
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CouponBean
import com.example.laidianapp.databinding.ItemCouponBinding
import com.example.laidianapp.dialog.CodeDialog
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoFragment

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Coupon1Fragment : BaseAutoFragment() , BaseAdapter.OnBindViewHolder {

    override fun getLayoutID(): Int {
        return R.layout.fragment_currency_refresh_v2
    }

    /**
     * Null until initData runs; binding, clicks and getCoupon all read it with !!, so none of them
     * may run before initData.
     */
    var adapter: BaseAdapter<ItemCouponBinding, CouponBean.ListBean>? = null

    override fun initData() {
        adapter = BaseAdapter(R.layout.item_coupon, null)
        adapter!!.setOnBindViewHolder(this)
        adapter!!.setOnItemClickListener(object :BaseAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int) {
                var dialog =CodeDialog()
                var bundle =Bundle()
                bundle.putSerializable("bean",adapter!!.list[position])
                dialog.arguments =bundle
                dialog.show(childFragmentManager,"CodeDialog")
            }

        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getCoupon()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onBindViewHolder(dataView: ViewDataBinding?, position: Int) {
        dataView as ItemCouponBinding
        var bean = adapter!!.list[position]

        // Rows are recycled, so both views and the click listener are reset first; otherwise a
        // coupon row could keep the placeholder's listener.
        dataView.btnExchange.visibility = View.GONE
        dataView.rlCoupon.visibility = View.GONE
        dataView.btnExchange.setOnClickListener(null)
        // The last row (getCoupon's -777 placeholder) shows the exchange button instead of a coupon
        if (position == adapter!!.list.size - 1 && -777 == bean.id) {
            dataView.btnExchange.visibility = View.VISIBLE
            dataView.rlCoupon.visibility = View.GONE
            dataView.btnExchange.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(activity, ExChangeCouponActivity::class.java))
                }

            })
        } else {
            dataView.btnExchange.visibility = View.GONE
            dataView.rlCoupon.visibility = View.VISIBLE
            // Status 2 uses coupon1 and 1 uses coupon2; any other value uses coupon0.
            if (bean.status == 2) dataView.rlCoupon.setBackgroundResource(R.mipmap.coupon1)
            else if (bean.status == 1) dataView.rlCoupon.setBackgroundResource(R.mipmap.coupon2)
            else  dataView.rlCoupon.setBackgroundResource(R.mipmap.coupon0)

            dataView.tvBusinessInfo.text = bean.video_coupon.business_info
            // Prices end in a three-character decimal part, which is cut off
            dataView.tvValue.text=bean.video_coupon.price.subSequence(0,bean.video_coupon.price.length-3)
            // The minimum price is trimmed the same way, so "100.00" becomes "100" and reads
            // 满100元可用.
            dataView.tvMin.text="满"+bean.video_coupon.min_price.subSequence(0,bean.video_coupon.min_price.length-3)+"元可用"
            dataView.tvName.text=bean.video_coupon.title
            // Only the first ten characters of end_at are shown.
            dataView.tvTime.text="有效期至"+bean.video_coupon.end_at.subSequence(0,10)
        }
    }

    fun getCoupon(){
        RequestTools.getService().getCoupons("1").subscribe(object : Consumer<Bean<CouponBean>> {
            override fun accept(t: Bean<CouponBean>?) {
                // Code 0 means success. The old rows are cleared so that repeated loads do not
                // duplicate them. The placeholder is added last, so it lands at list.size - 1,
                // which is where onBindViewHolder looks for it.
                if (t!!.code == 0) {
                    adapter!!.list.clear()
                    t.data.list.add(CouponBean.ListBean().apply { id = -777 })
                    adapter!!.addList(t.data.list)
                } else {
                    showToast(t!!.message)
                }
            }
        }, object : Consumer<Throwable> {
            // On a request failure the throwable's message is toasted, and the list keeps its
            // previous rows.
            override fun accept(t: Throwable?) {
                showToast(t!!.message)

            }
        })
    }

    /**
     * Because the subscription is sticky, a CouponBean posted before this fragment registers is
     * still delivered on registration. The event's contents are ignored, and the handler only
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateCoupons(coupon: CouponBean) {
        getCoupon()
    }
}
