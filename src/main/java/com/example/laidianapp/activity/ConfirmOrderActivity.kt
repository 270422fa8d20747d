/*
 * Shows the items passed in as a serialized list, sums price times quantity, loads the default
 * address, and lets the user change the address or pick a coupon before placing the order.
 * Pressing confirm calls getOrder, which chooses one of four order requests from two things:
 * whether the first item's id is positive, and whether a coupon is set. A successful order opens a
 * PayDialog, whose listener either opens the order details or calls oirderPay to start WeChat or
 * Alipay payment. A PayBean event carries the payment outcome to onResp, and an AddressBean event
 * replaces the shown address. addressBean, mCouponId, ids and orderId carry state between these
 * steps.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.alipay.AlipayUtil
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.CartNewBean
import com.example.laidianapp.bean.CouponV2Bean
import com.example.laidianapp.bean.OrderResult
import com.example.laidianapp.databinding.ItemGoods2Binding
import com.example.laidianapp.ext.OnPayListener
import com.example.laidianapp.ext.util.PayBean
import com.example.laidianapp.ext.util.Util
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.wxapi.WXUtil
import com.google.android.material.button.MaterialButton
import com.google.common.base.Joiner
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmOrderActivity : BaseAutoActivity() {
    /**
     * Replaced in initData by the "data" extra. The first entry alone supplies the goods id for
     * coupon selection and the fields of a single-goods order, so an empty list fails at index 0.
     */
    var cartBeans = ArrayList<CartNewBean>()
    /**
     * Holds the id of each cart entry, filled in initData. getOrder joins it with commas, e.g. ids
     * 3 and 7 become "3,7".
     */
    val ids = ArrayList<Int>()
    var mCouponId: String? = null//优惠券id

    /**
     * Set by the default entry in getAddressList or by onAddressBean. getOrder will not place an
     * order while this is null.
     */
    var addressBean: AddressBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text = "确认订单"
        findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener {
            //确认订单
            getOrder()
        }
        // Request code 1000 makes onActivityResult reload the address list.
        findViewById<TextView>(R.id.tvTip).setOnClickListener {
            //跳转添加地址
            startActivityForResult(
                Intent(this, AddAddressActivity::class.java),
                1000
            )
        }
        findViewById<RelativeLayout>(R.id.rlAddress).setOnClickListener {
            //跳转选择地址
            startActivity(
                Intent(
                    this,
                    AddressActivity::class.java
                )
            )
        }
        // Starts with no coupon discount shown.
        findViewById<TextView>(R.id.tv_exchange).text = ""
        findViewById<RelativeLayout>(R.id.rl_select_coupon).setOnClickListener {
            // Coupons are chosen for the first item's goods only. Request code 2000 brings the
            // chosen coupon back to onActivityResult.
            val goodsId = cartBeans[0].goods_id
            //跳转优惠券选择
            startActivityForResult(
                Intent(
                    this,
                    SelectCouponsActivity::class.java
                ).putExtra("goods_id", goodsId.toString()), 2000
            )

        }
        cartBeans = intent.getSerializableExtra("data") as ArrayList<CartNewBean>
        val adapter: BaseAdapter<ItemGoods2Binding, CartNewBean> =
            BaseAdapter<ItemGoods2Binding, CartNewBean>(R.layout.item_goods_2, null)
        adapter.setOnBindViewHolder { binding, i ->
            val binding = binding as ItemGoods2Binding
            val bean = adapter.list[i]
            Glide.with(this)
                .load(bean.goods.cover)
                .apply(Util.getOptions(R.mipmap.yue_title))
                .into(binding.ivHead)
            binding.tvGoodsName.text = bean.goods.short_title
            binding.tvAttr.text = bean.attr.unit.toString()
            binding.tvPrice.text = "￥ ${bean.attr.price}"
            binding.tvCount.text = "x${bean.num}"
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@ConfirmOrderActivity)
            setHasFixedSize(true)
            setAdapter(adapter)
        }
        // Clearing first keeps the adapter list equal to cartBeans even if initData runs again.
        adapter.list.clear()
        adapter.addList(cartBeans)
        // Example: items priced "12.5" x2 and "3" x1 give 28.0. The value is appended to whatever
        // text tvTotal already holds from the layout.
        var total = 0.0
        for (bean in cartBeans) {
            total += (bean.attr.price.toDouble() * bean.num)
            ids.add(bean.id)
        }
        findViewById<TextView>(R.id.tvTotal).append(total.toString())
        getAddressList()
    }

    /**
     * Shows the entry with is_default == 1; if several match, the last one wins. If none matches,
     * addressBean keeps its earlier value. The address panel is shown only when an address is
     * known, otherwise the add-address tip is shown.
     */
    fun getAddressList() {
        RequestTools.getService().addressList().subscribe(Consumer {
            if (it.code == 0) {
                for (bean in it.data) {
                    if (bean.is_default == 1) {
                        addressBean = bean
                        findViewById<TextView>(R.id.tvName).text = bean.user_name
                        findViewById<TextView>(R.id.tvPhone).text = bean.mobile
                        // Province, city, area and street are joined with no separators.
                        findViewById<TextView>(R.id.tvAddress).text = bean.province
                        findViewById<TextView>(R.id.tvAddress).append(bean.city)
                        findViewById<TextView>(R.id.tvAddress).append(bean.area)
                        findViewById<TextView>(R.id.tvAddress).append(bean.address)
                    }
                }
                findViewById<RelativeLayout>(R.id.rlAddress).visibility =
                    if (addressBean == null) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tvTip).visibility =
                    if (addressBean == null) View.VISIBLE else View.GONE
            } else {
                // A non-zero code shows the server message. A request error shows the throwable's
                // message.
                showToast(it.message)
            }
        }, Consumer { showToast(it.message) })
    }

    fun getOrder() {
        if (addressBean == null) {
            showToast("请添加收获地址")
            return
        }
        val observable: Observable<Bean<OrderResult>>
        // An id of 0 or less sends only the first entry's goods id, attribute id and quantity;
        // otherwise the comma-joined cart ids are sent. Each branch adds mCouponId only when it is
        // non-empty.
        if (cartBeans[0].id <= 0) {
            observable = if (TextUtils.isEmpty(mCouponId)) {
                RequestTools.getService().getOrder(
                    cartBeans!![0].goods_id.toString(),
                    cartBeans!![0].attr.id.toString(),
                    cartBeans!![0].num.toString()
                )
            } else {
                RequestTools.getService().getOrder(
                    cartBeans!![0].goods_id.toString(),
                    cartBeans!![0].attr.id.toString(),
                    cartBeans!![0].num.toString(),
                    mCouponId.toString()
                )
            }
        } else {
            if (TextUtils.isEmpty(mCouponId)) {
                observable = RequestTools.getService()
                    .getOrder(Joiner.on(",").join(ids))
            } else {
                observable = RequestTools.getService()
                    .getOrder(Joiner.on(",").join(ids), mCouponId.toString())
            }
        }
        observable.subscribe(Consumer { bean ->
            if (bean.code == 0) {
                val dialog = PayDialog(this, bean.data, object : OnPayListener {
                    override fun onPayListener(payResult: Int) {
                        // A result of 0 opens the order details without paying. Any other value is
                        // passed on as pay_way, and oirderPay acts only on "1" (WeChat) or "2"
                        // (Alipay).
                        if (payResult == 0) {
                            val intent = Intent(
                                this@ConfirmOrderActivity,
                                OrderDetailsActivity::class.java
                            )
                            // Reads orderId, which is assigned just after the dialog is shown.
                            intent.putExtra("id", orderId.toString())
                            intent.putExtra("address", addressBean)
                            startActivity(intent)
                            finish()

                        } else {
                            oirderPay(
                                bean.data.id.toString(),
                                payResult.toString(),
                                addressBean!!.id.toString()
                            )
                            //调用api
                        }
                    }
                })
                dialog.show()
                // Kept for onResp, which opens this order's details when payment does not report
                // success.
                orderId = bean.data.id
            } else {
                showToast(bean.message)
            }
        }, Consumer { showToast(it.message) })

    }

    /**
     * Stays 0 until an order request succeeds.
     */
    var orderId = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResp(paybean: PayBean) {
        // A result of 0 opens the success screen; any other result opens the order details so the
        // unpaid order can still be seen. Both paths then finish this screen.
        if (paybean.getPayResult() == 0) {
            startActivity(
                Intent(
                    this,
                    PaySuccessActivity::class.java
                )
            )
        } else {
            val intent =
                Intent(this, OrderDetailsActivity::class.java)
            intent.putExtra("id", orderId.toString())
            intent.putExtra("address", addressBean)
            startActivity(intent)
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressBean(it: AddressBean) {
        // Replaces the address used by getOrder, but does not change which of the address panel
        // and add-address tip is visible.
        addressBean = it
        findViewById<TextView>(R.id.tvName).text = it.user_name
        findViewById<TextView>(R.id.tvPhone).text = it.mobile
        findViewById<TextView>(R.id.tvAddress).text = it.province
        findViewById<TextView>(R.id.tvAddress).append(it.city)
        findViewById<TextView>(R.id.tvAddress).append(it.area)
        findViewById<TextView>(R.id.tvAddress).append(it.address)
    }

    fun oirderPay(order_id: String, pay_way: String, address_id: String) {
        // Only the WeChat path checks nothing beyond non-null before handing the response to
        // WXUtil.
        if (pay_way == "1") {//微信
            RequestTools.getService().oirderPay(order_id, pay_way, address_id).subscribe(
                Consumer { it ->
                    if (it != null) {//调起微信支付界面
                        WXUtil.WXPay(this@ConfirmOrderActivity, it)
                    }
                }, Consumer {
                    showToast(it.message)
                })
        } else if (pay_way == "2") {//支付宝
            // The Alipay response's data.content is handed to AlipayUtil to open the payment
            // screen. Any pay_way other than "1" or "2" sends no request.
            RequestTools.getService().oirderAliPay(order_id, pay_way, address_id).subscribe(
                Consumer { bean ->
                    if (bean != null) {//调起支付界面
                        AlipayUtil.AliPay(this@ConfirmOrderActivity, bean.data.content)
                    }
                }, Consumer {
                    showToast(it.message)
                })


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the add-address screen reloads the list, so a new default address is
        // picked up.
        if (requestCode == 1000) {
            getAddressList()
        } else if (requestCode == 2000) {
            if (data != null) {
                // The result intent must carry a "coupon" extra of this type; other content fails
                // the cast.
                var bean: CouponV2Bean.ListBean = data.getSerializableExtra("coupon") as CouponV2Bean.ListBean
                if (bean != null && bean.batch != null) {
                    // The total is recomputed from the cart each time, so a newly chosen coupon
                    // replaces the old discount instead of stacking on it.
                    var total=0.00
                    for (itemBean in cartBeans){
                        total+= (itemBean.attr.price.toDouble() * itemBean.num)
                    }
                    when (bean.batch.use_type) {
                        // A type 0 coupon subtracts its amount, floored at zero. Example: total
                        // 28.0 with amount "30" gives -2.0, shown as 0.0.
                        0 -> {//优惠
                            val price = bean.batch.amount
                            val all = total - price.toDouble()
                            val amount = if (all < 0) 0.0 else all
                            mCouponId = bean.id.toString()
                            findViewById<TextView>(R.id.tvTotal).text = "￥ ${amount}"
                            findViewById<TextView>(R.id.tv_exchange).text = "${bean.batch.amount}"
                        }
                        1 -> {//满减
                            // A type 1 coupon applies only when min_amount is strictly below the
                            // total. Example: min_amount 28 with total 28.0 is rejected, so the
                            // coupon id is cleared and the plain total is shown.
                            if (bean.batch.min_amount.toDouble() < total) {
                                val price = bean.batch.amount
                                val all = total - price.toDouble()
                                val amount = if (all < 0) 0.0 else all
                                mCouponId = bean.id.toString()
                                findViewById<TextView>(R.id.tvTotal).text = "￥ ${amount}"
                                findViewById<TextView>(R.id.tv_exchange).text = "${bean.batch.amount}"
                            } else {
                                mCouponId = null
                                findViewById<TextView>(R.id.tvTotal).text = "￥ ${total}"
                                findViewById<TextView>(R.id.tv_exchange).text = ""
                            }
                        }
                        else -> {
                            // Any other use_type clears the coupon, so the order is placed without
                            // one.
                            mCouponId = null
                            findViewById<TextView>(R.id.tvTotal).text = "￥ ${total}"
                            findViewById<TextView>(R.id.tv_exchange).text = ""
                        }
                    }

                }
            }
        }
    }
}
