/*
 * Shows one order's shipping address, status, goods and payment details, and lets an unpaid order
 * be paid with WeChat or Alipay. initData takes the address from the "address" intent extra, or
 * else from the default address that getAddressList fetches. It then sets up the goods list and
 * loads the order named by the "id" extra through getOrderDetails. getOrderDetails writes the
 * title and button text from the order's status, and the button's click handler later branches on
 * that same title text, so the two must stay in step. A pay result of 0 received in onResp reloads
 * the details, and the detail and address requests share one CompositeDisposable that onDestroy
 * clears.
 */
package com.example.laidianapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.laidianapp.R
import com.example.laidianapp.alipay.AlipayUtil
import com.example.laidianapp.bean.AddressBean
import com.example.laidianapp.bean.AliPayBean
import com.example.laidianapp.bean.Bean
import com.example.laidianapp.bean.OrderNewBean
import com.example.laidianapp.databinding.ItemOrderDetailsBinding
import com.example.laidianapp.dialog.PayTypeDialog
import com.example.laidianapp.ext.OnPayListener
import com.example.laidianapp.ext.util.PayBean
import com.example.laidianapp.network.RequestTools
import com.example.laidianapp.wxapi.WXPayBean
import com.example.laidianapp.wxapi.WXUtil
import com.google.android.material.button.MaterialButton
import com.zm.basejava.BaseAdapter
import com.zm.basejava.BaseAutoActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseAutoActivity() {
    /**
     * Holds the goods rows and is created in initData. The row binder reads its list by position,
     * and getOrderDetails refills it, so neither may run before initData.
     */
    var adapter: BaseAdapter<ItemOrderDetailsBinding, OrderNewBean.ListBean.GoodsListBean>? = null
    /**
     * Address sent with a payment. It is set from the intent or from the first default address in
     * the list. Once set, getAddressList never replaces it.
     */
    var addressBean: AddressBean? = null
    /**
     * Collects the detail and address subscriptions so onDestroy can dispose them together.
     */
    private val requests = CompositeDisposable()

    /**
     * Runs on the main thread because getOrderDetails touches views. Any payResult other than 0
     * leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResp(paybean: PayBean) {
        //支付结果回调，0代表支付成功
        if (paybean.payResult == 0) {
            getOrderDetails()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details
    }

    override fun getTitleLayoutView(): View {
        return findViewById<RelativeLayout>(R.id.titleLayout)
    }

    override fun isInvadeStatusView(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    override fun initData(savedInstanceState: Bundle?) {
        // Temporary title until getOrderDetails answers. This text matches no branch of the
        // button's when, so a tap does nothing before the details load.
        findViewById<TextView>(R.id.tvTitle).text = "订单已发货"

        if (intent.getSerializableExtra("address") != null) {
            // The extra is cast to a nullable AddressBean. The address views are filled only when
            // that cast yields an object.
            addressBean = intent.getSerializableExtra("address") as AddressBean?
            if (addressBean != null) {
                findViewById<TextView>(R.id.tvName).text = addressBean!!.user_name
                findViewById<TextView>(R.id.tvPhone).text = addressBean!!.mobile

                // The address parts are joined with no separator, so "A", "B", "C" and "D" give
                // "ABCD". getAddressList builds its text the same way.
                var desc = ""
                desc += addressBean!!.province
                desc += addressBean!!.city
                desc += addressBean!!.area
                desc += addressBean!!.address

                findViewById<TextView>(R.id.tvAddress).text = desc
            }
        }
        setStatusViewDark(true, true)

        adapter = BaseAdapter<ItemOrderDetailsBinding, OrderNewBean.ListBean.GoodsListBean>(R.layout.item_order_details, null)
        adapter!!.setOnBindViewHolder(object : BaseAdapter.OnBindViewHolder {
            override fun onBindViewHolder(binding: ViewDataBinding?, position: Int) {
                val binding = binding as ItemOrderDetailsBinding
                // Each row takes the item at its position, loads the cover with Glide, and shows
                // the short title and the unit. The price gets a "￥ " prefix with a space, while
                // the order total at the bottom has none.
                val bean: OrderNewBean.ListBean.GoodsListBean = this@OrderDetailsActivity.adapter!!.list[position]
                Glide.with(this@OrderDetailsActivity).load(bean.goods.cover).into(binding.ivHead)
                binding.tvGoodsName.text = bean.goods.short_title
                binding.tvAttr.text = bean.attr.unit.toString()
                binding.tvPrice.text = "￥ " + bean.attr.price
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The default address is fetched only when the intent carried none, but the details are
        // always loaded. Both calls run on their own, so either answer can arrive first.
        if (addressBean == null)
            getAddressList()
        getOrderDetails()

        findViewById<MaterialButton>(R.id.btnFinish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The title text chosen in getOrderDetails picks the action, so a label changed
                // there must also change here. Only "未付款" opens the payment dialog. The "已完成" and
                // "待收货" branches are empty, and "待发货" and "已评价" match no branch at all.
                when (findViewById<TextView>(R.id.tvTitle).text.toString()) {
                    "已完成" -> {
                    }
                    "未付款" -> {
                        val dialog = PayTypeDialog()
                        dialog.setOnPayListener(object : OnPayListener {
                            override fun onPayListener(payResult: Int) {
                                // The "id" extra must be non-null here. The address comes from the
                                // intent or from the default loaded by getAddressList; without one
                                // no payment starts. The pay way is the dialog's index as a string.
                                if (addressBean == null) {
                                    showToast("请添加收获地址")
                                    return
                                }
                                oirderPay(intent.getStringExtra("id")!!, payResult.toString(), addressBean!!.id.toString())
                            }
                        })
                        dialog.show(this@OrderDetailsActivity.supportFragmentManager, "PayTypeDialog")
                    }
                    "待收货" -> {
                    }
                }
            }
        })

    }

    //获取订单详情
    fun getOrderDetails() {
        // Both the initial load and every reload after a pay result come through here. The "id"
        // extra must be present, or the !! throws.
        requests.add(RequestTools.service.getOrderDetail(intent.getStringExtra("id")!!)
                .subscribe(Consumer<Bean<OrderNewBean.ListBean>> { bean ->
                    if (bean.code == 0) {
                        // An unpaid order, with pay_status 0, shows "未付款" whatever its
                        // order_status is. Otherwise order_status 0 to 3 picks the title and
                        // button. For example, pay_status 1 with order_status 2 gives "已完成", the
                        // button "立即评价" and a visible invoice button. Any other order_status keeps
                        // the earlier title.
                        when (bean.data.pay_status) {
                            0 -> {
                                // 待付款
                                findViewById<TextView>(R.id.tvTitle).text = "未付款"
                                findViewById<MaterialButton>(R.id.btnFinish).text = "立即付款"
                            }
                            else -> {
                                when (bean.data.order_status) {
                                0 -> {
                                    //待发货
                                    findViewById<TextView>(R.id.tvTitle).text = "待发货"
                                    findViewById<MaterialButton>(R.id.btnFinish).text = "立即收货"
                                }
                                1 -> {
                                    //待收货
                                    findViewById<TextView>(R.id.tvTitle).text = "待收货"
                                    findViewById<MaterialButton>(R.id.btnFinish).text = "立即收货"
                                }
                                2 -> {
                                    //已完成
                                    findViewById<TextView>(R.id.tvTitle).text = "已完成"
                                    findViewById<MaterialButton>(R.id.btnFinish).text = "立即评价"
                                    findViewById<MaterialButton>(R.id.btnApply).visibility =
                                            View.VISIBLE
                                    // Opens ApplyInvoiceActivity with the order number as
                                    // "orderNum". Each reload sets a new listener in place of the
                                    // old one.
                                    findViewById<MaterialButton>(R.id.btnApply).setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            val intent = Intent(this@OrderDetailsActivity, ApplyInvoiceActivity::class.java)
                                            intent.putExtra("orderNum", bean.data.order_no)
                                            startActivity(intent)

                                        }
                                    })
                                }
                                3->{
                                    //已评价
                                    findViewById<TextView>(R.id.tvTitle).text = "已评价"
                                    findViewById<MaterialButton>(R.id.btnFinish).text = "立即评价"
                                    findViewById<MaterialButton>(R.id.btnApply).visibility =
                                        View.VISIBLE
                                    findViewById<MaterialButton>(R.id.btnApply).setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            val intent = Intent(this@OrderDetailsActivity, ApplyInvoiceActivity::class.java)
                                            intent.putExtra("orderNum", bean.data.order_no)
                                            startActivity(intent)

                                        }
                                    })

                                }
                            }
                            }
                        }

                        findViewById<TextView>(R.id.tvExpressNo).text = bean.data.express_no
                        findViewById<TextView>(R.id.tvOrderNo).text = bean.data.order_no
                        findViewById<TextView>(R.id.tvOrderTime).text = bean.data.created_at
                        // Codes 1 and 2 are the same values oirderPay sends for WeChat and Alipay.
                        // Every other code, 0 included, is shown as balance payment.
                        when (bean.data.pay_way) {
                            1 -> findViewById<TextView>(R.id.tvPayType).text = "微信支付"
                            2 -> findViewById<TextView>(R.id.tvPayType).text = "支付宝支付"
                            else -> findViewById<TextView>(R.id.tvPayType).text = "余额支付"
                        }
                        // Set, not appended, and the rows replaced, so a reload after payment
                        // shows the order once.
                        findViewById<TextView>(R.id.tvPrice).text = "￥" + bean.data.total_price
                        adapter!!.list.clear()
                        adapter!!.addList(bean.data.goods_list)
                    } else {
                        showToast(bean.message)
                    }
                }, Consumer<Throwable> { throwable -> showToast(throwable.message) }))
    }

    //获取地址列表
    fun getAddressList() {
        requests.add(RequestTools.service.addressList()
                .subscribe(Consumer<Bean<ArrayList<AddressBean>>> { bean ->
                    if (bean.code == 0) {
                        // The first entry with is_default 1 becomes addressBean when none is set
                        // yet. The views are rewritten for every default entry, but always from
                        // addressBean, so they show the address that was picked first. If no entry
                        // is marked default, addressBean stays null and a payment attempt shows
                        // the add-address toast.
                        for (address in bean.data) {
                            if (address.is_default == 1) {
                                if (addressBean == null) {
                                    addressBean = address
                                }
                                if (addressBean != null) {
                                    findViewById<TextView>(R.id.tvName).text = addressBean!!.user_name
                                    findViewById<TextView>(R.id.tvPhone).text = addressBean!!.mobile

                                    var desc = ""
                                    desc += addressBean!!.province
                                    desc += addressBean!!.city
                                    desc += addressBean!!.area
                                    desc += addressBean!!.address

                                    findViewById<TextView>(R.id.tvAddress).text = desc
                                }
                            }
                        }
                    } else {
                        showToast(bean.message)
                    }
                }, Consumer<Throwable> { throwable -> showToast(throwable.message) }))
    }

    /**
     * Clearing disposes the pending subscriptions before the activity is torn down, so their
     * callbacks no longer write to its views.
     */
    override fun onDestroy() {
        requests.clear()
        super.onDestroy()
    }

    //订单支付
    fun oirderPay(order_id: String, pay_way: String, address_id: String) {
        // "1" requests a WeChat order and passes the returned WXPayBean to WXUtil.WXPay. "2"
        // requests an Alipay order and passes data.content to AlipayUtil.AliPay. Any other value
        // sends nothing. These two subscriptions are not added to requests, so onDestroy does not
        // cancel them.
        if (pay_way == "1") {
            RequestTools.service.oirderPay(
                order_id, pay_way,
                address_id
            ).subscribe(Consumer<WXPayBean?> { wxPayBean ->
                wxPayBean?.also { WXUtil.WXPay(this@OrderDetailsActivity, it) }
            }, Consumer<Throwable> { throwable -> showToast(throwable.message) })
        } else if (pay_way == "2") {
            RequestTools.service.oirderAliPay(order_id, pay_way, address_id)
                .subscribe(Consumer<Bean<AliPayBean>?> { bean ->
                    if (bean != null) {
                        // Here this is the activity, since the lambda is not an object expression.
                        AlipayUtil.AliPay(this, bean.data.content)
                    }
                }, Consumer<Throwable> { throwable -> showToast(throwable.message) })
        }
    }
}
