/*
 * Lists the user's coupons in a RecyclerView and adds a trailing placeholder entry that is drawn
 * as an exchange button. getCoupon fetches the list, clears the adapter, appends a ListBean with
 * id -777 and hands everything to the adapter. onBindViewHolder then draws each row, switching to
 * the button for that last placeholder. Tapping a row opens CodeDialog with that row's bean, the
 * button opens ExChangeCouponActivity, and a sticky CouponBean event on the main thread triggers a
 * fresh fetch. Pending requests sit in one CompositeDisposable that is cleared when the activity
 * is destroyed.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.bean.CouponBean
import com.example.laidianapp.databinding.ItemCouponBinding
import com.example.laidianapp.dialog.CodeDialog
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CouponsActivityCopy : BaseAutoActivity(), BaseAdapter.OnBindViewHolder {

    var adapter: BaseAdapter<ItemCouponBinding, CouponBean.ListBean>? = null
    /**
     * Collects every getCoupon subscription so onDestroy can dispose them together.
     */
    private val requests = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.activity_currency
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "优惠卷"
        adapter = BaseAdapter(R.layout.item_coupon, null)
        adapter!!.setOnBindViewHolder(this)
        adapter!!.setOnItemClickListener { position: Int ->
            val codeDialog = CodeDialog()
            val bundle = Bundle()
            // The clicked item goes to CodeDialog under the key "bean".
            bundle.putSerializable("bean", adapter!!.list[position])
            codeDialog.arguments = bundle
            codeDialog.show(
                supportFragmentManager, "CodeDialog"
            )
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getCoupon()
    }

    /**
     * updateCoupons only receives events while this activity is registered with EventBus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onBindViewHolder(dataView: ViewDataBinding?, position: Int) {
        val binding = dataView as ItemCouponBinding
        val bean = adapter!!.list[position]
        // Both views and the click listener are reset first because a recycled holder may still
        // carry the previous row's state.
        binding.btnExchange.visibility = View.GONE
        binding.rlCoupon.visibility = View.GONE
        binding.btnExchange.setOnClickListener(null)

        // The trailing placeholder item (id -777) shows the exchange button instead of a coupon
        if (position == adapter!!.list.size - 1 && -777 == bean.id) {
            binding.btnExchange.visibility = View.VISIBLE
            binding.rlCoupon.visibility = View.GONE
            binding.btnExchange.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(
                        Intent(
                            this@CouponsActivityCopy,
                            ExChangeCouponActivity::class.java
                        )
                    )
                }
            })
        } else {
            binding.btnExchange.visibility = View.GONE
            binding.rlCoupon.visibility = View.VISIBLE
            if (bean.status == 2) {
                binding.rlCoupon.setBackgroundResource(R.mipmap.coupon1)
            } else if (bean.status == 1) {
                binding.rlCoupon.setBackgroundResource(R.mipmap.coupon2)
            } else {
                binding.rlCoupon.setBackgroundResource(R.mipmap.coupon0)
            }
            binding.tvBusinessInfo.text = bean.video_coupon.business_info
            // Drops the last three characters of the price, so "20.00" becomes "20"; the string
            // must be at least three characters long.
            binding.tvValue.text =
                bean.video_coupon.price.subSequence(0, bean.video_coupon.price.length - 3)
            // The minimum price is trimmed the same way, so "100.00" gives the middle part "100".
            binding.tvMin.text = "满" + bean.video_coupon.min_price.subSequence(
                0,
                bean.video_coupon.min_price.length - 3
            ) + "元可用"
            binding.tvName.text = bean.video_coupon.title
            // Keeps only the first ten characters of end_at, so end_at must be at least ten
            // characters long.
            binding.tvTime.text =
                "有效期至" + bean.video_coupon.end_at.subSequence(0, 10)
        }
    }

    fun getCoupon() {
        requests.add(RequestTools.service.getCoupons("1").subscribe({
            if (it.code == 0) {
                // Clearing before addList makes a repeated fetch replace the rows rather than add
                // to them. The placeholder is appended to the response list so it always lands
                // last, which the position check in onBindViewHolder depends on.
                adapter!!.list.clear()
                val bean = CouponBean.ListBean()
                bean.id = -777
                it.data.list.add(bean)
                adapter!!.addList(it.data.list)
            } else {
                showToast(it.message)
            }
        })
        { t ->
            showToast(t.message)
        })

    }

    override fun onDestroy() {
        // Disposes pending fetches so a late response does not touch the adapter of a destroyed
        // activity.
        requests.clear()
        super.onDestroy()
    }

    /**
     * Sticky delivery means a CouponBean posted before this activity subscribed still triggers a
     * refetch once it does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateCoupons(coupon: CouponBean) {
        getCoupon()
    }
}
