/*
 * Redeems coupon codes and lists the coupons already redeemed. The list loads when the screen
 * starts and again after each successful redemption, and each load replaces the rows. A redemption
 * sends the trimmed code, and success clears the input box ready for the next code.
 */
package com.example.laidianapp.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.laidianapp.R
import com.example.laidianapp.bean.WriteOffCouponsBean
import com.example.laidianapp.databinding.ItemWriteOffBinding
import com.example.laidianapp.network.RequestTools
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

/**
 * 核销：输入顾客优惠券的核销码核销，下方为核销记录
 */
class WriteOffActivity : BaseAutoActivity() {
    /**
     * Read by position in the bind callback, so rows always reflect the last loaded list.
     */
    var adapter: BaseAdapter<ItemWriteOffBinding, WriteOffCouponsBean.ListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_write_off
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "核销"
        adapter = BaseAdapter(R.layout.item_write_off, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
                val bean = adapter!!.list[position]
                (binding as ItemWriteOffBinding).apply {
                    tvName.text = bean.title
                    // The price is shown as received, with the yuan sign in front; for example,
                    // "12.00" becomes "￥12.00".
                    tvPrice.text = "￥${bean.price}"
                    tvCode.text = "核销码 ${bean.code}"
                    tvTime.text = bean.used_at
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.btnWriteOff).setOnClickListener {
            writeOff(findViewById<EditText>(R.id.etCode).text.toString().trim())
        }
        getWriteOffCoupons()
    }

    fun writeOff(code: String) {
        // Because the caller trims, a code made only of spaces is rejected here and never sent.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入核销码")
            return
        }
        // getCoupon is the redeem request on this screen; code 0 means the code was written off.
        RequestTools.service.getCoupon(code).subscribe({
            if (it.code == 0) {
                showToast("核销成功")
                findViewById<EditText>(R.id.etCode).setText("")
                getWriteOffCoupons()
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }

    fun getWriteOffCoupons() {
        RequestTools.service.getWriteOffCoupons().subscribe({
            if (it.code == 0) {
                adapter!!.list.clear()
                adapter!!.addList(it.data.list)
            } else {
                showToast(it.message)
            }
        }, {
            showToast(it.message)
        })
    }
}
